/*
 * Shows simple menu rows from TeltaRelPopupSimpleItem values. bind sets the icon, its optional
 * tint and the label. A click on any row runs this delegate's single ActionListener, so every row
 * of one delegate triggers the same action.
 */
package teltarel.menu;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import app.ui.holder.BindableViewHolder;
import kotlin.jvm.internal.Intrinsics;
import app.recycler2.ValueItemAdapter;

public final class TeltaRelSimpleDelegate extends ValueItemAdapter {
    public final ActionListener listener;

    @Override
    public int getViewTypeId() {
        // Adding the listener's hash gives delegates with different listeners different view type
        // ids in most cases; this matters because each holder's click listener is fixed to the
        // delegate that created it.
        return super.getViewTypeId() + this.listener.hashCode();
    }

    public TeltaRelSimpleDelegate(ActionListener itemClickListener) {
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.listener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new SimpleItemViewHolder(parent);
    }

    @Override
    public String keyOf(Object o) {
        TeltaRelPopupSimpleItem data = (TeltaRelPopupSimpleItem) o;
        Intrinsics.checkNotNullParameter(data, "data");
        // Keyed by the item's hashCode, so items equal in name, icon and tint share a key.
        return String.valueOf(data.hashCode());
    }

    public final class SimpleItemViewHolder extends BindableViewHolder {
        public SimpleItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_item_popup_menu_virtual_profile_simple_item);
            Intrinsics.checkNotNullParameter(parent, "parent");
            this.itemView.setOnClickListener(new SimpleItemClickListener(TeltaRelSimpleDelegate.this));
        }

        @Override
        public void bind(Object o) {
            TeltaRelPopupSimpleItem data = (TeltaRelPopupSimpleItem) o;
            Intrinsics.checkNotNullParameter(data, "data");
            AppCompatImageView appCompatImageView = (AppCompatImageView) this.itemView.findViewById(R.id.teltaRelImage);
            appCompatImageView.setImageResource(data.icon);
            Integer tintColor = data.tintColor;
            // A null tint clears the filter so a recycled row does not keep the tint of an item
            // shown before; otherwise the int is used as the color with SRC_IN, which paints the
            // icon's opaque pixels in that color.
            if (tintColor != null) {
                int iIntValue = tintColor.intValue();
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) this.itemView.findViewById(R.id.teltaRelImage);
                appCompatImageView2.setColorFilter(new PorterDuffColorFilter(iIntValue, PorterDuff.Mode.SRC_IN));
            } else {
                appCompatImageView.clearColorFilter();
            }
            TextView textView = (TextView) this.itemView.findViewById(R.id.teltaRelName);
            textView.setText(data.name);
        }
    }
}
