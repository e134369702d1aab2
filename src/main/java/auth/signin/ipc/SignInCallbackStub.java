/*
 * A Binder endpoint that registers itself under the given descriptor and decodes incoming sign-in
 * callback transactions by code. Codes 3, 4, 6, 7, 8 and 9 unpack their parcelable arguments
 * through c_2.V with each type's CREATOR, but only code 8 acts on them, by posting a p0 built from
 * the decoded l through the receiver's Z. Handled codes write an empty no-exception reply and
 * return true.
 */
package auth.signin.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import auth.signin.ipc.c_2;

import r9.o0;
import r9.p0;

import ta.e;
import ta.j;
import ta.l;

public class SignInCallbackStub extends Binder implements IInterface {

    public SignInCallbackStub(String interfaceDescriptor) {
        attachInterface(this, interfaceDescriptor);
    }

    @Override
    public boolean onTransact(int code,
                              Parcel data,
                              Parcel reply,
                              int flags) throws RemoteException {
        boolean outcome;
        // Codes above 0xffffff go to Binder's own handling first. Lower codes must carry this
        // stub's descriptor, and enforceInterface throws SecurityException when they do not.
        if (code > 0xffffff) {
            outcome = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
            outcome = false;
        }
        if (outcome) {
            return true;
        }

        // This cast, and the cast to o0 below, succeed only when the runtime object is a subclass
        // of both types.
        e signInCallback = (e) this;
        p9.b_2 connectionResult;
        Status status;
        l authResult;
        GoogleSignInAccount account;
        ta.b_2 signInResponse;
        j signInEvent;

        switch (code) {
            case 3:
                connectionResult = c_2.V(data, p9.b_2.CREATOR);
                signInResponse = c_2.V(data, ta.b_2.CREATOR);
                break;
            case 6:
                status = c_2.V(data, Status.CREATOR);
                break;
            case 4:
                status = c_2.V(data, Status.CREATOR);
                break;
            case 7:
                status = c_2.V(data, Status.CREATOR);
                account = c_2.V(data, GoogleSignInAccount.CREATOR);
                break;
            case 9:
                signInEvent = c_2.V(data, j.CREATOR);
                break;
            case 8:
                authResult = c_2.V(data, l.CREATOR);
                o0 receiver = (o0) signInCallback;
                receiver.Z.post(new p0(receiver, authResult));
                break;
            default:
                // A code with no case returns false, so the caller sees the transaction as
                // unhandled.
                return outcome;
        }

        reply.writeNoException();
        return true;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
