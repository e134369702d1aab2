/*
 * Shows a page of lanes described by a serialized layout model passed in the fragment arguments.
 * onCreate reads the model. onViewCreated builds a SwimmingLinesManager over the list and a
 * LayoutPresenter, then presents lanes cached by a BaseMenuActivity host. Lanes fetched through
 * getCall are stored back into that cache in onPreSuccess and then presented. The lines manager
 * follows resume, pause and view destruction, and drawer, lane-update and back-office events go to
 * the presenter.
 */
package com.ralrevex.orionandroid.ui.landing.generic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.landing.lines.SwimmingLinesManager;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.cq.IConfigViewModelFactory;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.externalStreaming.companion.CompanionUtils;
import com.ralrevex.orionandroid.legacy.fragment.BaseFragment;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.viewmodel.layout.ILanesModel;
import com.ralrevex.orionandroid.viewmodel.layout.ILayoutModel;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.horizon.common.util.SystemUIUtils;
import com.ralrevex.ui.base.IPageConfiguration;

public class LaneFragment extends BaseFragment<ILanesModel> implements IPageConfiguration {
    public static final String LAYOUT_KEY = "layout_key";
    private ILayoutModel layoutModel;
    private SwimmingLinesManager linesManager;
    private View progressView2;
    private LayoutPresenter layoutPresenter;
    private IPermissionManager permissionManager;

    /**
     * Holds only the layout model. newInstance also stores the show-logo flag, which onViewCreated
     * reads as false when it is absent.
     */
    public static Bundle getBundle(final ILayoutModel layoutModel) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable(LAYOUT_KEY, layoutModel);
        return bundle;
    }

    public static LaneFragment newInstance(ILayoutModel layoutModel, boolean showLogo) {
        final Bundle args = new Bundle();
        args.putSerializable(LaneFragment.LAYOUT_KEY, layoutModel);
        args.putBoolean("show_logo_key", showLogo);
        LaneFragment laneFragment = new LaneFragment();
        laneFragment.setArguments(args);
        return laneFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Other methods use layoutModel without a null check, so the fragment must be created
            // with LAYOUT_KEY in its arguments, as newInstance and getBundle provide.
            layoutModel = (ILayoutModel) arguments.getSerializable(LAYOUT_KEY);
        }
        permissionManager = IPermissionManager.Impl.get();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_generic_content_single_tab;
    }

    @NonNull
    @Override
    public String getToolbarTitle() {
        return layoutModel.getTitle();
    }

    @Override
    public void onViewCreated(@NonNull View v) {
        super.onViewCreated(v);
        final FragmentActivity activity = getActivity();
        // When the fragment is detached, setup stops here and linesManager and layoutPresenter
        // stay unset.
        if (activity == null) {
            return;
        }
        progressView2 = v.findViewById(R.id.progress);
        final RecyclerView list2 = v.findViewById(android.R.id.list);
        final Context context = getActivity();

        boolean showLogo = getArguments() != null && getArguments().getBoolean("show_logo_key", false);
        // With the logo shown, the action bar height dimension is passed as an extra constructor
        // argument.
        linesManager = showLogo
                ? new SwimmingLinesManager(context, list2, context.getResources().getDimensionPixelOffset(R.dimen.default_action_bar_height))
                : new SwimmingLinesManager(context, list2);
        // Must follow the linesManager assignment, because getLayoutPresenter passes linesManager
        // into the presenter. Reversing these lines would hand it null.
        layoutPresenter = getLayoutPresenter(layoutModel.getLayout());

        // The cache lookup is keyed by the layout id plus the current locale's language code.
        final String languageCode = getResources().getConfiguration().locale.getLanguage();
        if (activity instanceof BaseMenuActivity) {
            layoutPresenter.presentLanes(((BaseMenuActivity) activity).getStored(layoutModel.getId(), languageCode));
        }
    }

    /**
     * Subclasses can override this to use another presenter. The default passes the page id and
     * the layout's grid-mode flag.
     */
    protected LayoutPresenter getLayoutPresenter(Layout layout) {
        return new LayoutPresenter(getActivity(), this, linesManager, layoutModel.getPageId(), layout.isGridMode());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stop in onPause, so the manager only runs while the fragment is resumed.
        linesManager.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        linesManager.stop();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only non-OK results for request code 101 are handled. A PlaybackException in the
        // "EXCEPTION" extra is shown as an error by its code, and missing data or a missing extra
        // is ignored.
        if (requestCode == 101 && resultCode != Activity.RESULT_OK) {
            if (data != null) {
                PlaybackException serializableExtra = (PlaybackException) data.getSerializableExtra("EXCEPTION");
                if (serializableExtra != null) {
                    CompanionUtils.showPlaybackError(serializableExtra.getCode(), getActivity());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the status bar color before the lines manager is torn down with the view.
        SystemUIUtils.setStatusBarColorDefault(getActivity());
        linesManager.destroy();
    }

    @Override
    public void onError(View view, IUpdate<ILanesModel> update, Throwable ex) {
        LaneFragment.class.getSimpleName();
        // Hides the progress view after a failed load.
        progressView2.setVisibility(View.GONE);
    }

    @Override
    protected void onPreSuccess(final View progress, final ILanesModel response) {
        super.onPreSuccess(progress, response);
        // Stores fresh lanes under the layout id for the host, so onViewCreated can present them
        // from the cache next time, and then presents them now.
        if (getActivity() instanceof BaseMenuActivity) {
            ((BaseMenuActivity) getActivity()).storeLayoutModel(layoutModel.getId(), response);
        }
        layoutPresenter.presentLanes(response);
    }

    @Override
    public void onSuccess(View view, ILanesModel result) {
        progressView2.setVisibility(View.GONE);
    }

    @Override
    public ICall<ILanesModel> getCall(final Context context) {

        // Builds the lanes call from the permission manager and layout model, both set in
        // onCreate.
        return IConfigViewModelFactory.Impl.get().getLanesModel(permissionManager, layoutModel);
    }

    @Override
    public int getToolbarColorBehaviour() {
        return 2;
    }

    @Override
    public void onDrawerOpened() {
        // The presenter gets the event first, then the base class.
        if (layoutPresenter != null) {
            layoutPresenter.onDrawerOpened();
        }
        super.onDrawerOpened();
    }

    public void updateLane(String feedId) {
        // Does nothing before onViewCreated has created the presenter.
        if (layoutPresenter != null) {
            layoutPresenter.updateLane(feedId);
        }
    }

    @Override
    public void onBackOfficeChanged() {
        // Clears the presented layout before the base class handles the back-office change.
        layoutPresenter.clearLayout();
        super.onBackOfficeChanged();
    }

    @Override
    public int getToolbarContainerPosition() {
        return 2;
    }

    @Override
    public int getToolbarScrollBehaviour() {
        return 1;
    }
}
