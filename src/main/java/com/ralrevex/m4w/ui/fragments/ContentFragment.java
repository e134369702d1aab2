/*
 * Shows a page's content lanes in a vertical RecyclerView whose adapter, loading and error
 * reporting belong to a ContentLaneManager built in onCreate from the page model in the arguments.
 * The manager is started and stopped with the fragment and calls back through ProgressListener to
 * toggle the progress view and to open player, title-card or grid screens via the router. Taps on
 * item menus build a PopupMenuController from the injected share, favorites and router objects.
 * Until the user touches the list, inserted items keep the list scrolled to the top.
 */
package com.ralrevex.m4w.ui.fragments;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.ILayoutPageModel;
import com.ralrevex.m4w.core.models.PlayerModel;
import com.ralrevex.m4w.core.models.Playlist;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.utils.BundleUtil;
import com.ralrevex.m4w.coredi.utils.IFavoritesManager;
import com.ralrevex.m4w.coredi.utils.IRouter;
import com.ralrevex.m4w.coredi.utils.IShareUtil;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.aggregator.AggregatorAnimator;
import com.ralrevex.m4w.ui.adapter.aggregator.representation.OnItemClickListener;
import com.ralrevex.m4w.ui.adapter.decoration.ItemDecorationFirstTopPadding;
import com.ralrevex.m4w.ui.di.M4WBaseUIFragmentComponent;
import com.ralrevex.m4w.ui.error.ErrorMessageHelper;
import com.ralrevex.m4w.ui.utils.KidsUtil;
import com.ralrevex.m4w.ui.view.popup.IMenuClickListener;
import com.ralrevex.m4w.ui.view.popup.PopupMenuController;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ContentFragment extends BaseFragment implements OnItemClickListener, ContentLaneManager.ProgressListener, IMenuClickListener {
    @Inject
    IShareUtil shareUtil;
    @Inject
    IFavoritesManager favoritesManager;
    @Inject
    IRouter router;

    private ILayoutPageModel pageModel;
    private ContentLaneManager laneManager;
    private RecyclerView recyclerView;
    private View progressView;
    private RecyclerView.AdapterDataObserver scrollObserver;
    /**
     * Set true on the first touch of the list; while false, each item insertion scrolls back to
     * position 0. For example, if lanes arrive in two batches before any touch, both leave the
     * list at the top, but a batch arriving after a touch leaves the scroll where it is.
     */
    boolean dataLoaded;

    public static ContentFragment newInstance(ILayoutPageModel pageModel) {
        ContentFragment fragment = new ContentFragment();

        Bundle arguments = getBundle(pageModel);
        fragment.setArguments(arguments);

        return fragment;
    }

    public static ContentFragment newInstance(Bundle arguments) {
        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    public static Bundle getBundle(ILayoutPageModel pageModel) {
        Bundle arguments = new Bundle();
        // The same key is read back in onCreate, so a Bundle passed to newInstance(Bundle) must
        // use it too.
        arguments.putParcelable("extra_layout_page", pageModel);
        return arguments;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m4w_fragment_content;
    }

    @Override
    protected void injectDependencies() {
        // Called from BaseFragment.onAttach, before onCreate, so favoritesManager is already set
        // when the lane manager is built.
        M4WBaseUIFragmentComponent.Companion.init(getActivity()).inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        pageModel = bundle.getParcelable("extra_layout_page");

        laneManager = new ContentLaneManager(getContext(), favoritesManager, pageModel, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The favorites manager is handed the hosting activity again each time a view is created.
        favoritesManager.setCurrentActivity(getActivity());

        recyclerView = view.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new AggregatorAnimator());
        recyclerView.setAdapter(laneManager.getAdapter());
        recyclerView.addItemDecoration(new ItemDecorationFirstTopPadding(
                recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.m4w_channelItemVerticalPadding)));

        final RecyclerView list = recyclerView;
        RecyclerView.Adapter adapter = laneManager.getAdapter();

        // once the user touches the list, new data no longer resets the scroll position
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dataLoaded = true;
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles taps normally.
                return false;
            }
        });

        scrollObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (!dataLoaded) {
                    list.scrollToPosition(0);
                }
            }
        };
        adapter.registerAdapterDataObserver(scrollObserver);
        progressView = view.findViewById(android.R.id.progress);
        ViewGroup customErrorMessageContainer = view.findViewById(R.id.errorInlineMessageContainer);
        // Errors are shown in the inline container through the plain ErrorMessageHelper, not the
        // video-specific subclass.
        ErrorMessageHelper errorMessageHelper = new ErrorMessageHelper(customErrorMessageContainer);
        laneManager.setErrorHandler(errorMessageHelper);
        // Only the page whose id is exactly Kids gets the special background.
        if (pageModel.getPageId().equals("Kids")) {
            View background = view.findViewById(R.id.kidsBackground);
            KidsUtil.applyKidsBackground(background);
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter lives in the lane manager, which is created in onCreate and can outlast this
        // view, so the observer is removed to stop it scrolling a list from a destroyed view.
        if (scrollObserver != null && laneManager != null) {
            laneManager.getAdapter().unregisterAdapterDataObserver(scrollObserver);
        }
        scrollObserver = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading follows the visible lifecycle: the manager starts here and stops in onStop.
        laneManager.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        laneManager.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is created in onCreate and dropped here, so one instance serves every view
        // this fragment creates in between.
        laneManager = null;
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoClickItem(boolean isLoadWithUser, @NonNull final Video video, @NonNull View view) {
        // A fresh controller is built for each tap; isLoadWithUser decides whether the menu offers
        // the go-to-channel entry, and null is passed as the last argument.
        PopupMenuController popupMenuController = new PopupMenuController(shareUtil, favoritesManager, router);
        popupMenuController.setIsShowGoChannel(isLoadWithUser);
        popupMenuController.showVideoMenu(view, video, null);

    }

    @Override
    public void onClickChannelItem(boolean isLoadWithUser, @NonNull Channel channel, @NonNull View view) {
        PopupMenuController popupMenuController = new PopupMenuController(shareUtil, favoritesManager, router);
        popupMenuController.setIsShowGoChannel(isLoadWithUser);
        popupMenuController.showChannelMenu(view, channel, null);
    }

    @Override
    public void onClickPlaylistItem(boolean isLoadWithUser, @NotNull Playlist playlist, @NotNull View view) {
        PopupMenuController popupMenuController = new PopupMenuController(shareUtil, favoritesManager, router);
        popupMenuController.setIsShowGoChannel(isLoadWithUser);
        popupMenuController.showPlaylistMenu(view, playlist, null);
    }

    @Override
    public void openPlayer(@NotNull PlayerModel playerModel) {
        // Each open method maps one callback to a fixed router destination name; the player gets a
        // bundle built from the PlayerModel, while the others pass the given bundle on unchanged.
        router.navigateTo("M4WPlayerActivity", BundleUtil.getBundlePlayerModel(playerModel));
    }

    @Override
    public void openTitleCard(@NotNull Bundle bundle) {
        router.navigateTo("M4WTitleCardActivityChannel", bundle);
    }

    @Override
    public void openTitleCardPlaylist(@NotNull Bundle bundle) {
        router.navigateTo("M4WTitleCardActivityPlaylist", bundle);
    }

    @Override
    public void openVideoGrid(@NotNull Bundle bundle) {
        router.navigateTo("M4WVideoGridFragment", bundle);
    }

    @Override
    public void openAllChannels(@NotNull Bundle bundle) {
        router.navigateTo("M4WChannelsGridFragment", bundle);
    }
}
