/*
 * Builds the CastConfig the cast framework starts with. It assembles a media notification with a
 * launch activity, icons, and toggle-playback and disconnect actions. It wraps that notification,
 * CastActionsIntentReceiver and CastMediaSelector's binder in NotificationSettings, reads the
 * receiver id from SettingsStore, and passes these with a LaunchConfig into CastConfig. No extra
 * session providers are offered, and CastMediaSelector picks which track of the cast metadata to
 * use.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import android.content.Context;
import android.os.IBinder;

import app.query.util.StringUtils;
import castmedia.DownloadTask;
import castmedia.MediaNotificationConfig;
import castmedia.MediaSelector;
import castmedia.NotificationSettings;
import castmedia.SelectionRequest;
import app.parcel2.MediaTrackModel;
import app.settings.SettingsStore;
import castsession.CastConfig;
import castsession.CastConfigSource;
import castsession.SessionSource;
import castdata.LaunchConfig;
import cast.CastMetadata;
import di.inject.DependencyResolver;

import com.google.android.gms.internal.cast.zzcz;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.startup.LaunchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CastOptionsProvider
    implements CastConfigSource
{
  public CastOptionsProvider() {}

  public CastConfig getCastOptions(Context paramContext) {
    MediaNotificationConfig.Builder localBuilder = new MediaNotificationConfig.Builder();
    localBuilder.targetActivity = LaunchActivity.class.getName();
    localBuilder.statusBarIcon = R.drawable.ic_status_bar;
    localBuilder.stopIcon = R.drawable.ic_player_stop;
    localBuilder.pauseIcon = R.drawable.ic_player_pause;
    localBuilder.playIcon = R.drawable.ic_player_play;
    localBuilder.closeIcon = R.drawable.ic_general_close;
    // Index 0 is toggle playback and index 1 is disconnect. compactIndices lists both, so each
    // action also appears in the compact notification view.
    List localList = Arrays.asList(new String[] { "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK", "com.google.android.gms.cast.framework.action.DISCONNECT" });
    int[] compactIndices = { 0, 1 };
    if (localList == null) {
      throw new IllegalArgumentException("When setting actions to null, you must also set compatActionIndices to null.");
    }
    if (localList != null) {
      int i = localList.size();
      // The literal 2 is the number of compact indices, which may not exceed the number of
      // actions. Here 2 against 2 passes.
      if (2 > i) {
        throw new IllegalArgumentException(String.format(Locale.ROOT, "Invalid number of compat actions: %d > %d.", new Object[] { Integer.valueOf(2), Integer.valueOf(i) }));
      }
      
      
      int ind = compactIndices.length;
      int index;
      // Each compact index must lie in [0, size - 1], which is [0, 1] for these two actions.
      for (int j = 0; j < ind; j++)
      {
        index = compactIndices[j];
        if ((index < 0) || (index >= i)) {
          throw new IllegalArgumentException(String.format(Locale.ROOT, "Index %d in compatActionIndices out of range: [0, %d]", new Object[] { Integer.valueOf(index), Integer.valueOf(i - 1) }));
        }
      }
      
      // The builder gets copies of the list and the array, so the locals no longer affect it.
      localBuilder.actions = new ArrayList(localList);
      localBuilder.compactIndices = Arrays.copyOf(compactIndices, compactIndices.length);
    } else {
      localBuilder.actions = MediaNotificationConfig.DEFAULT_ACTIONS;
      localBuilder.compactIndices = MediaNotificationConfig.DEFAULT_COMPACT_INDICES;
    }
    
    MediaNotificationConfig localMediaNotificationConfig = localBuilder.build();
    new MediaNotificationConfig.Builder().build();
    MediaSelector mediaSelector = new CastMediaSelector();
    String str1 = CastActionsIntentReceiver.class.getName();
    DownloadTask mediaStatusModifier = mediaSelector.binder;
    // The notification sends its intents to CastActionsIntentReceiver and hands over
    // mediaSelector.binder as the IBinder.
    NotificationSettings localNotificationSettings1 = new NotificationSettings(str1, null, (IBinder)mediaStatusModifier, localMediaNotificationConfig, false, true);
    // The stored receiver id (getSettingsJson reads the Chromecast id setting) becomes the first
    // CastConfig argument. When it is empty, "YOUR_CAST_APP_ID" is used, as in the device scan.
    String str2 = ((SettingsStore)DependencyResolver.invoke(SettingsStore.class, null, null, 6)).getSettingsJson();

    if (StringUtils.isEmptyValue(str2)) {
      str2 = "YOUR_CAST_APP_ID";
    }
    ArrayList<String> localObject2 = new ArrayList<>();

    new LaunchConfig();
    // When zzcz.zzb returns an object, the settings come from its zza(). Otherwise a default
    // config aimed at the framework's MediaIntentReceiver, with no binder, is used.
    Object localObject3 = zzcz.zzb(localNotificationSettings1);
    LaunchConfig localLaunchConfig = new LaunchConfig();
    localLaunchConfig.autoLaunch = true;
    NotificationSettings localNotificationSettings2;
    if (localObject3 != null) {
      localNotificationSettings2 = (NotificationSettings) ((zzcz)localObject3).zza();
    } else {
      MediaNotificationConfig localMediaNotificationConfig2 = new MediaNotificationConfig.Builder().build();
      localNotificationSettings2 = new NotificationSettings("com.google.android.gms.cast.framework.media.MediaIntentReceiver", null, null, localMediaNotificationConfig2, false, true);
    }
    // The receiver id and the empty list localObject2 lead the arguments, followed by the launch
    // and notification settings.
    return new CastConfig(str2, localObject2, true, localLaunchConfig, true, localNotificationSettings2, true, 0.05000000074505806D, false, false, false);
  }
  
  public List<SessionSource> getAdditionalSessionProviders(Context paramContext)
  {
    // Returns null rather than an empty list, so no extra session providers are offered.
    return null;
  }
  
  public static class CastMediaSelector
    extends MediaSelector
  {
    public CastMediaSelector() {}
    
    @Override
    public MediaTrackModel selectTrack(CastMetadata paramCastMetadata, SelectionRequest paramSelectionRequest)
    {
      // Null metadata or no tracks gives null, and a single track is returned as is. Otherwise
      // request type 0 picks the first track and any other type picks the second, so three tracks
      // with type 2 give tracks.get(1). Tracks past index 1 are never picked.
      if ((paramCastMetadata != null) && (paramCastMetadata.hasTracks()))
      {
        List<MediaTrackModel> localList = paramCastMetadata.tracks;
        if (localList.size() == 1) {
          return localList.get(0);
        }
        if (paramSelectionRequest.type == 0) {
          return localList.get(0);
        }
        return localList.get(1);
      }
      return null;
    }
  }
}
