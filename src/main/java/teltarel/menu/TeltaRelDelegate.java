/*
 * Shows profiles as rows of a popup menu list. createViewHolder inflates a row and attaches a
 * ProfileClickListener to it. bind copies the Pair's profile into the holder and sets the row's
 * selection, icon tint, name, content description and divider from it. A click then passes the
 * stored profile to the ProfileSelectionListener. Strings for the content description come from a
 * StringCatalog resolved through Koin.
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

import app.accessibility3.DisabledAccessibilityDelegate;
import app.fragment.ViewFragmentKt;
import app.ui.holder.BindableViewHolder;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import app.profiles2.TeltaRel2;
import app.recycler2.ValueItemAdapter;
import app.metrics.StringCatalog;
import app.util2.AppUtils;

/**
 * Adapter for a profile row. Each item is a Pair: first the TeltaRel2, second a Boolean that
 * sets divider visibility.
 */
public final class TeltaRelDelegate extends ValueItemAdapter implements KoinComponent {
    public final ProfileSelectionListener listener;
    /**
     * Lazy over a ProfileManagerProvider bound to the Koin root scope; its value is the
     * StringCatalog read in bind.
     */
    public final Lazy managerLazy$delegate;

    public TeltaRelDelegate(ProfileSelectionListener itemClickListener) {
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.listener = itemClickListener;
        this.managerLazy$delegate = AppUtils.createLazy(new ProfileManagerProvider(AppUtils.getKoinContext().getRootScope(), null, null));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new ProfileViewHolder(parent);
    }

    @Override
    public String keyOf(Object o) {
        Pair data = (Pair) o;
        Intrinsics.checkNotNullParameter(data, "data");
        // The key is the Pair's hashCode, which combines both elements, so the same profile with a
        // different divider flag normally gets a different key.
        return String.valueOf(data.hashCode());
    }

    public final class ProfileViewHolder extends BindableViewHolder {
        /**
         * Null until the first bind; ProfileClickListener reads it at click time, so after
         * recycling the click reports the profile that was shown last.
         */
        public TeltaRel2 data;

        public ProfileViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_item_popup_menu_virtual_profile);
            Intrinsics.checkNotNullParameter(parent, "parent");
            this.itemView.setOnClickListener(new ProfileClickListener(TeltaRelDelegate.this, this));
        }

        @Override
        public void bind(Object o) {
            Pair model = (Pair) o;
            Intrinsics.checkNotNullParameter(model, "model");
            TeltaRel2 teltaRel22 = (TeltaRel2) model.getFirst();
            this.data = teltaRel22;
            View itemView = this.itemView;
            TeltaRelDelegate teltaRelDelegate = TeltaRelDelegate.this;
            // Selected state follows isActive, and the content description is built from the
            // catalog's text together with the profile's user name.
            itemView.setSelected(teltaRel22.isActive);
            itemView.setAccessibilityDelegate(new DisabledAccessibilityDelegate());
            itemView.setContentDescription(((StringCatalog) teltaRelDelegate.managerLazy$delegate.getValue()).getStrings().getProfileNotSelectedText(teltaRel22.userName));
            AppCompatImageView appCompatImageView = (AppCompatImageView) this.itemView.findViewById(R.id.teltaRelImage);
            // parseColor throws IllegalArgumentException on a color string it cannot parse; SRC_IN
            // paints the icon's opaque pixels in that color.
            appCompatImageView.setColorFilter(new PorterDuffColorFilter(Color.parseColor(teltaRel22.color), PorterDuff.Mode.SRC_IN));
            TextView textView = (TextView) this.itemView.findViewById(R.id.teltaRelName);
            textView.setText(teltaRel22.userName);
            View divider = this.itemView.findViewById(R.id.divider);
            Intrinsics.checkNotNullExpressionValue(divider, "divider");
            ViewFragmentKt.setVisible(divider, (Boolean) model.getSecond());
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
