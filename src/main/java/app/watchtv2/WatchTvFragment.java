/*
 * Watch TV listings screen built on WatchTvFragment2. It supplies the layout manager, adapter and
 * tile callbacks that ListingsUpdateListener asks for, and a title tap opens a title card.
 * ActivityAccess.canOpen for the current context decides between an adaptive large grid and a
 * vertical list. It embeds a WatchTvSearchFragment in the ab container when the layout has one,
 * sets the shared page name and the resumed page title, and switches the window's soft input mode
 * between onStart and onStop. When the view is destroyed it tells the ActionMenuListener that its
 * menu is dismissed.
 */
package app.watchtv2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tileResizer.layoutmanager.AccessibilityAdaptiveGridLayoutManager;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import java.util.List;

import actionmenu.ActionMenuListener;
import app.activity.ActivityAccess;
import app.companion.model.CompanionController;
import app.media.model.TitleCardArguments;
import app.model.mappings.MappingsHolder;
import app.recording2.RecordingUtils;
import reload.Reloadable;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import app.shared.SharedHolder;
import app.tracking.TrackingReporter;
import app.tracking3.TrackingPage;
import apptypes.AppTypeResolver;
import di.inject.DependencyResolver;
import ui.decoration.GridSpacingItemDecoration;
import ui.dialog.DialogController;
import ui.layout.ColumnLayout;

public class WatchTvFragment extends WatchTvFragment2 implements Reloadable {

    public static final int DEFAULT_STATE = 0;
    /**
     * Each field below is resolved through DependencyResolver and read with getValue. The type
     * parameter, not the field name, tells what each one returns.
     */
    public final ff0.c_2<ActionMenuListener> listingsCacheLazy = DependencyResolver.inject(ActionMenuListener.class, null, null, 6);
    public final ff0.c_2<AccountCapabilities> userSettingsLazy = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);
    public final ff0.c_2<CompanionController> networkMonitorLazy = DependencyResolver.inject(CompanionController.class, null, null, 6);
    public final ff0.c_2<ActivityAccess> capabilityLazy = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    public final ff0.c_2<DialogController> settingsLazy = DependencyResolver.inject(DialogController.class, null, null, 6);
    public final ff0.c_2<TrackingReporter> adsLazy = DependencyResolver.inject(TrackingReporter.class, null, null, 6);
    public final ff0.c_2<SettingsStore> favoritesLazy = DependencyResolver.inject(SettingsStore.class, null, null, 6);
    public final ff0.c_2<MappingsHolder> remindersLazy = DependencyResolver.inject(MappingsHolder.class, null, null, 6);
    public final ff0.c_2<AppTypeResolver> analyticsLazy = DependencyResolver.inject(AppTypeResolver.class, null, null, 6);

    /**
     * One search fragment per WatchTvFragment instance; onViewCreated places it again with replace
     * each time the view is created.
     */
    public final WatchTvSearchFragment channelFilterFragment = new WatchTvSearchFragment();

    /**
     * Holds the window's soft input mode from onStart so onStop can put it back.
     */
    public int savedSoftInputMode;

    public WatchTvFragment() {
        super(R.layout.fragment_watch_tv_listings);
    }

    @Override
    public LinearLayoutManager createLayoutManager(RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        LinearLayoutManager layoutManager;
        if (isAdaptiveLayoutEnabled()) {
            ColumnLayout.GridSpanLayout gridSpanLayout = (ColumnLayout.GridSpanLayout) (isAdaptiveLayoutEnabled() ? ColumnLayout.GridSpanLayout.LargeGrid.INSTANCE : ColumnLayout.DefaultLayout.INSTANCE);
            layoutManager = new AccessibilityAdaptiveGridLayoutManager(recyclerView, gridSpanLayout);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(context, gridSpanLayout));
        } else {
            // 1 is LinearLayoutManager.VERTICAL, and false keeps the normal item order.
            layoutManager = new LinearLayoutManager(context, 1, false);
        }
        recyclerView.setLayoutManager(layoutManager);
        return layoutManager;
    }

    /**
     * Returns false when the fragment has no context, for example before it is attached, so
     * callers then fall back to the default list layout.
     */
    public final boolean isAdaptiveLayoutEnabled() {
        Context context = getContext();
        if (context != null) {
            return this.capabilityLazy.getValue().canOpen(context);
        }
        return false;
    }

    // Reloadable

    @Override
    public void refresh() {
        this.viewModel.reloadListings();
    }

    /**
     * Builds TitleCardArguments with only the program title set and starts TitleCardActivity from
     * the given context.
     */
    public final void openTitleCard(String programTitle, Context context) {
        TitleCardArguments titleCardArguments = RecordingUtils.withProgramTitle(new TitleCardArguments(), programTitle);
        TitleCardActivity.start(context, titleCardArguments);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after the superclass has torn down the view, so any menu opened from a tile is
        // marked dismissed along with the view.
        ActionMenuListener listingsCache = listingsCacheLazy.getValue();
        listingsCache.onActionMenuDismissed();
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            View pageTitle = view.findViewById(R.id.page_title);
            // The instanceof check covers both a missing page_title (null) and a view that is not
            // a TextView.
            if (pageTitle instanceof TextView) {
                ((TextView) pageTitle).setText(WatchTvFragment.this.getString(R.string.MENU_TITLE_WATCH));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getActivity is used without a null check; onStart runs only while the fragment is
        // attached.
        Window window = getActivity().getWindow();
        savedSoftInputMode = window.getAttributes().softInputMode;
        // 16 is SOFT_INPUT_ADJUST_RESIZE. The previous mode is saved first so onStop can restore
        // it.
        window.setSoftInputMode(16);
    }

    @Override
    public void onStop() {
        super.onStop();
        Window window = getActivity().getWindow();
        // Restores the mode captured in onStart, so other screens get the window back unchanged.
        window.setSoftInputMode(savedSoftInputMode);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        TrackingPage shared = SharedHolder.sharedInstance;
        // Writes the page name on the shared TrackingPage each time the view is created.
        shared.pageName = "Watch TV";
        // Only layouts with an ab container get the search fragment. Using replace means a
        // recreated view does not stack a second copy.
        if (rootView.findViewById(R.id.ab) != null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.ab, channelFilterFragment, null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(List items, WatchTvAdapter.Callbacks adapterCallbacks) {
        FragmentActivity activity = getActivity();
        ActionMenuListener listingsCache = listingsCacheLazy.getValue();
        // Uses the same isAdaptiveLayoutEnabled check as createLayoutManager, so the adapter's
        // column layout matches the layout manager.
        return new WatchTvAdapter(isAdaptiveLayoutEnabled() ? ColumnLayout.GridSpanLayout.LargeGrid.INSTANCE : ColumnLayout.DefaultLayout.INSTANCE, activity, items, listingsCache, adapterCallbacks);
    }

    @Override
    public WatchTvAdapter.Callbacks createAdapterCallbacks() {
        // Returns a new ItemCallbacks on each call; ListingsUpdateListener requests one for every
        // non-empty update.
        return new ItemCallbacks(this);
    }

    /**
     * WatchTvAdapter casts its callbacks to this class and reads the fragment from it when a tile
     * is tapped.
     */
    public static final class ItemCallbacks implements WatchTvAdapter.Callbacks {
        /**
         * Receives the taps that the adapter routes through this callbacks object.
         */
        public final WatchTvFragment fragment;

        public ItemCallbacks(WatchTvFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Forwards to the fragment's openTitleCard with the tapped program title.
         */
        @Override
        public void onTitleClick(String programTitle, Context context) {
            fragment.openTitleCard(programTitle, context);
        }
    }
}
