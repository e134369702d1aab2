/*
 * Abstract base fragment for the watch-TV channel list. onCreate takes a fragment-scoped
 * WatchTvViewModel and an activity-scoped WatchTvViewModel2, resets or restores state, and starts
 * a listings reload. onViewCreated binds the views and attaches observers to both view models for
 * the view's lifetime. While resumed, a local broadcast receiver reloads listings on the
 * live-metadata start action. Subclasses supply the layout manager, adapter and adapter callbacks;
 * adapters must also implement ItemsListener.
 */
package app.watchtv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.accessibility3.ViewAccessibilityDelegate;
import app.fragment.AppUtilsKt;
import app.playback.ViewUtils;
import app.query.util.StringUtils;
import app.session5.SessionState;
import app.util.CommonExtensionsKt;
import loading.ErrorReporter;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;

import java.util.List;

public abstract class WatchTvFragment2<Adapter extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder> & WatchTvFragment2.ItemsListener> extends Fragment {
    public View progressView;
    public View emptyView;
    public WatchTvViewModel viewModel;
    public WatchTvViewModel2 viewModel2;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public boolean mCanWatch;
    public final ff0.c_2<ErrorReporter> eventTracker = lh0.b_2.B(ErrorReporter.class, null, null, 6);
    /**
     * -1 means no saved scroll position; onCreate replaces it with the saved value when restoring.
     */
    public int scrollPosition = -1;
    public final BroadcastReceiver liveMetadataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both start and stop actions are registered, but only the start action reloads. The
            // isResumed check drops a broadcast that arrives during pause.
            if ("com.ralrevex.horizon.ui.Action.ACTION_START_LIVE_METADATA_CALL".equals(intent.getAction()) && WatchTvFragment2.this.isResumed()) {
                WatchTvFragment2.this.viewModel.reloadListings();
            }
        }
    };

    /**
     * Lets subclasses use their own layout; the no-argument constructor uses
     * fragment_watch_tv_listings.
     */
    public WatchTvFragment2(int i) {
        super(i);
    }

    public WatchTvFragment2() {
        super(R.layout.fragment_watch_tv_listings);
    }

    public final void clearEmptyState() {
        // Passes 0, which is View.VISIBLE, so this shows the empty view. setEmptyState calls it
        // before filling the texts.
        ViewUtils.setVisibilityIfChanged(this.emptyView, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.viewModel = new ViewModelProvider(this).get(WatchTvViewModel.class);
        // The second view model comes from the activity, so its state is shared with other
        // fragments of that activity and survives this fragment's re-creation.
        WatchTvViewModel2 watchTvViewModel2 = this.viewModel2 = new ViewModelProvider(getActivity()).get(WatchTvViewModel2.class);
        // A null bundle means a fresh start, so the shared state is reset. On re-creation, the
        // shared state is kept and the saved scroll position is read back, defaulting to -1.
        if (bundle == null) {
            watchTvViewModel2.resetState();
        } else {
            this.scrollPosition = bundle.getInt("RECYCLER_POSITION_KEY", -1);
        }
        // A reload is started on every create, including re-creation after a configuration change.
        this.viewModel.reloadListings();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is only registered while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.liveMetadataReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralrevex.horizon.ui.Action.ACTION_START_LIVE_METADATA_CALL");
        intentFilter.addAction("com.ralrevex.horizon.ui.Action.ACTION_STOP_LIVE_METADATA_CALL");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.liveMetadataReceiver, intentFilter);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        // Before a layout manager exists, no position is saved, and the next onCreate keeps -1.
        if (linearLayoutManager != null) {
            bundle.putInt("RECYCLER_POSITION_KEY", linearLayoutManager.findFirstVisibleItemPosition());
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SessionState sessionState = SessionState.getInstance();
        // Same three session checks as WatchTvViewModel2.canWatchTv.
        this.mCanWatch = sessionState.isPurchased() && sessionState.isRalriTecActive() && !sessionState.isAccountRestricted();
        this.progressView = view.findViewById(android.R.id.progress);
        AppUtilsKt.applyAccessibilityDelegate(this.progressView, new ViewAccessibilityDelegate());
        this.emptyView = view.findViewById(R.id.watch_tv_empty);
        this.recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        // resetState replaces sortingLiveData, and onCreate runs before this, so the observer
        // attaches to the current instance.
        this.viewModel2.sortingLiveData.observe(getViewLifecycleOwner(), new FilterTextConsumer(this));
        this.viewModel2.enabledLiveData.observe(getViewLifecycleOwner(), new FavoritesReloadListener(this));
        this.viewModel2.messageSignal.observe(getViewLifecycleOwner(), new OrderTypeListener(this));
        this.viewModel2.streamableLiveData.observe(getViewLifecycleOwner(), new ReloadListener(this));
        LiveData errorSorting = this.viewModel.errorLiveData;
        // Each of the four view-model LiveData fields must be set by now. A null one is reported
        // through rf0.Intrinsics under the given property name before anything is observed.
        if (errorSorting == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("errorSorting");
            throw null;
        }
        errorSorting.observe(getViewLifecycleOwner(), new SelsaLiaFailureListener(this));
        LiveData error5xx = this.viewModel.stateLiveData2;
        if (error5xx == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("error5xx");
            throw null;
        }
        error5xx.observe(getViewLifecycleOwner(), new EmptyStateClearListener(this));
        LiveData error4xx = this.viewModel.throwableLiveData;
        if (error4xx == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("error4xx");
            throw null;
        }
        error4xx.observe(getViewLifecycleOwner(), new NoServiceErrorListener(this));
        LiveData watchTv = this.viewModel.stateLiveData;
        if (watchTv == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("watchTv");
            throw null;
        }
        watchTv.observe(getViewLifecycleOwner(), new ListingsUpdateListener(this));
    }

    /**
     * Shows the empty view, hides the list and fills the title and body. Non-empty filter text
     * gives a search "no results" message; otherwise the message depends on entitlement. Either
     * text view may be missing from the layout, hence the null checks.
     */
    public final void setEmptyState(WatchTvState watchTvState, View view) {
        clearEmptyState();
        this.recyclerView.setVisibility(View.GONE);
        TextView textView = (TextView) view.findViewById(R.id.watch_tv_empty_title);
        TextView textView2 = (TextView) view.findViewById(R.id.watch_tv_empty_body);
        Context context = view.getContext();
        boolean isEmpty = StringUtils.isEmptyValue(watchTvState.channelFilterText);
        String title = "";
        if (!isEmpty) {
            // highlight the searched text inside the "no results" message
            String string4 = String.format(context.getString(R.string.EPG_SEARCH_NO_RESULTS), watchTvState.channelFilterText);
            // The highlight start is where "%s" sits in the unformatted template, and its length
            // is the filter text's. For example, "%s" at index 15 and filter "abc" color
            // characters 15 to 18. This holds only while nothing before "%s" changes length when
            // formatted.
            int indexOf = context.getString(R.string.EPG_SEARCH_NO_RESULTS).indexOf("%s");
            int end = watchTvState.channelFilterText.length() + indexOf;
            SpannableString spannableString = new SpannableString(string4);
            spannableString.setSpan(new ForegroundColorSpan(CommonExtensionsKt.getColorCompat(context, R.color.Moonlight)), indexOf, end, 33);
            if (textView != null) {
                textView.setText("");
            }
            if (textView2 != null) {
                textView2.setText(spannableString);
            }
        } else {
            String body;
            // With no filter: entitled users see only the no-channels body with an empty title,
            // and others see the not-entitled header and body.
            if (watchTvState.hasEntitledChannels) {
                body = context.getString(R.string.NO_CHANNELS_ACTIVATED);
            } else {
                title = context.getString(R.string.TITLECARD_NOT_ENTITLED_HEADER);
                body = context.getString(R.string.TITLECARD_NOT_ENTITLED_BODY);
            }
            if (textView != null) {
                textView.setText(title);
            }
            if (textView2 != null) {
                textView2.setText(body);
            }
        }
    }

    /**
     * Subclasses decide the list's layout manager and the adapter built from the items and
     * callbacks.
     */
    public abstract LinearLayoutManager createLayoutManager(RecyclerView recyclerView);

    public abstract Adapter createAdapter(List<WatchTvItem> list, WatchTvAdapter.Callbacks callbacks);

    public abstract WatchTvAdapter.Callbacks createAdapterCallbacks();

    /**
     * Lets the fragment push a new item list into its adapter; WatchTvAdapter implements it with
     * per-row or full refreshes.
     */
    public interface ItemsListener {
        void onItemsChanged(List<WatchTvItem> list);
    }
}
