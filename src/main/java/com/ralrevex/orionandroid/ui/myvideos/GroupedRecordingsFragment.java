/*
 * Shows the recordings of one or more cloud seasons as a sorted list with an action panel.
 * newInstance stores the season arguments in the fragment's Bundle, and getCall turns them into
 * season objects and asks the view-model factory for the matching recordings model. The resulting
 * list reaches onSuccess, which sorts it, picks a tablet or phone layout manager and adapter by
 * screen size, and wires the action panel to the adapter's edit mode. onError only logs the
 * failure and ends the progress state.
 */
package com.ralrevex.orionandroid.ui.myvideos;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.ralrevex.horizon.ui.base.recyclerview.layoutmanager.StickyHeaderTabletLayoutManager;
import com.ralrevex.horizon.ui.recycler.abstraction.IEditMode;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.RecordingActionPanel;
import com.ralrevex.orionandroid.ui.base.BaseFragment;
import com.ralrevex.orionandroid.ui.recycler.adapters.GroupedRecordingPhoneAdapter;
import com.ralrevex.orionandroid.ui.recycler.adapters.GroupedRecordingTabletAdapter;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.CloudSeasonArguments;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingItem;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingSeasons;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingSeasons$Impl;

import swipe.SwipeRecyclerAdapter;

public class GroupedRecordingsFragment extends BaseFragment<List<ICloudRecordingItem>> {
    
    private static final String TAG = GroupedRecordingsFragment.class.getSimpleName();
    
    RecordingActionPanel actionPanel;
    
    private RecyclerView recyclerView;
    
    /**
     * Created once with a reference to this fragment and reused to sort every list that onSuccess
     * receives.
     */
    private final Comparator<ICloudRecordingItem> comparator = new RecordingSortComparator(this);
    
    public static GroupedRecordingsFragment newInstance(ArrayList<CloudSeasonArguments> list) {
        GroupedRecordingsFragment fragment = new GroupedRecordingsFragment();
        Bundle args = new Bundle();
        // The key must match the one getCall reads; a mismatch leaves getCall with a null list and
        // so an empty season list.
        args.putParcelableArrayList("extra_recording_season_arguments", list);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        actionPanel = (RecordingActionPanel) v.findViewById(R.id.actionPanel);
        // The panel stays hidden until onSuccess has an adapter to bind it to; onError never
        // reveals it.
        actionPanel.setVisibility(View.GONE);
        showProgressView();
    }
    
    @Override
    public int getViewLayout() {
        return R.layout.fragment_grouped_recordings;
    }
    
    @Override
    public void onError(View view, IUpdate<List<ICloudRecordingItem>> update, Throwable exception) {
        Log.e(TAG, "onError: ", exception);
        hideProgressView();
    }
    
    @Override
    public void onSuccess(View view, List<ICloudRecordingItem> items) {
        // Sorts the received list in place, so the adapter gets the same list object in sorted
        // order.
        Collections.sort(items, comparator);
        // isLarge() drives three separate choices here: the layout manager, the adapter and
        // whether sticky headers are added, so all three must stay in step.
        RecyclerView.LayoutManager layoutManager = HorizonConfig.getInstance().isLarge() ? new StickyHeaderTabletLayoutManager(getContext()) : new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The phone adapter allows swipe outside edit mode, as the tablet adapter does.
        SwipeRecyclerAdapter adapter = HorizonConfig.getInstance().isLarge() ? new GroupedRecordingTabletAdapter() : new GroupedRecordingPhoneAdapter(getContext(), true);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        if (!HorizonConfig.getInstance().isLarge()) {
            // Phone only; the cast requires the phone adapter to implement
            // StickyRecyclerHeadersAdapter, otherwise it throws ClassCastException.
            recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) adapter));
        }
        actionPanel.setVisibility(View.VISIBLE);
        actionPanel.setDisplayFilterAndSort(false);
        // Both adapter types are cast to IEditMode, so each must implement it; the panel listener
        // gets the edit-mode view and the count listener gets the adapter itself.
        IEditMode iEditMode = (IEditMode) adapter;
        actionPanel.setActionPanelListener(new ActionPanelListener(this, iEditMode));
        iEditMode.setOnSelectedCountChangeListener(new SelectedCountListener(this, adapter));
        hideProgressView();
    }
    
    @Override
    public ICall<List<ICloudRecordingItem>> getCall(Context context) {
        // getArguments() is dereferenced directly, so the fragment must be created with arguments,
        // as newInstance does. A null list yields an empty seasons list rather than an error.
        final ArrayList<CloudSeasonArguments> recordingSeasonArguments = getArguments().getParcelableArrayList("extra_recording_season_arguments");
        List<ICloudRecordingSeasons> seasons = new ArrayList<>();
        if (recordingSeasonArguments != null) {
            for (CloudSeasonArguments argument : recordingSeasonArguments) {
                // Each argument becomes one season, kept in argument order, so two arguments give
                // a two-element seasons list.
                ICloudRecordingSeasons season = new ICloudRecordingSeasons$Impl(argument.getRecordingSeasonId(), argument.getMediaGroupId(), argument.getTitle(), argument.getSeasonNumber());
                seasons.add(season);
            }
        }
        return IViewModelFactory.Impl.get(context).getCloudSeasonsRecordingModel(seasons);
    }
}
