/*
 * Popup whose row style is chosen by an integer type. It builds the matching adapter, copies the
 * items into it and installs it through BasePopupMenu.setAdapter.
 */
package popup4;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import functional.BroadcastSlot;

import java.util.ArrayList;
import java.util.List;

import ui.popup.AgeRatingAdapter;
import ui.popup.DefaultPopupAdapter;
import ui.popup.MediaBoxAdapter;
import ui.popup.PopupMenuAdapter;
import ui.popup.ProviderLogoAdapter;

public class TypedPopupMenu<Key> extends BasePopupMenu<Key> {
    public TypedPopupMenu(Context context) {
        super(context);
    }

    public void populate(List<BroadcastSlot<Key, String>> items, int type) {
        Context context = getContext();
        PopupMenuAdapter<Key> adapter;
        // 0 selects the default style, 1 age rating, 3 media box and 4 provider logo. Any other
        // value, such as 2, yields null, so the popup shows an empty list with the progress bar
        // hidden.
        if (type == 0) {
            adapter = new DefaultPopupAdapter<>(context);
        } else if (type == 1) {
            adapter = new AgeRatingAdapter<>(context);
        } else if (type == 3) {
            adapter = new MediaBoxAdapter<>(context);
        } else if (type != 4) {
            adapter = null;
        } else {
            adapter = new ProviderLogoAdapter<>(context, 0);
        }
        // A fresh layout manager is set on every populate call, replacing the one set in
        // onCreateView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(layoutManager);
        if (adapter != null) {
            // The copy keeps the adapter independent of the caller's list.
            adapter.items = new ArrayList<>(items);
        }
        setAdapter(adapter);
    }
}
