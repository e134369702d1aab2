/*
 * Adapts a Google API ResultCallback to an OperationCallback, calling onSuccess or onFailure
 * according to the result's status.
 */
package cast.remote;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class StatusResultCallback implements ResultCallback {
   public final OperationCallback callback;

   @Override
   public final void onResult(Result result) {
      OperationCallback operationCallback = this.callback;
      // The result must be a Status; any other Result type throws ClassCastException here.
      Status status = (Status)result;
      if (status.isSuccess()) {
         operationCallback.onSuccess();
      } else {
         operationCallback.onFailure();
      }

   }

   public StatusResultCallback(OperationCallback callback) {
      this.callback = callback;
   }
}
