/*
 * Popup menu adapter listing providers: each row shows a provider title and, except at one fixed
 * position given at construction, a provider logo. Keys must be ProviderLogoModel objects, which
 * ProviderLogoHolder reads to load the logo and set the title. A click moves the selection
 * highlight to the tapped row.
 */
package ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fragment.AppUtilsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.provider.ProviderLogoModel;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

public final class ProviderLogoAdapter<Key> extends PopupMenuAdapter<Key> {
    /**
     * Index of the row that shows its title without a logo; a value outside the list range, such
     * as -1, means every row shows a logo.
     */
    public final int hiddenPosition;

    @Override
    public void onItemSelected(Key key, int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public final class ProviderLogoHolder extends PopupMenuHolder<ProviderLogoModel> {
        public final View containerView;

        public ProviderLogoHolder(
                View containerView
        ) {
            super(containerView);
            this.containerView = containerView;
        }

        @Override
        public void bindItem(ProviderLogoModel key, String text, int position) {
            // The logo is hidden for the configured position only
            if (position == ProviderLogoAdapter.this.hiddenPosition){
                View container = this.containerView;
                View logoView;
                if (container == null) {
                    logoView = null;
                } else {
                    logoView = container.findViewById(R.id.providerLogoView);
                }

                // GONE removes the logo from the layout; the check skips setting a visibility that
                // is already in place.
                if (logoView.getVisibility() != View.GONE) {
                    logoView.setVisibility(View.GONE);
                }
            } else {
                View container = this.containerView;
                View logoView;
                if (container == null) {
                    logoView = null;
                } else {
                    logoView = container.findViewById(R.id.providerLogoView);
                }

                // Visibility is restored here because a holder recycled from the hidden position
                // would still have its logo gone.
                if (logoView.getVisibility() != View.VISIBLE) {
                    logoView.setVisibility(View.VISIBLE);
                }

                // The same view is fetched again and cast to ProviderLogoView to start loading the
                // model's logo.
                View container1 = this.containerView;
                View logoView1;
                if (container1 == null) {
                    logoView1 = null;
                } else {
                    logoView1 = container1.findViewById(R.id.providerLogoView);
                }

                ((ProviderLogoView)logoView1).loadLogo(key.getProviderLogo(), "", false, false);
            }

            // The title is set on every row, whether or not its logo is hidden.
            View container = this.containerView;
            ((TextView)(container != null ? container.findViewById(R.id.providerTitle) : null)).setText(key.getProviderTitle());
        }
    }

    public ProviderLogoAdapter(Context context, int hiddenPosition) {
        super(context);
        this.hiddenPosition = hiddenPosition;
    }

    @Override
    public PopupMenuHolder<ProviderLogoModel> createHolder(ViewGroup parent, int viewType) {
        View view = AppUtilsKt.inflateView(parent, R.layout.item_popup_channel, false);
        return new ProviderLogoHolder(view);
    }
}
