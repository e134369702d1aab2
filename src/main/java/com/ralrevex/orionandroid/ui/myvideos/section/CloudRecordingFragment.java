/*
 * Shows the user's cloud recordings in a list or an auto-fit grid, loaded through the BaseFragment
 * getCall and onSuccess/onError cycle. The loaded model is kept unfiltered, and refreshRecordings
 * builds the visible list from it by applying the status filter (a recorded group or an ongoing
 * group of states) and then the chosen sort before passing the result to the adapter. Changes from
 * the filter panel update both choices, refresh the list and switch the header texts. A click
 * opens a grouped-season screen or a title card. deleteRecording sends a server delete whose
 * receiver then removes the local row.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import by.eltafen.android.xcore.service.DataSourceService;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.horizon.ui.base.recyclerview.layoutmanager.GridAutoFitLayoutManager;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.RecordingActionPanel;
import com.ralrevex.orionandroid.ui.RecordingActionPanel$FilterChangeListener;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.base.BaseFragment;
import com.ralrevex.orionandroid.ui.myvideos.CloudRecordingAdapter;
import com.ralrevex.orionandroid.ui.myvideos.CloudRecordingAdapter$OnCloudRecordingItemClickListener;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.CloudSeasonArguments;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingItem;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingModel;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingSeasons;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.IRecordingSortOptions;
import app.media.model.TitleCardArguments;
import com.ralrevex.orionandroid.xcore.impl.http.DeleteDataSourceRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CloudRecordingFragment extends BaseFragment<ICloudRecordingModel> implements RecordingActionPanel$FilterChangeListener,
    CloudRecordingAdapter$OnCloudRecordingItemClickListener {
    private static final String LOG_TAG = CloudRecordingFragment.class.getSimpleName();

    RecordingActionPanel filterPanel;
    CloudRecordingAdapter adapter;
    /**
     * Latest model from onSuccess, null until the first load completes; getCall reads it to pick
     * the page offset, and refreshRecordings needs it before it can run.
     */
    ICloudRecordingModel model;
    String title;
    /**
     * Size of the filtered list currently shown, and zero while the empty view is displayed.
     */
    int itemCount;

    private LayoutScrollListener scrollListener;
    /**
     * The comparators are created once per fragment and reused by every refresh.
     */
    private final Comparator<ICloudRecordingItem> titleComparator = new TitleComparator(this);
    private final Comparator<ICloudRecordingItem> dateAscComparator = new DateAscendingComparator(this);
    private final Comparator<ICloudRecordingItem> dateDescComparator = new DateDescendingComparator(this);

    private List<String> recordedStates;
    private List<String> ongoingStates;
    private TextView titleText;
    private TextView subtitleText;
    /**
     * These defaults (the recorded group, newest first) apply until the filter panel reports a
     * change.
     */
    private String statusFilter = "recorded";
    private IRecordingSortOptions sortOptions = IRecordingSortOptions.NEWEST;

    /** Deletes a single recording or a whole media group recording, then removes it from the local table. */
    static void deleteRecording(CloudRecordingFragment fragment, String recordingId) {
        // The item is looked up in the current model, so the id must belong to a recording that
        // has already loaded.
        ICloudRecordingItem item = fragment.model.getRecordingItemById(recordingId);
        // A "single" recording is cleared by its own id, with a flag that is true only when its
        // state is exactly "recorded"; any other type is cleared through its media group id.
        DeleteDataSourceRequest request = item.getRecordingType().equals("single")
            ? new DeleteDataSourceRequest(Api.Mediaboxes.getClearCloudRecordingUrl(item.getRecordingId(),
                "recorded".equals(item.getRecordingState())))
            : new DeleteDataSourceRequest(Api.Mediaboxes.getClearCloudMediaGroupRecordingUrl(item.getMediagroupId()));
        // The receiver's Handler is created on the calling thread, so that thread needs a Looper;
        // the local row is removed only when the request reports done.
        DataSourceService.execute(fragment.getContext(), request, "xcore:post:empty:result:processor",
            "xcore:okhttpdatasource", new DeleteRecordingReceiver(fragment, new Handler(), item));
    }

    @Override
    public void onViewCreated(final View view,
                                          @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The progress view stays visible until onSuccess hides it.
        showProgressView();

        final Context context = getContext();
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.vstb_base_fragment_recycler_view);

        LinearLayoutManager mLayoutManager;
        // Large configurations get an auto-fitting grid whose column width is the image width plus
        // its start margin, both read as pixel dimensions; other configurations get a plain
        // top-to-bottom list.
        if (HorizonConfig.getInstance().isLarge()) {
            Resources resources = getResources();
            float imageWidth = resources.getDimension(2131362727);
            float imageMarginStart = resources.getDimension(2131362111);
            final int itemWidth = (int) (imageWidth + imageMarginStart);
            mLayoutManager = new GridAutoFitLayoutManager(getContext(), itemWidth, 6);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        }

        mRecyclerView.setLayoutManager(mLayoutManager);

        // The scroll listener gets the same layout manager the list uses, and both onSuccess and
        // onError clear its loading flag.
        scrollListener = new LayoutScrollListener(this, mLayoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);

        RecordingAdapterListener listener = new RecordingAdapterListener(this);
        adapter = new CloudRecordingAdapter(context, this, listener);
        mRecyclerView.setAdapter(adapter);

        filterPanel = (RecordingActionPanel) view.findViewById(R.id.vstb_cloud_recording_filter_panel);
        filterPanel.setStatusFilterChangeListener(this);
        title = getString(2131297365);
        filterPanel.setActionPanelListener(new ActionPanelListener(this));

        // The recorded group also includes partially recorded and failed items; a state that
        // appears in neither list shows under neither filter.
        recordedStates = Arrays.asList("recorded", "partiallyRecorded", "failed");
        ongoingStates = Arrays.asList("ongoing", "planned");

        titleText = (TextView) view.findViewById(R.id.vstb_cloud_recording_status_panel_tv_title);
        subtitleText = (TextView) view.findViewById(R.id.vstb_cloud_recording_status_panel_tv_secondary_title);

    }

    @Override
    public void onError(View pView, IUpdate<ICloudRecordingModel> pCall, Throwable pThrowable) {
        scrollListener.loading = false;
        Log.e(LOG_TAG, "onError: ", pThrowable);
    }

    @Override
    public int getViewLayout() {
        return 2130903216;
    }

    @Override
    public void onSuccess(View pView, ICloudRecordingModel pData) {
        // The full unfiltered model is kept so that filter and sort changes can be applied again
        // without reloading.
        model = pData;
        scrollListener.loading = false;
        hideProgressView();
        refreshRecordings();
    }

    @Override
    public int getEmptyViewId() {
        return R.id.vstb_my_videos_empty_view;
    }

    @Override
    public ICall<ICloudRecordingModel> getCall(Context pContext) {
        final ICall<ICloudRecordingModel> call;
        // The first load starts at offset 0. Later loads start at the item count rounded down to a
        // multiple of 100: 250 items give 250 - 50 = 200, and 300 give 300, so a page that is not
        // full is requested again from its start.
        if (model == null) {
            call = IViewModelFactory.Impl.get(pContext).getCloudRecordingsModel(0);
        } else {
            final int size = model.getRecordingItems().size();
            call = IViewModelFactory.Impl.get(pContext).getCloudRecordingsModel(size - size % 100);
        }
        return call;
    }

    @Override
    public void onFilterChanged(String pSelection, IRecordingSortOptions pSelectedItemPosition) {
        // Both choices are stored before the refresh because refreshRecordings reads them from the
        // fields.
        statusFilter = pSelection;
        sortOptions = pSelectedItemPosition;
        refreshRecordings();

        // Any selection other than "recorded" shows the second pair of header texts.
        if (StringUtil.isEquals(statusFilter, "recorded")) {
            titleText.setText(2131296974);
            subtitleText.setText(2131297988);
        } else {
            titleText.setText(2131296972);
            subtitleText.setText(2131296973);
        }
    }

    /**
     * Rebuilds the visible list from the stored model, so onSuccess must have set the model before
     * this runs.
     */
    private void refreshRecordings() {
        List<ICloudRecordingItem> allItems = model.getRecordingItems();
        List<ICloudRecordingItem> currentItems = new ArrayList<>();

        /**We first filter the items according to success or ongoing state then sort them from there**/
        final List<String> selectedState = StringUtil.isEquals(statusFilter, "recorded") ? recordedStates : ongoingStates;
        // Filtering keeps the model's order; with the default filter, for example, an item in
        // state "planned" is dropped.
        for (ICloudRecordingItem item : allItems) {
            if (selectedState.contains(item.getRecordingState())) {
                currentItems.add(item);
            }
        }

        // Collections.sort is stable, so items that compare equal keep their model order, and a
        // sort option with no case here leaves the filtered order unchanged.
        switch (sortOptions) {
            case OLDEST:
            case DATE_ASCENDING:
                Collections.sort(currentItems, dateAscComparator);
                break;
            case DATE_DESCENDING:
            case NEWEST:
                Collections.sort(currentItems, dateDescComparator);
                break;
            case A_Z:
                Collections.sort(currentItems, titleComparator);
                break;
        }

        // itemCount and the empty view are updated to match the new list, and the adapter is told
        // that the whole data set changed in both branches.
        adapter.setRecordingItems(currentItems);
        if (currentItems.isEmpty()) {
            itemCount = 0;
            showEmptyView();
            adapter.notifyDataSetChanged();
        } else {
            itemCount = currentItems.size();
            hideEmptyView();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(ICloudRecordingItem pItem) {
        final Activity activity = getActivity();
        // A non-empty season list marks a grouped recording; a null list and an empty list both
        // take the single-item path.
        if (pItem.getCloudSeasonsRecording() != null && !pItem.getCloudSeasonsRecording().isEmpty()) {
            /**This is grouped recording, open new screen which will deal with that**/
            ArrayList<CloudSeasonArguments> cloudSeasonArguments = new ArrayList<>();
            for (ICloudRecordingSeasons season : pItem.getCloudSeasonsRecording()) {
                cloudSeasonArguments.add(new CloudSeasonArguments(season.getRecordingSeasonId(), season.getMediaGroupId(), season.getTitle(), season.getSeasonNumber()));
            }
            // The season arguments are passed on only when the host is a BaseMenuActivity; under
            // any other activity the click does nothing.
            if (activity instanceof BaseMenuActivity) {
                ((BaseMenuActivity) activity).showGroupedRecordingFragment(cloudSeasonArguments);
            }
        } else {
            // The tracked content title joins the channel title, the title and the formatted start
            // time with "/" before the title card opens by listing id.
            CurrentPage.get().setContentTitle(StringUtil.join("/", true, pItem.getChannelTitle(), pItem.getTitle(),
                TimeFormatUtils.createBaseDateFormat(activity, activity.getString(2131298273)).format(pItem.getStartTime())));
            TitleCardActivity.start(activity, TitleCardArguments
                .builder()
                .setListingId(pItem.getListingId())
                .build());
        }
    }
}
