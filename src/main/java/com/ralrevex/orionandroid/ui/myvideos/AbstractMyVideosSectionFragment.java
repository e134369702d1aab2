/*
 * Base for My Videos sections that show one cursor of items in a RecyclerView, as a vertical list
 * or, on large screens, an auto-fitting grid. Loading goes through the parent RecyclerViewFragment
 * only while the user is logged in; otherwise the empty view is shown and the saved-section panel
 * hidden. Each finished load refreshes the empty message and an item count label. A local
 * login_status_changed broadcast, registered in onActivityCreated and removed in onDestroy,
 * reloads the section. Subclasses supply the empty text, the two row-binding methods and
 * item-click handling, which the adapter and TileClickListener call.
 */
package com.ralrevex.orionandroid.ui.myvideos;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import com.ralrevex.orionandroid.ui.base.RecyclerViewFragment;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.horizon.ui.base.recyclerview.layoutmanager.GridAutoFitLayoutManager;
import com.ralrevex.horizon.ui.savedActionPanel.SavedSectionPanel;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.horizon.ui.landing.ITileBinder;
import com.ralrevex.orionandroid.ui.landing.TileBinder;

import java.util.Locale;

public abstract class AbstractMyVideosSectionFragment<Model extends CursorModel>
        extends RecyclerViewFragment<AbstractMyVideosSectionFragment$MyVideosSectionViewHolder, AbstractMyVideosSectionFragment$MyVideosSectionAdapter<Model>, Model> {

    private TextView countView;
    private View countContainer;
    private SavedSectionPanel savedSectionPanel;

    /**
     * Format text for the count label, read from resources in onViewCreated, with the row count as
     * its only argument.
     */
    private String countFormat;

    /**
     * Built once per fragment with the application context from ContextHolder; the attribution
     * flag is read only at construction.
     */
    protected ITileBinder mTileBinder = new TileBinder(ContextHolder.get(),
            HorizonConfig.getInstance().isEnableContentAttribution());

    public AbstractMyVideosSectionFragment$MyVideosSectionAdapter<Model> createAdapter(FragmentActivity activity, Model cursor) {
        // The adapter gets this fragment so it can call back into the row-binding methods and
        // tileClickListener.
        return new AbstractMyVideosSectionFragment$MyVideosSectionAdapter<>(getActivity(), cursor, this);
    }

    @Override
    public boolean isForceUpdateData() {
        return true;
    }

    @Override
    public void swap(AbstractMyVideosSectionFragment$MyVideosSectionAdapter<Model> adapter, @Nullable Model data) {
        // setCursorModel closes the old cursor first. A full notify follows because the whole row
        // set may change.
        adapter.setCursorModel(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view) {
        // The count and panel views are looked up before the base onViewCreated runs.
        countFormat = getString(R.string.tv_guide_all_view_formatter);
        countView = (TextView) view.findViewById(R.id.txtNumberOfValues);
        countContainer = view.findViewById(R.id.containerNumberOfValues);
        savedSectionPanel = (SavedSectionPanel) view.findViewById(R.id.savedSectionPanel);
        refreshEmptyMessage(view);
        super.onViewCreated(view);
    }

    public void refreshEmptyMessage(View view) {
        if(view != null) {
            TextView emptyView = (TextView) view.findViewById(getEmptyViewId());
            // Assumes the layout has a TextView with getEmptyViewId(). The text is set again on
            // each load, so a changed getEmptyViewString result shows.
            emptyView.setText(getEmptyViewString());
        }
    }

    public abstract String getEmptyViewString();

    @Override
    public void onLoadFinished(Loader<Model> loader, Model data) {
        // The empty text is refreshed before the base class handles the data.
        refreshEmptyMessage(getView());
        super.onLoadFinished(loader, data);
        if(countView != null && countContainer != null) {
            // Example: 12 rows show the label formatted with 12. An empty result hides the label
            // and makes the container INVISIBLE, keeping its space, whereas showEmptyView removes
            // it with GONE.
            if (!CursorUtils.isEmpty(data)) {
                final int size = data.getCount();
                countView.setText(String.format(Locale.getDefault(), countFormat, size));
                countView.setVisibility(View.VISIBLE);
                countContainer.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
                countContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void loadData(Activity activity, final String uri, Boolean isUpdate, String containerIdPostfix) {
        // Logged-out users get no request; the empty view shows and the saved-section panel is
        // hidden instead.
        if (HorizonConfig.getInstance().isLoggedIn()) {
            super.loadData(activity, uri, isUpdate, containerIdPostfix);
        } else {
            showEmptyView(getView());
            hideSavedSectionPanel();
        }
    }

    public void hideSavedSectionPanel() {
        UiUtil.setVisibility(savedSectionPanel, View.GONE);
    }

    @Override
    public void showEmptyView(View view) {
        super.showEmptyView(view);
        if (countContainer != null) {
            countContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideEmptyView(View view) {
        super.hideEmptyView(view);
        if (countContainer != null) {
            countContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_savedfragment;
    }

    /**
     * Shared by every row; the adapter installs it on full binds and on MODE_CHANGED binds.
     */
    final View.OnClickListener tileClickListener = new TileClickListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered on the application context, so it must be unregistered in onDestroy to keep
        // the receiver from outliving the fragment.
        LocalBroadcastManager.getInstance(ContextHolder.get()).registerReceiver(loginStatusReceiver,
                new IntentFilter("login_status_changed"));
    }

    /**
     * Field initialisers run at construction, so the receiver exists before onActivityCreated
     * registers it.
     */
    private final BroadcastReceiver loginStatusReceiver = new LoginStatusReceiver(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ContextHolder.get()).unregisterReceiver(loginStatusReceiver);
    }


    /**
     * Full bind of a row; the cursor has already been moved to position.
     */
    public abstract void onBindViewHolder(AbstractMyVideosSectionFragment$MyVideosSectionViewHolder holder, Model cursor, int position, int type);

    /**
     * Edit-mode bind; editMode is the value passed to updateItemRange, such as SELECTED,
     * UN_SELECTED or MODE_CHANGED.
     */
    public abstract void onBindViewHolder(AbstractMyVideosSectionFragment$MyVideosSectionViewHolder holder, Model cursor, int position, int type, int editMode);

    /**
     * Receives the section cursor already moved to the tapped row.
     */
    public abstract void onItemClick(Model model);

    protected int getAdapterViewLayout() {
        return R.layout.myvideos_section_adapter_item;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        if (HorizonConfig.getInstance().isLarge()) {
            // The column width is card width plus spacing, each read as a float and truncated to
            // int. For example, 160.5 and 8 give a column width of 168.
            int columnWidth = (int) (getResources().getDimension(R.dimen.recyclerCardWidth)
                    + (int) getResources().getDimension(R.dimen.recyclerCardSpace));
            return new GridAutoFitLayoutManager(getContext(), columnWidth,
                    HorizonConfig.getInstance().isLarge() ? 6 : 3);
        }
        // Screens that are not large use a single vertical, non-reversed list.
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /** Hands the model of the tapped tile (its position is the tile's tag) to onItemClick. */
    static final class TileClickListener<Model extends CursorModel> implements View.OnClickListener {
        private final AbstractMyVideosSectionFragment<Model> fragment;

        TileClickListener(AbstractMyVideosSectionFragment<Model> fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // The tile's tag holds the position set when it was bound. The shared cursor is moved
            // there so that onItemClick reads that row.
            Model model = fragment.getAdapter().cursorModel;
            model.moveToPosition((Integer) v.getTag());
            fragment.onItemClick(model);
        }
    }

    /** Loads the section again when the user signs in or out. */
    static final class LoginStatusReceiver extends BroadcastReceiver {
        private final AbstractMyVideosSectionFragment<?> fragment;

        LoginStatusReceiver(AbstractMyVideosSectionFragment<?> fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // isUpdate is true and no container postfix is given; loadData itself skips the
            // request if the user is now logged out.
            fragment.loadData(fragment.getActivity(), fragment.getUrl(), true, null);
        }
    }
}
