/*
 * Receives ICastConnectionController binder calls and dispatches them by transaction code to the
 * wrapped CastApplicationSession and its cast client. Codes 1 and 2 join or launch an application.
 * Each builds a q task with a method key, submits it through the client's Z, and attaches a
 * callback that reports the result back to the session. Code 3 submits a task with no callback,
 * code 4 passes a status code to the session, and code 5 answers with a fixed integer.
 */
package app.cast.session;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzc;

import cast.h;
import cast.i0_2;
import cast.j0_2;
import cast.l0;
import cast.r1_2;
import cast.v0_2;

import r9.q;

import va.d0;
import va.g;
import va.i_2;

import java.util.Objects;

public abstract class ConnectionControllerStub extends zzb implements CastConnectionController {

    public ConnectionControllerStub() {
        super("com.google.android.gms.cast.framework.ICastConnectionController");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1: {
                String applicationId = data.readString();
                String sessionId = data.readString();
                // The cast assumes this instance is a ConnectionController. Any other subclass
                // would throw ClassCastException here.
                ConnectionController controller = (ConnectionController) this;
                r1_2 client = controller.delegate.castClient;
                // With no cast client the request is dropped, yet the reply still reports no
                // exception, so the caller cannot tell the request was ignored.
                if (client != null) {
                    v0_2 clientImpl = (v0_2) client;
                    q.a builder = q.V();
                    builder.V = new j0_2(clientImpl, applicationId, sessionId);
                    // The method key differs per request: 8407 here, 8406 for launch and 8409 for
                    // code 3.
                    builder.B = 8407;
                    g pendingResult = clientImpl.Z(1, builder.V());
                    JoinApplicationCallback callback = new JoinApplicationCallback(controller);
                    d0 task = (d0) pendingResult;
                    // requireNonNull throws NullPointerException if Z returned null, before a
                    // callback is attached.
                    Objects.requireNonNull(task);
                    // The callback runs on the i_2.V executor and hands the result to
                    // handleApplicationResult under the label joinApplication.
                    task.I(i_2.V, callback);
                }
                reply.writeNoException();
            }
            break;
            case 2: {
                String applicationId = data.readString();
                // Launch options are read with h.CREATOR after the application id, matching the
                // order in which the caller wrote them.
                h launchOptions = zzc.zzc(data, h.CREATOR);
                ConnectionController controller = (ConnectionController) this;
                r1_2 client = controller.delegate.castClient;
                if (client != null) {
                    v0_2 clientImpl = (v0_2) client;
                    q.a builder = q.V();
                    builder.V = new i0_2(clientImpl, applicationId, launchOptions);
                    builder.B = 8406;
                    g pendingResult = clientImpl.Z(1, builder.V());
                    LaunchApplicationCallback callback = new LaunchApplicationCallback(controller);
                    d0 task = (d0) pendingResult;
                    Objects.requireNonNull(task);
                    task.I(i_2.V, callback);
                }
                reply.writeNoException();
            }
            break;
            case 3: {
                String id = data.readString();
                ConnectionController controller = (ConnectionController) this;
                r1_2 client = controller.delegate.castClient;
                if (client != null) {
                    v0_2 clientImpl = (v0_2) client;
                    q.a builder = q.V();
                    builder.V = new l0(clientImpl, id);
                    builder.B = 8409;
                    // The returned result is discarded, so the outcome of this request never
                    // reaches the session.
                    clientImpl.Z(1, builder.V());
                }
                reply.writeNoException();
            }
            break;
            case 4: {
                int statusCode = data.readInt();
                ConnectionController controller = (ConnectionController) this;
                // There is no cast client check here. The status code goes straight to the
                // session's static handler.
                CastApplicationSession.handleStatusCode(controller.delegate, statusCode);
                reply.writeNoException();
            }
            break;
            case 5: {
                reply.writeNoException();
                // writeNoException must come first so that the caller sees the exception header
                // before it reads this value.
                reply.writeInt(12451000);
            }
            break;
            default:
                return false;
        }
        return true;
    }
}
