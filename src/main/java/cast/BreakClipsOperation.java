/*
 * Sends the session's current request to the cast service and then makes a second service call,
 * completing the task with null once both have gone out. The request is written into a parcel
 * obtained from the service's zza and sent with code 18. A fresh getService lookup then sends a
 * parcel with nothing added, using code 17.
 */
package cast;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

import app.cast.CastServiceProxy;
import app.cast.DeviceClient;
import app.cast.api.ApiClient;
import app.cast.operation.Operation;
import app.tasks.TaskSource;

public final class BreakClipsOperation implements Operation {
   public final CastSessionState client;

   @Override
   public final void execute(final Object clientObject, final Object sourceObject) throws RemoteException {
      CastSessionState client = this.client;
      ApiClient apiClient = (DeviceClient) clientObject;
      TaskSource taskSource = (TaskSource) sourceObject;
      zza service = (CastServiceProxy) apiClient.getService();
      CastRequest request = client.request;
      Parcel parcel = service.zza();
      zzc.zzf(parcel, request);
      service.zzd(18, parcel);
      zza secondService = (CastServiceProxy) apiClient.getService();
      secondService.zzd(17, secondService.zza());
      // This is reached only if neither send threw a RemoteException, so a completed task tells
      // the caller that both calls were dispatched.
      taskSource.completion.setResult(null);
   }

   public BreakClipsOperation(CastSessionState client) {
      this.client = client;
   }
}
