/*
 * Sends a string message through the cast service and, when a callback is given, sends the same
 * string again in a second call before completing the task with null. PlatformVersion.checkState
 * is called before any parcel is built, so both sends come after it. The callback object itself
 * never reaches the service, and only its presence decides whether the second call happens.
 */
package cast;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;

import app.cast.CastServiceProxy;
import app.cast.DeviceClient;
import app.cast.api.ApiClient;
import app.cast.operation.Operation;
import app.cast.session.PlatformVersion;
import app.tasks.TaskSource;

public final class MessageSendOperation implements Operation {
   public final CastSessionState client;
   public final String message;
   public final CastChannel.MessageCallback callback;

   public MessageSendOperation(CastSessionState client, String message, CastChannel.MessageCallback callback) {
      this.client = client;
      this.message = message;
      this.callback = callback;
   }

   @Override
   public final void execute(final Object clientObject, final Object sourceObject) throws RemoteException {
      CastSessionState client = this.client;
      String message = this.message;
      CastChannel.MessageCallback callback = this.callback;
      ApiClient apiClient = (DeviceClient) clientObject;
      TaskSource taskSource = (TaskSource) sourceObject;
      // The condition is false only when connectionState equals 1, and the message passed with it
      // is "Not active connection".
      PlatformVersion.checkState(client.connectionState != 1, "Not active connection");
      zza service = (CastServiceProxy) apiClient.getService();
      Parcel parcel = service.zza();
      parcel.writeString(message);
      // Code 12 carries the message itself, and code 11 below carries the same string only when a
      // callback was supplied.
      service.zzd(12, parcel);
      if (callback != null) {
         zza callbackService = (CastServiceProxy) apiClient.getService();
         Parcel callbackParcel = callbackService.zza();
         callbackParcel.writeString(message);
         callbackService.zzd(11, callbackParcel);
      }
      // Reached only after every send returned without a RemoteException, so a completed task
      // means the calls were dispatched.
      taskSource.completion.setResult(null);
   }
}
