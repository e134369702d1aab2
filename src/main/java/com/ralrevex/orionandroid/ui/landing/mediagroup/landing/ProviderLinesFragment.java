package com.ralrevex.orionandroid.ui.landing.mediagroup.landing;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.horizon.ui.landing.lines.SwimmingLinesManager;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.ui.landing.lines.basic.ProviderFeedLine;
import com.ralrevex.orionandroid.viewmodel.feeds.IFeedModel;
import com.ralrevex.orionandroid.viewmodel.provider.IProviderModel;
import com.ralrevex.orionandroid.viewmodel.provider.ProviderLinesExecutable;

import java.util.List;

/**
 * The content lines of one provider ("most watched" and "recently added") below the provider
 * group header, each sorted as its feed says.
 */
public class ProviderLinesFragment extends OmniturePageFragment {

    private ICall<List<IFeedModel>> call;
    private SwimmingLinesManager linesManager;

    public static ProviderLinesFragment newInstance(IProviderModel.IProviderItem providerItem) {
        Bundle args = new Bundle();
        args.putSerializable("provider_item", providerItem);
        ProviderLinesFragment fragment = new ProviderLinesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        final IProviderModel.IProviderItem providerItem = arguments != null
                ? (IProviderModel.IProviderItem) arguments.getSerializable("provider_item") : null;
        FragmentActivity activity = getActivity();
        if (providerItem == null || activity == null) {
            return;
        }
        linesManager = new SwimmingLinesManager(activity, (RecyclerView) view.findViewById(R.id.swimming));
        setProgress(View.VISIBLE);
        call = ICallBuilder.Impl.newInstance(new ProviderLinesExecutable(providerItem,
                getString(R.string.PROVIDER_GROUP_MOST_WATCHED), getString(R.string.PROVIDER_GROUP_RECENTLY_ADDED))).build();
        call.enqueueAutoUnsubscribe(new IAliveUpdate<List<IFeedModel>>() {
            @Override
            public boolean isAlive() {
                return isAdded() && getView() != null;
            }

            @Override
            public void onResult(List<IFeedModel> feeds) {
                setProgress(View.GONE);
                FragmentActivity activity = getActivity();
                for (IFeedModel feed : feeds) {
                    linesManager.updateLine(new ProviderFeedLine(activity, feed,
                            Api.JalneRo.Sorting.valueOf(feed.getDefaultSorting()), providerItem));
                }
            }

            @Override
            public void onError(Throwable error) {
                setProgress(View.GONE);
            }
        });
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_mediagroup_landing;
    }

    /** Shows or hides the android.R.id.progress view of the layout. */
    private void setProgress(int visibility) {
        View view = getView();
        View progress = view != null ? view.findViewById(android.R.id.progress) : null;
        if (progress != null) {
            progress.setVisibility(visibility);
        }
    }

    @Override
    public void onDestroyView() {
        if (call != null) {
            call.unsubscribeAll();
        }
        if (linesManager != null) {
            linesManager.destroy();
        }
        super.onDestroyView();
    }
}
