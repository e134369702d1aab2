/*
 * Maps a logo picked in a popup back to its network, reports that network to a callback and then
 * closes the popup. The default network is checked first, and any other logo is looked up in the
 * networks list.
 */
package app.popupmenu;

import com.ralrevex.orionandroid.model.provider.ProviderLogoModel;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import popup2.AnchoredPopup;
import popup2.KeyedCallback;
import replay.networks.DrateRenNetworkModel;
import drateren.ui.DrateRenUiHelpers;

public final class NetworkLogoPopupClickListener implements KeyedCallback {
    public final DrateRenNetworkModel defaultNetworkModel;
    /**
     * This is a raw list, and every element is cast to DrateRenNetworkModel during the search.
     */
    public final List networks;
    public final AnchoredPopup popupMenu;
    public final KeyedCallback clickListener;

    public NetworkLogoPopupClickListener(DrateRenNetworkModel defaultNetworkModel, List networks,
            AnchoredPopup popupMenu, KeyedCallback clickListener) {
        this.defaultNetworkModel = defaultNetworkModel;
        this.networks = networks;
        this.popupMenu = popupMenu;
        this.clickListener = clickListener;
    }

    @Override
    public final void accept(Object key, String value) {
        DrateRenNetworkModel network = defaultNetworkModel;
        // A key that is not a ProviderLogoModel throws ClassCastException and leaves the popup
        // open.
        ProviderLogoModel model = (ProviderLogoModel) key;
        // A logo that matches the default network skips the list search entirely.
        if (!Objects.equals(model, DrateRenUiHelpers.toLogoModel(network))) {
            // Pick the first network whose logo matches the selected one.
            network = null;
            Iterator iterator = networks.iterator();
            while (iterator.hasNext()) {
                DrateRenNetworkModel candidate = (DrateRenNetworkModel) iterator.next();
                if (Objects.equals(DrateRenUiHelpers.toLogoModel(candidate), model)) {
                    network = candidate;
                    break;
                }
            }
        }
        // When no network in the list matches, the callback is skipped but the popup is still
        // dismissed.
        if (network != null) {
            clickListener.accept(network, value);
        }
        popupMenu.popupWindow.dismiss();
    }
}
