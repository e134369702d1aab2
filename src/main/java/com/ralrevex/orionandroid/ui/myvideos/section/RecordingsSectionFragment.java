/*
 * Shows network recordings as a vertical list on normal screens or an auto-fit grid on large ones,
 * loading pages through getCall while RecordingsPagingListener watches scrolling. Each load ends
 * in onSuccess or onError, which clear the listener's isLoading flag so paging can continue and
 * switch between the adapter contents and the empty view. Opening the drawer shows the recordings
 * coachmark at once for anonymous users; for logged-in users it sets isCoachmarkPending and shows
 * it only while the list is empty. getCall sizes its request from the adapter's item count, so the
 * adapter made in onCreateView must exist before a request is built.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrevex.horizon.ui.base.recyclerview.layoutmanager.GridAutoFitLayoutManager;
import coachmark2.CoachmarkType;
import com.ralrevex.horizon.ui.coachmark.ICoachmarkManager;
import com.ralrevex.horizon.ui.coachmark.PresentationOptions;
import com.ralrevex.horizon.ui.drawer.IDrawer;
import com.ralrevex.horizon.ui.tabs.HznTabView;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.base.BaseFragment;
import com.ralrevex.orionandroid.ui.myvideos.RecordingsAdapter;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.viewmodel.networkrecording.INetworkRecordingItem;
import com.ralrevex.orionandroid.viewmodel.networkrecording.INetworkRecordingModel;
import app.media.model.TitleCardArguments;

public class RecordingsSectionFragment extends BaseFragment<INetworkRecordingModel>
        implements IDrawer.IDrawerStateListener, RecordingsAdapter.IRecordingClickListener {
    RecordingsAdapter adapter;
    /**
     * Last model delivered to onSuccess; onError checks it for null to tell whether any page has
     * ever loaded.
     */
    INetworkRecordingModel model;
    private String pageId;
    private RecyclerView recyclerView;
    private RecordingsPagingListener scrollListener;
    /**
     * Set only when the drawer opens for a logged-in user; until then, load callbacks never show
     * the coachmark.
     */
    private boolean isCoachmarkPending;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle; the page id is later handed to the coachmark manager.
        pageId = getArguments().getString("EXTRA_PAGE_ID");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Created before super.onCreateView so it is ready for setAdapter in onViewCreated and for
        // the item count read by getCall.
        adapter = new RecordingsAdapter(getContext(), this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager;
        if(HorizonConfig.getInstance().isLarge()) {
            Resources res = getResources();
            float columnSpace = res.getDimension(R.dimen.rectangular_grid_padding) + (int) res.getDimension(R.dimen.rectangular_grid_vertical_spacing);
            final int columnWidth = (int) columnSpace;
            int numberOfColumns = HorizonConfig.getInstance().isLarge() ? 6 : 3;
            layoutManager = new GridAutoFitLayoutManager(getContext(), columnWidth, numberOfColumns);
        } else {
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        }
        // The listener receives the same layout manager that is attached to the RecyclerView, so
        // the positions it reads match the list on screen.
        scrollListener = new RecordingsPagingListener(this, layoutManager);
        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        TextView emptyView = (TextView) getEmptyView();
        if (emptyView != null) {
            emptyView.setText(getEmptyViewString());
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_recyclerview;
    }

    public String getEmptyViewString() {
        return HorizonConfig.getInstance().isLoggedIn() ?
                getString(R.string.myVideosNoRecordings) :
                getString(R.string.noAnonymousViewData, getString(R.string.recordingLC));
    }

    @Override
    public ICall<INetworkRecordingModel> getCall(final Context context) {
        // Requests the next page following the items already shown
        int current = adapter.getItemCount();
        // The last two arguments span the 20 positions after those shown: with 20 items they are
        // 21 and 40, and with an empty adapter they are 1 and 20.
        return IViewModelFactory.Impl.get(getContext()).getNetworkRecordingModel(0, current + 1, current + 20);
    }

    @Override
    public void onItemClick(final INetworkRecordingItem item) {
        FragmentActivity activity = getActivity();
        // The title is recorded on CurrentPage before the title card starts, and the recording id
        // is passed as the listing id.
        CurrentPage.get().setContentTitle(item.getTitle());
        TitleCardActivity.start(activity, TitleCardArguments.builder().setListingId(item.getNetworkRecordingId()).build());
    }

    @Override
    public void onDrawerSlide(final float slideOffset) {

    }

    @Override
    public void onDrawerOpened() {
        // Anonymous users see the coachmark regardless of list content; for logged-in users the
        // pending flag also lets later load results show it if the list is still empty.
        if (!HorizonConfig.getInstance().isLoggedIn()) {
            showCoachmark();
        } else {
            isCoachmarkPending = true;
            showCoachmarkIfEmpty();
        }
    }

    @Override
    public void onDrawerClosed() {

    }

    @Override
    public void onError(final View view, final IUpdate<INetworkRecordingModel> callable, final Throwable e) {
        // Clearing the flag lets the scroll listener request again after a failure.
        scrollListener.isLoading = false;
        hideProgressView();
        // If a page loaded earlier, its items stay visible instead of the empty view.
        if (model == null) {
            showEmptyView();
        }
        showCoachmarkIfEmpty();
    }

    @Override
    public void onSuccess(final View view, final INetworkRecordingModel data) {
        model = data;
        scrollListener.isLoading = false;
        // A null or empty result shows the empty view and leaves the adapter contents as they
        // were.
        if (data == null || data.getNetworkRecordings().isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
            hideProgressView();
            // The whole model replaces the adapter's items, so the full data-set refresh is
            // needed.
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
            showCoachmarkIfEmpty();
        }
    }

    private void showCoachmark() {
        View fragmentView = getView();
        if (fragmentView != null) {
            // The tab bar is found from the root view and cast to HznTabView; the coachmark is
            // anchored on the selected tab's custom view and is skipped if the fragment has no
            // view or the tab has no custom view.
            View tabLayout = fragmentView.getRootView().findViewById(R.id.main_tab_navigation);
            View customView = ((HznTabView) tabLayout).getSelectedTab().getCustomView();
            if (customView != null) {
                ICoachmarkManager.Impl.get().show(customView, CoachmarkType.RECORDINGS, pageId, new PresentationOptions(3));
            }
        }
    }

    private void showCoachmarkIfEmpty() {
        if (isCoachmarkPending && recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Reads the adapter attached to the RecyclerView rather than the field; a count of
            // zero or less counts as empty.
            if (adapter == null || adapter.getItemCount() <= 0) {
                showCoachmark();
            }
        }
    }

}
