/*
 * Horizontal strip view that merges several lists of home adapter configs into one RecyclerView.
 * updateItems builds a HomeAdapter with one config list per index, wraps it in a
 * MergedItemsAdapter, and installs that adapter on the child list together with a new item click
 * listener. It can be called again to replace the content. onDestroy tears the configs down and
 * detaches the adapter, so it belongs after the last updateItems call.
 */
package com.ralrevex.orionandroid.ui.tablet.home;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralrevex.orionandroid.ui.home.HomeAdapter;
import com.ralrevex.orionandroid.ui.home.HomeAdapter$HomeAdapterConfig;
import com.ralrevex.orionandroid.xcore.base.fragment.XRecyclerView;

import java.util.List;

import unnamed.MergedItemsAdapter;
import unnamed.MergedItemsClickListener;
import unnamed.MergedItemsViewHolder;

public class MergedItems extends RelativeLayout {

    private LinearLayoutManager layoutManager;
    /**
     * Kept from the last updateItems call so onDestroy can release every config; array slot i
     * became HomeAdapter config index i.
     */
    private List<HomeAdapter$HomeAdapterConfig>[] adapterConfigs;
    private RecyclerView.Adapter<MergedItemsViewHolder> adapter;
    private XRecyclerView.RecyclerItemClickListener itemClickListener;

    public MergedItems(final Context context) {
        super(context);
    }

    public MergedItems(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MergedItems(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Static entry point that only delegates to updateItems; for example, init(view, channels,
     * movies) fills config slots 0 and 1.
     */
    public static void init(final MergedItems view, final List<HomeAdapter$HomeAdapterConfig>... configs) {
        view.updateItems(configs);
    }

    public void updateItems(final List<HomeAdapter$HomeAdapterConfig>... configs) {
        this.adapterConfigs = configs;

        RecyclerView recyclerView = getRecyclerView();

        // The layout manager is set up only on the first call. Later calls swap in a new adapter
        // and replace the click listener, so the touch listener is never added twice.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
        }

        final HomeAdapter adapter = new HomeAdapter(getContext(), 0, null);
        if (adapterConfigs != null) {
            // Each list lands at the adapter index that matches its vararg position; a null array
            // leaves the adapter with no configs.
            for (int i = 0; i < adapterConfigs.length; i++) {
                adapter.setAdapterConfig(i, adapterConfigs[i]);
            }
        }

        this.adapter = new MergedItemsAdapter(this, adapter);
        getRecyclerView().setAdapter(this.adapter);
        //handle clicks
        if (itemClickListener != null) {
            recyclerView.removeOnItemTouchListener(itemClickListener);
        }
        itemClickListener = new XRecyclerView.RecyclerItemClickListener(getContext(), new MergedItemsClickListener(this, adapter));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.addOnItemTouchListener(itemClickListener);
    }

    /**
     * Calls onDestroy on each config, then empties the caller's lists in place, skipping null
     * lists. Afterwards the RecyclerView has no adapter until updateItems runs again.
     */
    public void onDestroy() {
        if (adapterConfigs != null) {
            for (List<HomeAdapter$HomeAdapterConfig> adapterConfig : adapterConfigs) {
                if (adapterConfig != null) {
                    for (HomeAdapter$HomeAdapterConfig config : adapterConfig) {
                        config.onDestroy();
                    }
                    adapterConfig.clear();
                }
            }
        }
        adapter = null;
        getRecyclerView().setAdapter(null);
    }

    /**
     * Looks up the child with id android.R.id.list on every call, so the inflated layout must hold
     * a RecyclerView with that id; otherwise callers get null or a failed cast.
     */
    public RecyclerView getRecyclerView(){
        return (RecyclerView)findViewById(android.R.id.list);
    }
}
