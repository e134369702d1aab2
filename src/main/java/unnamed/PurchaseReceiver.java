package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.MenuFragment;

/** The purchases were loaded: the menu's items are built again (which of them show can depend on what was bought). */
public final class PurchaseReceiver extends BroadcastReceiver {
    private final MenuFragment fragment;

    public PurchaseReceiver(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.updateAdapter();
    }
}
