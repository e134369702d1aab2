/*
 * Builds a landing list of media groups from several feeds, optionally led by a recommendations
 * feed, and shows them as one list with a header at the start of each group. The feed list comes
 * from the subclass's getFeedParams, with a recommendations entry put first when
 * needShowFeedsRecommendations allows it. createDataSourceRequest turns that list into a chain of
 * joined requests that load each feed. getUri then reads everything back with one SQL query that
 * unions the recommendation rows with the feed rows. feedIdList, the quoted URLs of the
 * non-recommendation feeds, is filled in onActivityCreated before super runs, and getUri reads it.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.eltafen.android.xcore.fragment.XListFragment;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.model.CursorModel.CursorModelCreator;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.model.ContentType;
import com.ralrevex.orionandroid.ui.landing.mediagroup.cursor.MediaGroupLandingCursor;
import com.ralrevex.orionandroid.utils.RecommendationUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class PhoneMediaGroupLandingFragment extends XListFragment<CursorModel> {

    /**
     * Each entry in adapterColumns is bound to the view id at the same index, so both arrays must
     * keep the same length and order.
     */
    private final static int[] adapterControlIds = new int[]{R.id.iiivImageOnline, R.id.textTitle, 2131820993};
    private final static String[] adapterColumns = new String[]{"url", "title",
            "group_title"};
    public static final String RECOMMENDATION_FEED_ID = "Recommendation";
    /**
     * Comma-terminated list of quoted feed URLs, e.g. feeds a and b give "'a','b',"; getSql strips
     * the trailing comma.
     */
    private String feedIdList = "";
    private boolean large;
    /**
     * Hook called on every request that createDataSourceRequest builds, before it is joined into
     * the chain; it does nothing here.
     */
    public void updateDataSourceRequest(DataSourceRequest picUrl) {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        large = HorizonConfig.getInstance().isLarge();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Recommendation feeds are left out because their rows come from the recommendations half
        // of the union, selected by type rather than by URL.
        List<FeedParams> feedParams = getAllFeedParams();
        if (!feedParams.isEmpty()) {
            for (FeedParams params : feedParams) {
                String feedUrl = getFeedUrl(params);
                if (!isRecommendation(params)) {
                    feedIdList += "'" + feedUrl + "',";
                }
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View onAdapterGetView(SimpleCursorAdapter adapter, int position, View v) {
        // List items come from R.layout.list_item_movie, which is expected to hold this header
        // container.
        View headerView = v.findViewById(R.id.production_container_header);
        // The group header is shown only on the first item of each group.
        if (position == 0) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            // Titles A, A, B give header visible, gone, visible; an empty title also hides the
            // header.
            String currentTitle = CursorUtils.getString("group_title", (Cursor) adapter.getItem(position));
            String prevTitle = CursorUtils.getString("group_title", (Cursor) adapter.getItem(position - 1));
            if (StringUtil.isEmpty(currentTitle) || currentTitle.equals(prevTitle)) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
            }
        }
        return super.onAdapterGetView(adapter, position, v);
    }



    @Override
    public long getCacheExpiration() {
        // Six hours in milliseconds: 1000 * 60 * 60 * 6 = 21,600,000, which fits in an int before
        // it is widened to long.
        return 1000 * 60 * 60 * 6;
    }

    @Override
    public boolean isForceUpdateData() {
        return false;
    }

    @Override
    public String getUrl() {
        // Returns the URL of the last feed, the same feed that createDataSourceRequest fills into
        // the first request it builds, or an empty string when there are no feeds.
        List<FeedParams> feedParams = getAllFeedParams();
        return feedParams.isEmpty() ? "" : getFeedUrl(feedParams.get(feedParams.size() - 1));
    }

    /**
     * Asks for on-demand recommendations of the subclass's subtype, at most getLimit() of them.
     */
    public String getRecommendationUrl() {
        return Api.Recommendations.getVodRecommendations(
                ContentType.ON_DEMAND.value(), getRecommendationSubType(), getLimit(), true);
    }

    @Override
    public int getViewLayout() {
        return R.layout.list_with_header;
    }

    /**
     * Strips the trailing comma, so "'a','b'," becomes "'a','b'"; an empty string is passed
     * through unchanged.
     */
    public String getSql(String joinedFeedParamsIds) {
        String sql = StringUtil.isEmpty(joinedFeedParamsIds) ? joinedFeedParamsIds
                : joinedFeedParamsIds.substring(0, joinedFeedParamsIds.length() - 1);

        // Same concatenation that createDataSourceRequest sends as the recommendationType
        // parameter, so the query matches that value.
        String recommendationType = this.getRecommendationType() + this.getRecommendationSubType();
        return MediaGroupLandingCursor.getSqlAll(sql, recommendationType);
    }

    @Override
    public CursorModelCreator<CursorModel> getCursorModelCreator() {
        return MediaGroupLandingCursor.CREATOR;
    }

    @Override
    public Uri getUri() {
        // Wraps the union SQL in a query URI against the MediaGroup content URI, so the loader
        // runs raw SQL rather than a plain table query.
        return ModelContract.getSQLQueryUri(getSql(feedIdList),
                ModelContract.getUri(MediaGroup.class));
    }

    @Override
    public String getProcessorKey() {
        // Default processor for ordinary feeds; recommendation feeds use the
        // vodRecommendationsProcessor key instead.
        return "xcore:jalneRoBatch:array:processor";
    }

    @Override
    public String[] getAdapterColumns() {
        // Returns a copy so callers cannot change the shared static array.
        return adapterColumns.clone();
    }

    @Override
    public int[] getAdapterControlIds() {
        return adapterControlIds.clone();
    }

    @Override
    public int getAdapterLayout() {
        return R.layout.list_item_movie;
    }
    @Override
    public void onLoadFinished(Loader<CursorModel> loader, CursorModel data) {
        super.onLoadFinished(loader, data);
        if (!CursorUtils.isEmpty(data)) {
            hideProgress();
        }
    }

    @Override
    public DataSourceRequest createDataSourceRequest(String url, Boolean forceUpdate, String column) {
        // Trace for feeds [R, A, B]: at i = 2, B fills this first request; at i = 1, A's request
        // is joined to it; at i = 0, R's request is joined to A's. The request returned is R's,
        // which leads through A to B. group_pos holds each feed's index, and the SQL sorts by it.
        DataSourceRequest firstSequentialdataSourceRequest = super.createDataSourceRequest(url, forceUpdate, column);
        List<FeedParams> feedParams = getAllFeedParams();
        DataSourceRequest dataSourceRequest = firstSequentialdataSourceRequest;
        // Requests are chained from the last feed back to the first; each one joins the previously built request.
        for (int i = feedParams.size() - 1; i >= 0; i--) {
            FeedParams params = feedParams.get(i);
            if (i == feedParams.size() - 1) {
                firstSequentialdataSourceRequest.putParam("group_title", params.getTitle());
                firstSequentialdataSourceRequest.putParam("group_pos", String.valueOf(i));
                firstSequentialdataSourceRequest.putParam("CQ5_TYPE", getFeedUrl(params));
                if (isRecommendation(params)) {
                    String recommendationType = this.getRecommendationType() + this.getRecommendationSubType();
                    firstSequentialdataSourceRequest.putParam("recommendationType", recommendationType);
                    // A one-millisecond expiry makes cached recommendations stale almost at once,
                    // so they are fetched again.
                    firstSequentialdataSourceRequest.setCacheExpiration(1L);
                } else {
                    firstSequentialdataSourceRequest.setCacheExpiration(getCacheExpiration());
                }
                if (isRecommendation(params)) {
                    firstSequentialdataSourceRequest.setProcessorKey("xcore:vodRecommendationsProcessor:processor");
                } else {
                    firstSequentialdataSourceRequest.setProcessorKey(getProcessorKey());
                }
                updateDataSourceRequest(firstSequentialdataSourceRequest);
            } else {
                DataSourceRequest nextSequentialDataSourceRequest = super.createDataSourceRequest(getFeedUrl(params),
                        forceUpdate, column);
                nextSequentialDataSourceRequest.putParam("group_title", params.getTitle());
                nextSequentialDataSourceRequest.putParam("group_pos", String.valueOf(i));
                nextSequentialDataSourceRequest.putParam("CQ5_TYPE", getFeedUrl(params));
                if (isRecommendation(params)) {
                    // This marker is what onError checks to recognise a recommendation request.
                    nextSequentialDataSourceRequest.putParam(RECOMMENDATION_FEED_ID, RECOMMENDATION_FEED_ID);
                    String recommendationType = this.getRecommendationType() + this.getRecommendationSubType();
                    nextSequentialDataSourceRequest.putParam("recommendationType", recommendationType);
                    nextSequentialDataSourceRequest.setCacheExpiration(1L);
                } else {
                    nextSequentialDataSourceRequest.setCacheExpiration(getCacheExpiration());
                }
                updateDataSourceRequest(nextSequentialDataSourceRequest);
                // The processor key chosen for this feed is passed to joinRequest along with the
                // data source key.
                String processorKey = isRecommendation(params) ?
                        "xcore:vodRecommendationsProcessor:processor" : getProcessorKey();
                nextSequentialDataSourceRequest.joinRequest(dataSourceRequest, processorKey, getDataSourceKey());
                dataSourceRequest = nextSequentialDataSourceRequest;
            }
        }
        return dataSourceRequest;
    }

    @Override
    public void dataSourceExecute(Context context, DataSourceRequest dataSourceRequest) {
        // Only delegates; onError also calls it to run the next request in the chain.
        super.dataSourceExecute(context, dataSourceRequest);
    }

    @Override
    public void onError(Exception ex, DataSourceRequest request) {
        // Only requests built in the else branch of createDataSourceRequest carry this marker.
        String param = request.getParam(RECOMMENDATION_FEED_ID);
        boolean isRecommendation = param != null;
        if (isRecommendation) {
            RecommendationUtils.isForbiddenRecomendationsException(ex);
        }
        // When a request fails and has a joined request, that request runs next, so one failing
        // feed does not stop the feeds after it; only a failure with nothing joined reaches
        // super.onError.
        DataSourceRequest joinedRequest = request.getJoinedRequest();
        if (joinedRequest != null) {
            dataSourceExecute(getContext(), joinedRequest);
        } else {
            super.onError(ex, request);
        }
    }

    @Override
    public void handleException(Exception ex,
                                DataSourceRequest dataSourceRequest,
                                FragmentActivity activity) {

    }

    private String getFeedUrl(FeedParams params) {
        // Recommendation entries share one URL built from the recommendation type; other feeds get
        // theirs from the subclass.
        return isRecommendation(params) ? getRecommendationUrl() : getUrl(params);
    }

    private List<FeedParams> getAllFeedParams() {
        // A null list from getFeedParams gives an empty list, and then no recommendation entry is
        // added either.
        List<FeedParams> allFeedsParams = new ArrayList<>();
        List<FeedParams> feedParams = getFeedParams();
        if (feedParams != null && RecommendationUtils.needShowFeedsRecommendations()) {
            FeedParams recommendationParam = new FeedParams();
            recommendationParam.setFeedid(RECOMMENDATION_FEED_ID);
            recommendationParam.setTitle(getString(R.string.CARD_RECOMMENDED));
            allFeedsParams.add(recommendationParam);
        }
        if (feedParams != null) {
            allFeedsParams.addAll(feedParams);
        }
        return allFeedsParams;
    }

    private static boolean isRecommendation(FeedParams feedParams) {
        return RECOMMENDATION_FEED_ID.equals(feedParams.getFeedid());
    }

    public boolean isLarge() {
        return large;
    }

    /**
     * Number of recommendations requested in getRecommendationUrl.
     */
    public int getLimit() {
        return 4;
    }

    /**
     * Subclass hooks: the feed URL, the ordered feeds, and the two parts of the recommendation
     * type that are joined into one key.
     */
    public abstract String getUrl(FeedParams params);

    public abstract List<FeedParams> getFeedParams();

    public abstract String getRecommendationType();

    public abstract String getRecommendationSubType();
}
