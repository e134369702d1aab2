/*
 * Applies a network chosen in the guide's network picker. It sets the button text. It updates the
 * background now if the programs list has a height, or hands that to a GridLayoutListener. It
 * switches posters, the promo lane and the channel logo depending on whether the id is "-1". It
 * writes the network into drateRenState as a provider or a channel filter. Last, it reloads
 * programs and updates the filter description. The state is assigned before reloadPrograms, so the
 * reload reads the new network.
 */
package app.guide.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import app.image5.ImageLoader;
import app.drateren.state.DrateRenState;
import app.ui.recycler.DrateRenProgramAdapterDelegate;
import app.ui.recycler.DrateRenPromoLaneAdapterDelegate;
import popup2.KeyedCallback;
import replay.networks.DrateRenNetworkModel;

public final class PickerNetworkCallback implements KeyedCallback {
    public final PickerButton button;
    public final DrateRenFragment fragment;

    @Override
    public final void accept(Object key, String text) {
        PickerButton button = this.button;
        DrateRenFragment fragment = this.fragment;
        // The key must be a DrateRenNetworkModel; any other type throws ClassCastException.
        DrateRenNetworkModel networkModel = (DrateRenNetworkModel) key;
        int initialIndex = DrateRenFragment.INITIAL_INDEX;
        rf0.Intrinsics.C(button, "$it");
        rf0.Intrinsics.C(fragment, "this$0");
        button.setText(text);
        rf0.Intrinsics.checkNotNullExpressionValue(networkModel, "networkModel");
        View root = fragment.getView();
        // A positive height means the list has been laid out, so the background can be drawn at
        // once. A fragment without a view makes the cast value null and getHeight throws
        // NullPointerException.
        if (((RecyclerView) (root == null ? null : root.findViewById(R.id.programsList))).getHeight() > 0) {
            fragment.updateBackground(networkModel);
        } else {
            View root2 = fragment.getView();
            View programsList;
            if (root2 == null) {
                programsList = null;
            } else {
                programsList = root2.findViewById(R.id.programsList);
            }
            // the list is not measured yet, update the background once it is laid out
            programsList.getViewTreeObserver().addOnGlobalLayoutListener(
                    new GridLayoutListener(
                            programsList,
                            fragment,
                            networkModel));
        }
        // Any real network hides posters and the promo lane and shows its logo. The "-1" choice,
        // which is stored below as a null network id, restores posters and promos and hides the
        // logo.
        if (!rf0.Intrinsics.areEqual(networkModel.id, "-1")) {
            DrateRenProgramAdapterDelegate drateRenProgramAdapterDelegate = fragment.elementController;
            if (drateRenProgramAdapterDelegate == null) {
                // Fails when the fragment has not yet assigned elementController.
                rf0.Intrinsics.throwUninitializedPropertyAccessException("elementController");
                throw null;
            }
            drateRenProgramAdapterDelegate.posterEnabled = false;
            DrateRenPromoLaneAdapterDelegate drateRenPromoLaneAdapterDelegate = fragment.promoModelController;
            if (drateRenPromoLaneAdapterDelegate == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("promoModelController");
                throw null;
            }
            drateRenPromoLaneAdapterDelegate.promoEnabled = false;
            View root3 = fragment.getView();
            ImageView logoView =
                    (ImageView) (root3 == null ? null : root3.findViewById(R.id.filterPickerChannelLogoImageView));
            // When the logo view is missing, only the adapter flags change.
            if (logoView != null) {
                // The visibility check skips a redundant setVisibility call.
                if (logoView.getVisibility() != View.VISIBLE) {
                    logoView.setVisibility(View.VISIBLE);
                }
                ImageLoader.Companion factory = ImageLoader.COMPANION;
                Context context = logoView.getContext();
                rf0.Intrinsics.checkNotNullExpressionValue(context, "it.context");
                ImageLoader imageLoader = ImageLoader.from(context);
                String logo;
                // Channels prefer a non-empty dualBrandingLogo. For example, type "channel" with
                // an empty or null dualBrandingLogo falls back to logo, and any non-channel type
                // always uses logo.
                if (rf0.Intrinsics.areEqual(networkModel.type, "channel")) {
                    String dualBrandingLogo = networkModel.dualBrandingLogo;
                    if (dualBrandingLogo != null && dualBrandingLogo.length() != 0) {
                        logo = networkModel.dualBrandingLogo;
                    } else {
                        logo = networkModel.logo;
                    }
                } else {
                    logo = networkModel.logo;
                }
                // The source is set first, then the target view starts the load.
                imageLoader.load2(logo);
                imageLoader.into(logoView);
            }
        } else {
            DrateRenProgramAdapterDelegate drateRenProgramAdapterDelegate2 = fragment.elementController;
            if (drateRenProgramAdapterDelegate2 == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("elementController");
                throw null;
            }
            drateRenProgramAdapterDelegate2.posterEnabled = true;
            DrateRenPromoLaneAdapterDelegate drateRenPromoLaneAdapterDelegate2 = fragment.promoModelController;
            if (drateRenPromoLaneAdapterDelegate2 == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("promoModelController");
                throw null;
            }
            drateRenPromoLaneAdapterDelegate2.promoEnabled = true;
            View root3 = fragment.getView();
            ImageView imageView2 = (ImageView) (root3 == null ? null : root3.findViewById(R.id.filterPickerChannelLogoImageView));
            // Only hidden if the view exists and is not already GONE.
            if (imageView2 != null && imageView2.getVisibility() != View.GONE) {
                imageView2.setVisibility(View.GONE);
            }
        }
        DrateRenState oldState = fragment.drateRenState;
        rf0.Intrinsics.C(oldState, "<this>");
        rf0.Intrinsics.C(networkModel, "networkModel");

        String networkId = networkModel.id;
        // Maps the "-1" choice to a null id, so the state carries no network for it.
        if (rf0.Intrinsics.areEqual(networkId, "-1")) {
            networkId = null;
        }
        // A "provider" network goes in the second argument of copy and anything else in the first,
        // with the other argument null. Switching between kinds therefore does not keep both ids.
        fragment.drateRenState = rf0.Intrinsics.areEqual(networkModel.type, "provider")
                ? DrateRenState.copy(oldState, null, networkId, null, null, null, null, false, 124)
                : DrateRenState.copy(oldState, networkId, null, null, null, null, null, false, 124);

        // Must follow the state assignment above, or the reload would use the previous network.
        fragment.reloadPrograms();
        fragment.setFilterDescription(button, fragment.getStyleProvider(), text);
    }

    public PickerNetworkCallback(PickerButton button, DrateRenFragment fragment) {
        this.button = button;
        this.fragment = fragment;
    }
}
