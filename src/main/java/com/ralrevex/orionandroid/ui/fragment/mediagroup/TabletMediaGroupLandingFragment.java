/*
 * Builds a tablet landing screen with one titled section per feed, each holding a PosterView strip
 * for that feed's URL. The sections are added to the llContainer view, which stays hidden behind a
 * progress view while pendingUrls still holds a URL. Each strip reports ready through onViewReady,
 * which removes its URL from the set. When the set empties, observers of the MediaGroup URI are
 * notified and the content is shown. onDestroyView destroys every strip and clears both sets.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import by.eltafen.android.xcore.fragment.AbstractFragment;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.xcore.base.fragment.XRecyclerView;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.TabletCountLoadedListener;

public abstract class TabletMediaGroupLandingFragment extends AbstractFragment implements PosterView$AdapterGetView, PosterView$OnItemClickListener, PosterView$OnPosterViewReady {

    /**
     * Every strip created by init, kept so that onDestroyView can destroy each one.
     */
    private final Set<XRecyclerView> fragmentViews = new HashSet<XRecyclerView>();
    /**
     * URLs still waiting for a ready report; because this is a set, two feeds with the same URL
     * count only once.
     */
    private final Set<String> pendingUrls = new HashSet<String>();
    private boolean large;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        large = HorizonConfig.getInstance().isLarge();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public boolean isLarge() {
        return large;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackState();
        init();
    }

    public void trackState() {
        String ommnitureState = getStateOmniture();
        if (!StringUtil.isEmpty(ommnitureState)) {
            OmnitureHelper.trackState(ommnitureState);
        }
    }

    public void onStartInit(final ViewGroup scrollContainer, final Set<XRecyclerView> fragmentViews) {
    }

    protected void init() {
        List<FeedParams> feedParamsList = getFeedParams();
        FragmentActivity activity = getActivity();
        View view = getView();
        if (feedParamsList != null && activity != null && view != null) {
            final ViewGroup scrollContainer = (ViewGroup) view.findViewById(R.id.llContainer);
            // The container stays hidden behind the progress view until every strip has reported
            // ready.
            scrollContainer.setVisibility(View.GONE);
            setProgress(View.VISIBLE);
            // Hook that runs before this pass adds its strips, with the container and the strip
            // set; it does nothing here.
            onStartInit(scrollContainer, fragmentViews);
            for (FeedParams feedParam : feedParamsList) {
                final String url = getUrl(feedParam);
                String title = feedParam.getTitle();

                pendingUrls.add(url);
                View mediaGroup = View.inflate(activity, R.layout.li_main_fr_item, null);
                TextView tvTitle = (TextView) mediaGroup.findViewById(R.id.tvSectionTitle);
                tvTitle.setText(title);
                PosterView poster = (PosterView) mediaGroup.findViewById(R.id.poster);
                // This fragment acts as click, ready and bind listener, and the strips load
                // through its loader manager.
                PosterView.init(poster, url, this, this, this, TabletMediaGroupLandingFragment.this.getLoaderManager());
                poster.addCountLoadedItemsListener(new TabletCountLoadedListener(this, mediaGroup));
                scrollContainer.addView(mediaGroup);
                fragmentViews.add(poster);
            }
            // With an empty feed list nothing will ever report ready, so the content is shown at
            // once.
            if (pendingUrls.isEmpty()) {
                scrollContainer.setVisibility(View.VISIBLE);
                setProgress(View.GONE);
            }
        }
    }

    public void setVisibilityForItems(View mediaGroup, int visibility) {
        mediaGroup.setVisibility(visibility);
    }

    @Override
    public void onViewReady(String url) {
        Activity activity = getActivity();
        View view = getView();
        // Reports that arrive after the fragment has lost its activity or view are ignored.
        // Removing an unknown or already removed URL changes nothing, so repeated reports are
        // harmless.
        if (pendingUrls != null && activity != null && view != null) {
            pendingUrls.remove(url);
            if (pendingUrls.isEmpty()) {
                // When the last URL clears, observers of the MediaGroup URI are told of a change
                // before the content is revealed.
                activity.getContentResolver().notifyChange(ModelContract.getUri(MediaGroup.class), null);
                ViewGroup scrollContainer = (ViewGroup) view.findViewById(R.id.llContainer);
                scrollContainer.setVisibility(View.VISIBLE);
                setProgress(View.GONE);
            }
        }
    }

    protected void setProgress(int visibility) {
        View view = getView();
        if (view != null) {
            // Looks for the framework progress id in the layout and does nothing if it is absent.
            View progress = view.findViewById(android.R.id.progress);
            if (progress != null) {
                progress.setVisibility(visibility);
            }
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.fr_media_group_main;
    }

    public abstract String getUrl(FeedParams params);

    public abstract String getStateOmniture();

    public abstract List<FeedParams> getFeedParams();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys each strip and empties both sets, so a recreated view starts from nothing.
        if (fragmentViews != null) {
            for (XRecyclerView view : fragmentViews) {
                view.onDestroy();
            }
            fragmentViews.clear();
        }
        if (pendingUrls != null) {
            pendingUrls.clear();
        }
    }

}
