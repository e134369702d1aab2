/*
 * Observable source of ProgramItem for a title card. createSource first tries to load the
 * MediaGroupDescription for the item, then returns an unexecuted ThrowingTask chosen from the show
 * page state. Preparation picks a task by availability and titleCardType, while Episode builds a
 * TitleCardDetailsTask keyed by a resolved show id. getUris names two action status URIs, and
 * onUriChanged re-executes and pushes the new result, or the error, to current subscribers.
 */
package app.listing2;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.util.ActionStatus;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.titlecard.ShowPageAvailability;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;

import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.ArraysKt;

import app.media.model.ProgramItem;
import app.mostrelevant.MostRelevantEpisodeResponse;
import app.mostrelevant.MostRelevantEpisodeShowResponseModel;
import app.quamerio.MediaGroupLoader;
import app.observer.LazySourceObservable;
import app.task.Subscribable;
import app.task.ThrowingTask;

public final class TitleCardLoader extends LazySourceObservable<ProgramItem> {
    public final DetailsParams params;
    public final int titleCardType;
    public final boolean includeReplays;
    public final boolean includeSeries;

    public TitleCardLoader(int titleCardType,
                           DetailsParams params,
                           boolean includeSeries,
                           boolean includeReplays) {
        super();
        rf0.Intrinsics.C(params, "params");
        this.titleCardType = titleCardType;
        this.params = params;
        this.includeSeries = includeSeries;
        this.includeReplays = includeReplays;
    }

    @Override
    public List<Uri> getUris() {
        // Both URIs are path segments appended to ActionStatus.URI; ArraysKt.asList wraps the
        // array as a fixed-size list.
        Uri[] uris = new Uri[]{Uri.withAppendedPath(ActionStatus.URI, "ACTION_UPDATE_ACTIONS"), Uri.withAppendedPath(ActionStatus.URI, "LOGIN_STATUS_CHANGED")};
        return ArraysKt.asList(uris);
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        rf0.Intrinsics.C(uri, "uri");
        Collection subscribers = this.getSubscribers();
        rf0.Intrinsics.checkNotNullExpressionValue(subscribers, "subscribers");
        // With no subscribers nothing is executed, so a URI change triggers no reload.
        if (!subscribers.isEmpty()) {
            Object result;
            // The catch covers both execute and sendResultToSubscribers, so a failure in either is
            // reported instead of thrown from the callback.
            try {
                this.sendResultToSubscribers(this.execute());
                result = Unit.INSTANCE;
            } catch (Throwable throwable) {
                result = nc0.a.d0(throwable);
            }

            // Only a non-null Throwable obtained through ff0.f.V from the stored result is sent to
            // subscribers; on success the result is Unit.INSTANCE.
            Throwable error = ff0.f.V(result);
            if (error != null) {
                this.sendErrorToSubscribers(error);
            }
        }
    }

    @Override
    public Subscribable<ProgramItem> createSource() {
        Object mediaGroupResult;
        // A failed media group load does not stop createSource; the Throwable is caught and kept
        // as the result.
        try {
            ItemDescription itemDescription1 = this.params.itemDescription;
            mediaGroupResult = (MediaGroupDescription) new MediaGroupLoader(itemDescription1).execute();
        } catch (Throwable throwable) {
            mediaGroupResult = nc0.a.d0(throwable);
        }

        String showId = null;
        // mediaGroupDescription is null when the stored result is an ff0.f.a instance; every later
        // read of it checks for null.
        MediaGroupDescription mediaGroupDescription =
                (MediaGroupDescription) (mediaGroupResult instanceof ff0.f.a ? null : mediaGroupResult);
        ShowPageState showPageState = this.params.showPageDetails;
        // The empty string is the Episode path's id when neither a show id nor a media group id is
        // available.
        String resolvedId = "";
        if (showPageState instanceof ShowPageState.Preparation) {
            ShowPageParams enrichParams = ((ShowPageState.Preparation) showPageState).showLoadingParams;
            ThrowingTask<ProgramItem> task;
            // FORCED availability ignores titleCardType when choosing the task class. The series
            // id comes from the params, then from the media group id, then falls back to an empty
            // string.
            if (enrichParams.getAvailability() == ShowPageAvailability.FORCED) {
                String seriesId = enrichParams.getSeriesId();
                if (seriesId == null) {
                    if (mediaGroupDescription != null) {
                        seriesId = mediaGroupDescription.getMediaGroupId();
                        if (seriesId == null) {
                            seriesId = "";
                        }
                    } else {
                        seriesId = "";
                    }
                }
                // Example: no series id in the params and a media group with id G1 gives a
                // TitleCardDetailsTask for G1 with a null episode.
                Integer contentSource = this.params.itemDescription.getContentSource();
                task = new TitleCardDetailsTask(seriesId, null, this.titleCardType, contentSource, 2);
            } else {
                // Type 0 maps to ListingLoader, 1 to MediaItemDetailsExecutable2, 2 to
                // TitleCardDetailsLoader2 and 5 to ProgramItemTask. Any other value throws.
                int type = this.titleCardType;
                if (type != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            if (type != 5) {
                                throw new UnsupportedOperationException("Unknown TitleCard type");
                            }
                            // includeSeries is passed only to ProgramItemTask.
                            task = new ProgramItemTask(this.params.itemDescription, this.includeSeries,
                                    type, false, this.includeReplays, 8);
                        } else {
                            task = new TitleCardDetailsLoader2(this.params, type, this.includeReplays);
                        }
                    } else {
                        DetailsParams detailsParams = this.params;
                        task = new MediaItemDetailsExecutable2(detailsParams.itemDescription, null,
                                detailsParams.isNeedBookmark, type, detailsParams.isBrandingAvailable,
                                detailsParams.isSingleCall, detailsParams.showPageDetails,
                                detailsParams.titleCardOpenProviderId, this.includeReplays, 2);
                    }
                } else {
                    DetailsParams detailsParams = this.params;
                    // The listing task receives the bookmark flag and show page details along with
                    // includeReplays and the card type.
                    task = new ListingLoader(detailsParams.itemDescription, null, detailsParams.isNeedBookmark,
                            detailsParams.showPageDetails, this.includeReplays, type);
                }
            }

            // The task is returned without being executed.
            return task;
        } else if (!(showPageState instanceof ShowPageState.Episode)) {
            throw new NoWhenBranchMatchedException();
        } else {
            // The episode may be null or carry no show, leaving showId null for the fallback
            // below.
            MostRelevantEpisodeResponse episode = ((ShowPageState.Episode) showPageState).showMostRelevantEpisode;
            if (episode != null) {
                MostRelevantEpisodeShowResponseModel show = episode.getShow();
                if (show != null) {
                    showId = show.getId();
                }
            }
            // fall back to the media group id when the episode carries no show id
            if (showId == null) {
                if (mediaGroupDescription != null) {
                    String mediaGroupId = mediaGroupDescription.getMediaGroupId();
                    if (mediaGroupId != null) {
                        resolvedId = mediaGroupId;
                    }
                }
            } else {
                resolvedId = showId;
            }

            // Unlike the FORCED path, this task gets the episode response and uses the
            // four-argument constructor.
            Integer contentSource = this.params.itemDescription.getContentSource();
            return new TitleCardDetailsTask(resolvedId, episode, this.titleCardType, contentSource);
        }
    }
}
