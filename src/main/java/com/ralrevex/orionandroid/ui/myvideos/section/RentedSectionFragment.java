/*
 * Shows the user's rentals in a list and starts playback when one is tapped. getCall supplies the
 * call that loads the list, built around a RentedExecutable, and results arrive in onSuccess or
 * onError. onSuccess hands the list to the adapter created in onViewCreated, so the view must
 * exist before data is delivered. A null or empty list and any error all end in the empty state
 * built by getEmptyViewModel. A non-empty list hides progress and empty state and shows the list
 * and header. Swipe actions use a binder chosen for the rented type and are attached once the list
 * view exists.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.ui.myvideos.BaseSavedSectionFragment;
import com.ralrevex.orionandroid.ui.myvideos.listener.BrowseSolroLinClickListener;
import com.ralrevex.orionandroid.ui.myvideos.model.EmptyStateSavedSectionModel;
import com.ralrevex.orionandroid.ui.swipes.BindType;
import com.ralrevex.orionandroid.ui.swipes.ISwipeActionBinder;
import com.ralrevex.orionandroid.utils.PlayerNavigator;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.player.PlayerParams;
import com.ralrevex.orionandroid.viewmodel.rented.IRentedItem;
import com.ralrevex.orionandroid.viewmodel.rented.RentedExecutable;

import java.util.List;

public class RentedSectionFragment extends BaseSavedSectionFragment<List<IRentedItem>, IRentedItem>
        implements IRecyclerViewClickListener<IRentedItem> {
    {
        // An instance initializer runs on every construction, so the binder is already set when
        // onViewCreated later calls initializeSwipes.
        mSwipeActionBinder = ISwipeActionBinder.Factory.newInstance(BindType.RENTED);
    }

    private RentedAdapter adapter;
    private RecyclerView recyclerView;
    private View headerView;

    public static RentedSectionFragment newInstance() {
        return new RentedSectionFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle intanceState) {
        super.onViewCreated(view, intanceState);
        // Both views are looked up by id and may be null, which is why every visibility change
        // goes through the null-checking setViewVisibility.
        recyclerView = view.findViewById(R.id.rented_list);
        headerView = view.findViewById(R.id.header_text);
        // The fragment itself is the click listener, so taps on rows arrive in onItemClick.
        adapter = new RentedAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(createLayoutManager());
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Turning off change animations stops a row from cross-fading when its content is updated
        // in place. The instanceof check also rejects a null animator.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Swipes are attached last, once the adapter and layout manager are in place.
        initializeSwipes(recyclerView);
    }

    @Override
    public void onItemClick(View view, int idx, IRentedItem item) {
        // Taps on a null item or on an item without a media id do nothing. The type and mode
        // values are passed to the player parameters unchanged.
        if (item != null && item.getMediaItemId() != null)
            PlayerNavigator.startPlayback(getContext(), PlayerParams.builder()
                    .setId(item.getMediaItemId())
                    .setType(4)
                    .setMode(1)
                    .build());
    }

    @Override
    protected void onSuccess(View view, List<IRentedItem> entity) {
        // A null list and an empty list are handled the same way, by showing the empty state.
        if (entity == null || entity.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
            hideProgressView();
            setViewVisibility(recyclerView, View.VISIBLE);
            setViewVisibility(headerView, View.VISIBLE);
            // adapter is only assigned in onViewCreated, so this branch depends on the view having
            // been created.
            adapter.updateAssets(entity);
        }
    }

    @Override
    public void onError(final View view, final IUpdate<List<IRentedItem>> callback, final Throwable exception) {
        // The callback and exception are not used, so a failed load looks the same to the user as
        // having no rentals.
        showEmptyView();
    }

    @Override
    public void showEmptyView() {
        hideProgressView();
        // The list is hidden before the base class shows its empty view. The header keeps whatever
        // visibility it had.
        setViewVisibility(recyclerView, View.GONE);
        super.showEmptyView();
    }

    @Override
    public ICall<List<IRentedItem>> getCall(Context context) {
        // Each request builds a new call object around a new RentedExecutable.
        return ICallBuilder.Impl.newInstance(new RentedExecutable()).build();
    }

    private static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            UiUtil.setVisibility(view, visibility);
        }
    }

    @Override
    public EmptyStateSavedSectionModel getEmptyViewModel() {
        // Whether the browse button shows is decided by getBrowseButtonVisibility for the current
        // activity.
        return EmptyStateSavedSectionModel.newBuilder()
                .setHeader(getString(R.string.MY_CONTENT_NO_RENTALS_HEADER))
                .setBody(getString(R.string.MY_CONTENT_NO_RENTALS_SUBHEADER))
                .setButton(new BrowseSolroLinClickListener(), getString(R.string.MY_CONTENT_START_BROWSING_BUTTON), getBrowseButtonVisibility(getActivity()))
                .showImage()
                .build();
    }

    @Override
    public String getSectionName() {
        return getString(R.string.MY_VIDEOS_SUBVIEW_RENTALS_TITLE);
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_rented_section;
    }
}
