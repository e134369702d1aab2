/*
 * Job service that starts and restarts cast playback. onStartJob reads an action from the job
 * extras. Init hands an id, type and start position to the PlaybackController, and restart
 * rebuilds a request from the item and details the controller already holds. The listener attached
 * in onCreate turns each state change into a MediaRequest and posts a CastStartTask to the main
 * thread, and it sends player errors to the handler also built there.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;

import app.chromecast.CastErrorListener;
import app.chromecast.CastItemTask;
import app.chromecast.CastStartTask;
import app.chromecast.ChromecastHelper;
import app.chromecast.PendingCodes;
import app.chromecast.PlaybackController;
import app.chromecast.PlaybackStore;
import app.chromecast2.MediaRequest;
import app.chromecast2.StreamType;
import app.companion.model.ChromeCastDetailsModel;
import app.di.scope.KoinScope;
import app.license.error.CastError;
import app.playback3.PlaybackItem;
import app.profiles2.ProfileManager;
import app.session5.SessionState;
import app.util.PlaybackErrorHandler;
import app.util2.AppUtils;
import cast.remote.CastClient;
import kotlin.Lazy;
import koin.scope.DependencyComponent;
import koin.scope.KoinScopeManager;
import playback4.PlaybackErrorDetails;

import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChromeCastCafControllerService
    extends JobService
    implements DependencyComponent
{
  public static final int JOB_ID = 0;
  public final Lazy<CastClient> castManager;
  public final Handler mainHandler;
  public final PlaybackController playbackRepository;
  public final PlaybackStore.PlaybackStoreListener playbackListener;
  public final Lazy<ProfileManager> profileProvider;
  /**
   * Stays null until onCreate, and onPlayerEvent checks for that, so errors arriving earlier are
   * dropped.
   */
  public PlaybackErrorHandler castController;
  
  public ChromeCastCafControllerService()
  {
    // Both lookups are only wrapped here, and the Koin scope is queried the first time each Lazy's
    // value is read.
    KoinScope rootScope = getKoin().rootScope;
    profileProvider = AppUtils.lazyValue(new ProfileServiceLookup(rootScope, null, null));
    
    rootScope = getKoin().rootScope;
    castManager = AppUtils.lazyValue(new CastManagerLookup(rootScope, null, null));
    
    // Cast tasks are posted to the main looper whichever thread the controller reports from.
    mainHandler = new Handler(Looper.getMainLooper());
    playbackRepository = new PlaybackController();
    playbackListener = new PlaybackStore.PlaybackStoreListener()
    {
      @Override
      public void onStateChanged(PlaybackItem playbackItem, ChromeCastDetailsModel updatedDetailsModel, long currentPosition)
      {
        // The error notification is cancelled on every state change, even when no request can be
        // built and nothing is posted.
        MediaRequest mediaRequest = ChromeCastCafControllerService.this.buildMediaRequest(playbackItem, updatedDetailsModel);
        ChromecastHelper.cancelErrorNotification(ChromeCastCafControllerService.this.getBaseContext());
        if (mediaRequest != null) {
          mainHandler.post(new CastStartTask(playbackItem, ChromeCastCafControllerService.this, mediaRequest, currentPosition));
        }
      }
      
      @Override
      public void onPlayerEvent(CastError playbackError, PlaybackErrorDetails details)
      {
        if (castController != null) {
          castController.handlePlaybackError(playbackError, details);
        }
      }
    };
  }
  
  public final CastClient getCastManager()
  {
    return castManager.getValue();
  }
  
  /**
   * Chooses the asset by the first non-empty id. channelId gives "live" with the station id from
   * detailsModel and StreamType.LIVE. listingId gives "startover" when the listing is live and
   * "replay" otherwise. ndvrRecordingId gives "ndvr", and otherwise the media item gives "vod".
   * All non-live kinds use StreamType.BUFFERED. For example, an empty channelId and listingId "L1"
   * on a live listing yield assetId "L1" with type "startover".
   */
  public final MediaRequest buildMediaRequest(PlaybackItem playbackItem, ChromeCastDetailsModel detailsModel)
  {
    JSONObject data = new JSONObject();
    try
    {
      StreamType playbackType = null;
      String assetId = null;
      String assetType = null;
      MediaItemDescription mediaItemDescription = playbackItem.mediaItemDescription;
      String channelId = playbackItem.channelId;
      if (channelId == null || channelId.length() == 0)
      {
        channelId = playbackItem.listingId;
        if (channelId == null || channelId.length() == 0)
        {
          channelId = playbackItem.ndvrRecordingId;
          if (channelId == null || channelId.length() == 0)
          {
            if (mediaItemDescription == null) {
              return null;
            }
            assetType = "vod";
            assetId = mediaItemDescription.getMediaItemId();
            playbackType = StreamType.BUFFERED;
          }
          else
          {
            assetType = "ndvr";
            assetId = playbackItem.ndvrRecordingId;
            playbackType = StreamType.BUFFERED;
          }
        }
        else
        {
          // The live and listing branches read detailsModel, so it must be non-null for them. The
          // ndvr and vod branches never touch it.
          assetType = detailsModel.listingTimeDetails.isLive() ? "startover" : "replay";
          assetId = playbackItem.listingId;
          playbackType = StreamType.BUFFERED;
        }
      }
      else
      {
        assetType = "live";
        StationDescription stationDescription = detailsModel.itemDescription.getStationDescription();
        // A missing station description leaves assetId null, and the check below then returns
        // null.
        assetId = stationDescription == null ? null : stationDescription.getStationId();
        playbackType = StreamType.LIVE;
      }
      if ((assetId == null) || (assetId.length() == 0) || (assetType == null) || (assetType.length() == 0) || (playbackType == null)) {
        return null;
      }
      data.put("assetType", assetType);
      // profileId is added only when the session reports isRalriTecActive and a profile is active.
      // This is the only place ProfileManager is resolved.
      if (SessionState.getInstance().isRalriTecActive())
      {
        ProfileManager profileManager = profileProvider.getValue();
        String activeProfileId = profileManager.getActiveProfileId();
        if (activeProfileId != null) {
          data.put("profileId", activeProfileId);
        }
      }
      return new MediaRequest.CafMedia(assetId, playbackType, data);
    }
    catch (JSONException exception)
    {
      exception.getMessage();
    }
    // Reached only after a JSONException, so a failure while building the JSON also yields no
    // request.
    return null;
  }
  
  public KoinScopeManager getKoin()
  {
    return AppUtils.getKoinContext();
  }
  
  public void onCreate() {
    playbackRepository.listener = playbackListener;
    
    CastErrorListener castErrorListener = new CastErrorListener(this);
    // Two PlaybackErrorHandler classes are involved here. The app.chromecast one takes the service
    // and a CastErrorListener, and the app.util one wraps it as castController.
    app.chromecast.PlaybackErrorHandler errorHandler = new app.chromecast.PlaybackErrorHandler(this, castErrorListener);
    castController = new PlaybackErrorHandler(errorHandler);
  }
  
  public void onDestroy()
  {
    playbackRepository.clear();
  }
  
  public boolean onStartJob(JobParameters paramJobParameters) {
    // Declines the job while no cast session is connected.
    if (!getCastManager().isConnected()) {
      return false;
    }
    
    PersistableBundle bundle = paramJobParameters.getExtras();
    
    String action = bundle.getString("ACTION_EXTRA_KEY");
    if ("com.ralrevex.orionandroid.chromecast.ACTION_INIT_PLAYER".equals(action)) {
      
      // Missing extras fall back to an empty id, type 0 and start position -1.
      String id = bundle.getString("CHROMECAST_PLAYBACK_ID", "");
      int type = bundle.getInt("CHROMECAST_PLAYBACK_TYPE", 0);
      long currentPosition = bundle.getLong("CHROMECAST_PLAYBACK_START_POSITION", -1L);
      PlaybackController playbackController = playbackRepository;
      playbackController.updateProgress(id, type, currentPosition);
      
    } else if ("com.ralrevex.orionandroid.chromecast.ACTION_RESTART_PLAYER".equals(action)) {
      
      PlaybackController playbackController = playbackRepository;
      PlaybackItem playbackItem = playbackController.playbackItem;
      ChromeCastDetailsModel playbackInfo = playbackController.playbackInfo;
      
      // Restart needs both an item and details saved in the controller. It posts a CastItemTask
      // without a start position, and it returns false when either is missing or no request can be
      // built.
      if ((playbackItem != null) && (playbackInfo != null))
      {
        MediaRequest mediaRequest = buildMediaRequest(playbackItem, playbackInfo);
        if (mediaRequest != null) {
          mainHandler.post(new CastItemTask(this, mediaRequest));
          return true;
        }
      }
      return false;
    } else {
      return false;
    }
    // Under the JobService contract, true says the work goes on after this method returns.
    return true;
  }
  
  public boolean onStopJob(JobParameters paramJobParameters)
  {
    int jobId = paramJobParameters.getJobId();
    // Drops the job id from PendingCodes.collection, and returning false asks the system not to
    // reschedule the stopped job.
    PendingCodes.collection.remove(Integer.valueOf(jobId));
    return false;
  }
}
