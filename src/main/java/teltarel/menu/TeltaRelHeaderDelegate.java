/*
 * Shows the header row of the popup profile menu from a TeltaRelHeaderModel. bind tints the image
 * with the model's color, or clears the tint when the model has none, and then sets the title.
 * Clicking the row runs the ActionListener through a HeaderClickListener that is attached once per
 * holder.
 */
package teltarel.menu;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import app.ui.holder.BindableViewHolder;
import kotlin.jvm.internal.Intrinsics;
import app.recycler2.ValueItemAdapter;

public final class TeltaRelHeaderDelegate extends ValueItemAdapter {
    public final ActionListener listener;

    public TeltaRelHeaderDelegate(ActionListener itemClickListener) {
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.listener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new HeaderViewHolder(parent);
    }

    @Override
    public String keyOf(Object o) {
        TeltaRelHeaderModel data = (TeltaRelHeaderModel) o;
        Intrinsics.checkNotNullParameter(data, "data");
        // The key is the model's hashCode, which mixes title and color, so equal models share a
        // key; for example, title "A" with no color gives "2015".
        return String.valueOf(data.hashCode());
    }

    public final class HeaderViewHolder extends BindableViewHolder {
        /**
         * Assigned on each bind, so the holder keeps the last model it showed.
         */
        public TeltaRelHeaderModel data;

        public View getItemView() {
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return itemView;
        }

        public HeaderViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_item_popup_menu_virtual_profile_header);
            Intrinsics.checkNotNullParameter(parent, "parent");
            itemView.setOnClickListener(new HeaderClickListener(TeltaRelHeaderDelegate.this));
        }

        @Override
        public void bind(Object o) {
            TeltaRelHeaderModel model = (TeltaRelHeaderModel) o;
            Intrinsics.checkNotNullParameter(model, "model");
            this.data = model;
            // Clearing matters on a recycled row, which may still carry the tint of a header bound
            // earlier.
            if (model.color == null) {
                ((AppCompatImageView) getItemView().findViewById(R.id.teltaRelImage)).clearColorFilter();
            } else {
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) getItemView().findViewById(R.id.teltaRelImage);
                // parseColor throws IllegalArgumentException for a string it cannot parse, so
                // color must be in a form it accepts, such as "#RRGGBB".
                appCompatImageView2.setColorFilter(new PorterDuffColorFilter(Color.parseColor(model.color), PorterDuff.Mode.SRC_IN));
            }
            TextView textView = (TextView) getItemView().findViewById(R.id.teltaRelName);
            TeltaRelHeaderModel teltaRelHeaderModel2 = this.data;
            // data was assigned from the non-null model just above, so this branch is not taken in
            // practice.
            if (teltaRelHeaderModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                teltaRelHeaderModel2 = null;
            }
            textView.setText(teltaRelHeaderModel2.title);
        }
    }
}
