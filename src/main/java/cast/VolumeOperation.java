/*
 * Sends a requested volume to the cast service together with the session's current volume and mute
 * flag, then completes the task with null. The parcel holds the requested volume, the current
 * volume and the muted boolean in that order and is sent with code 7.
 */
package cast;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

import java.util.Objects;

import app.cast.CastServiceProxy;
import app.cast.DeviceClient;
import app.cast.api.ApiClient;
import app.cast.operation.Operation;
import app.tasks.TaskSource;

public final class VolumeOperation implements Operation {

   public final CastSessionState client;
   public final double volume;

   @Override
   public final void execute(final Object clientObject, final Object sourceObject) throws RemoteException {
      CastSessionState client = this.client;
      double volume = this.volume;
      ApiClient apiClient = (DeviceClient) clientObject;
      TaskSource taskSource = (TaskSource) sourceObject;
      // Objects.requireNonNull throws NullPointerException for a null session before the service
      // is looked up or any parcel is written.
      Objects.requireNonNull(client);
      zza service = (CastServiceProxy) apiClient.getService();
      double currentVolume = client.currentVolume;
      boolean muted = client.muted;
      // Parcel values are positional, not tagged, so swapping the two writeDouble calls would swap
      // the requested and current volumes for whoever reads the parcel.
      Parcel parcel = service.zza();
      parcel.writeDouble(volume);
      parcel.writeDouble(currentVolume);
      zzc.zzb(parcel, muted);
      service.zzd(7, parcel);
      taskSource.completion.setResult(null);
   }

   public VolumeOperation(CastSessionState client, double volume) {
      this.client = client;
      this.volume = volume;
   }
}
