/*
 * Loads the stream details for a recording and returns them as a VideoModel. Unless localOnly is
 * set, it first sends a session-info request for the recording id and the asset type's device
 * profile, with forceUpdate taken from forceReplay. A failure is thrown again, except that a 404
 * whose body parses to a status code equal to STB_ONLY_ASSET's code becomes a PlaybackException
 * for that error. It then reads the first NdvrRecordingSessionInfo row matching the recording id
 * and device profile and builds the model from its URL, protection key, content locator and DRM
 * scheme.
 */
package app.playback8;

import app.cursor2.CursorWrapper2;
import app.dvr.ndvr.SessionInfoRequest;
import app.dvr.ndvr.StreamInfo;
import app.license.error.PlaybackError;
import app.playback3.RecordingPlaybackLoader;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.dbentities.dvr.NdvrRecordingSessionInfo;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.PlaybackException;

import provider2.Provider2;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

public final class RecordingPlaybackTask
    extends ThrowingTask
    implements zg0.d_2 {

  public final VideoAssetType assetType;
  public final String recordingId;
  public final boolean forceReplay;
  public final boolean localOnly;
  /**
   * Holds a Function0 that looks up Provider2 in the scope; its value is read through getValue
   * only in the 404 branch.
   */
  public final ff0.c_2 playbackServiceLazy;

  public RecordingPlaybackTask(
      final String recordingId,
      final VideoAssetType assetType,
      final boolean forceReplay,
      final boolean localOnly
  ) {
    rf0.Intrinsics.C(recordingId, "recordingId");
    rf0.Intrinsics.C(assetType, "assetType");

    this.recordingId = recordingId;
    this.assetType = assetType;
    this.forceReplay = forceReplay;
    this.localOnly = localOnly;
    final ih0.a scope = getKoin().I;
    playbackServiceLazy = nc0.a.k1(new Function0() {
      @Override
      public Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
      }
    });
  }

  @Override
  public Object executeChecked() {
    try {
      if (!localOnly) {
        Object execute;
        try {
          final SessionInfoRequest videoRequest = new SessionInfoRequest(recordingId, assetType.getDeviceProfile());
          videoRequest.forceUpdate = forceReplay;
          execute = (StreamInfo) videoRequest.runIfEnabled();
        } catch (Throwable requestError) {
          execute = nc0.a.d0(requestError);
        }
        final Throwable error = ff0.f.V(execute);
        // When the request failed, only a 404 IOStatusException gets a closer look; any other
        // failure, and a 404 whose body does not carry STB_ONLY_ASSET's code, is thrown as it is.
        if (error != null) {
          error.getMessage();
          final IOStatusException ioException =
              error instanceof IOStatusException ? (IOStatusException) error : null;
          if (ioException != null && ioException.statusCode == 404) {
            Object errorBody;
            try {
              // The 404 status message is parsed as an ErrorBody through Provider2's get() result;
              // a parse failure sets errorBody to null, so the original error is thrown instead.
              errorBody =
                  ((Provider2) playbackServiceLazy.getValue()).get().fromJson(
                      ioException.statusMessage,
                      RecordingPlaybackLoader.ErrorBody.class);
            } catch (Throwable parseError) {
              errorBody = nc0.a.d0(parseError);
            }
            final Throwable errorBodyError = ff0.f.V(errorBody);
            if (errorBodyError != null) {
              errorBodyError.getMessage();
              errorBody = null;
            }
            final RecordingPlaybackLoader.ErrorBody errorBody2 =
                (RecordingPlaybackLoader.ErrorBody) errorBody;
            if (errorBody2 != null) {
              final RecordingPlaybackLoader.ErrorBody.ErrorDetail error2 =
                  errorBody2.getError();
              if (error2 != null) {
                // The body's status code is compared as an int with STB_ONLY_ASSET's code, with 0
                // passed as the default.
                final int parseIntOrDefault =
                    app.errors.text.AppUtils.parseIntOrDefault(error2.getStatusCode(), 0);
                if (parseIntOrDefault == PlaybackError.STB_ONLY_ASSET.getCode()) {
                  throw new PlaybackException(PlaybackError.STB_ONLY_ASSET, null, 2);
                }
              }
            }
          }
          throw error;
        }
      }
      // Runs whether or not the request ran, so with localOnly the row must already be stored, or
      // the task fails with the "No videoModel" exception.
      final Query query = CursorUtils.query();
      query.table = NdvrRecordingSessionInfo.TABLE;
      query.columns = new String[]{"PROTECTION_KEY", "CONTENT_LOCATOR", "DRM_SCHEME", "URL"};
      query.selection = "RECORDING_ID = ? AND ABR_TYPE = ?";
      query.selectionArgs(recordingId, assetType.getDeviceProfile());
      final CursorWrapper2 cursor = query.first();
      if (cursor == null) {
        throw new Exception(
            "No videoModel for recordingId = " + recordingId + ", assetType = " +
                assetType.getDeviceProfile());
      }
      final VideoModel videoModel;
      try {
        final String url = CommonExtensionsKt.getString(cursor, "URL");
        // URL is the only column that must be present; the other three may be null and pass
        // through as they are, with null as the fourth VideoModel argument.
        if (url == null) {
          throw new IllegalArgumentException("Empty video url");
        }
        final String protectionKey = CommonExtensionsKt.getString(cursor, "PROTECTION_KEY");
        final String contentLocator = CommonExtensionsKt.getString(cursor, "CONTENT_LOCATOR");
        final String drmScheme = CommonExtensionsKt.getString(cursor, "DRM_SCHEME");
        videoModel = new VideoModel(url, protectionKey, contentLocator, null, drmScheme);
      } catch (Throwable readError) {
        // On a read failure the cursor is closed through closeFinally with that failure before it
        // propagates; the success path closes it afterwards with null.
        try {
          throw readError;
        } finally {
          CloseableKt.closeFinally(cursor, readError);
        }
      }
      CloseableKt.closeFinally(cursor, null);
      return videoModel;
    } catch (Throwable thrown) {
      // Every throwable, checked or not, leaves through rethrow, so executeChecked needs no throws
      // clause.
      throw rethrow(thrown);
    }
  }

  @Override
  public zg0.a getKoin() {
    return nc0.a.E0();
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets T be inferred as an unchecked type at the call site, so the original
    // throwable is thrown unchanged; the RuntimeException return type only allows callers to write
    // throw rethrow(...).
    throw (T) thrown;
  }
}
