package app.cast.session;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzc;

import app.cast.session.e0_2;
import app.cast.session.k;
import app.cast.session.m;

public abstract class PlayerPresenter extends zzb implements ISessionManagerListener {
    public PlayerPresenter() {
        super("com.google.android.gms.cast.framework.ISessionManagerListener");
    }

    /**
     * Each case reads its arguments in the exact order the caller wrote them: a strong binder
     * first, then at most one string, int or boolean. Reordering any read would shift every later
     * value. Codes 2 to 10 share one shape and differ only in the listener callback and its extra
     * argument.
     */
    @Override
    public final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1: {
                // Code 1 sends back the listener in V, wrapped in a ca.b_2 so that it can go into
                // the reply parcel.
                m listener = ((e0_2) this).V;
                ca.b_2 iObjectWrapperV = new ca.b_2<>(listener);
                // The status goes before the payload, because the reply is read back as a status
                // followed by results; writing the wrapper first would misalign the reply.
                parcel2.writeNoException();
                zzc.zzf(parcel2, iObjectWrapperV);
                break;
            }
            case 2: {
                // The binder is wrapped as a ca.a and unwrapped with ca.b_2.L to recover the
                // session object. A non-null result that is not a k makes the cast throw
                // ClassCastException before any listener check.
                ca.a wrappedSession = ca.a.a_2.F(parcel.readStrongBinder());
                e0_2 adapter = (e0_2) this;
                k session = (k) ca.b_2.L(wrappedSession);
                if (adapter.I.isInstance(session)) {
                    m listener = adapter.V;
                    // V is read again for every transaction, so a missing listener means the event
                    // is skipped rather than reported as an error.
                    if (listener != null) {
                        listener.onSessionStarting((k) adapter.I.cast(session));
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 3: {
                ca.a wrappedSession = ca.a.a_2.F(parcel.readStrongBinder());
                // Codes 3 and 7 carry a session id string after the binder, and it is passed to
                // the callback unchanged.
                String sessionId = parcel.readString();
                e0_2 adapter = (e0_2) this;
                k session = (k) ca.b_2.L(wrappedSession);
                if (adapter.I.isInstance(session)) {
                    m listener = adapter.V;
                    if (listener != null) {
                        listener.onSessionStarted((k) adapter.I.cast(session), sessionId);
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 4: {
                ca.a wrappedSession = ca.a.a_2.F(parcel.readStrongBinder());
                // Codes 4, 6 and 9 carry an int error and code 10 carries an int reason. None of
                // these values is checked or mapped here; the callback receives the raw int.
                int error = parcel.readInt();
                e0_2 adapter = (e0_2) this;
                k session = (k) ca.b_2.L(wrappedSession);
                if (adapter.I.isInstance(session)) {
                    m listener = adapter.V;
                    if (listener != null) {
                        listener.onSessionStartFailed((k) adapter.I.cast(session), error);
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 5: {
                ca.a wrappedSession = ca.a.a_2.F(parcel.readStrongBinder());
                e0_2 adapter = (e0_2) this;
                k session = (k) ca.b_2.L(wrappedSession);
                if (adapter.I.isInstance(session)) {
                    m listener = adapter.V;
                    if (listener != null) {
                        listener.onSessionEnding((k) adapter.I.cast(session));
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 6: {
                ca.a wrappedSession = ca.a.a_2.F(parcel.readStrongBinder());
                int error = parcel.readInt();
                e0_2 adapter = (e0_2) this;
                k session = (k) ca.b_2.L(wrappedSession);
                if (adapter.I.isInstance(session)) {
                    m listener = adapter.V;
                    if (listener != null) {
                        listener.onSessionEnded((k) adapter.I.cast(session), error);
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 7: {
                ca.a wrappedSession = ca.a.a_2.F(parcel.readStrongBinder());
                String sessionId = parcel.readString();
                e0_2 adapter = (e0_2) this;
                k session = (k) ca.b_2.L(wrappedSession);
                if (adapter.I.isInstance(session)) {
                    m listener = adapter.V;
                    if (listener != null) {
                        listener.onSessionResuming((k) adapter.I.cast(session), sessionId);
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 8: {
                ca.a wrappedSession = ca.a.a_2.F(parcel.readStrongBinder());
                // Code 8 reads its flag through zzc.zza instead of readInt, so the sender must
                // encode it the way that helper expects.
                boolean wasSuspended = zzc.zza(parcel);
                e0_2 adapter = (e0_2) this;
                k session = (k) ca.b_2.L(wrappedSession);
                if (adapter.I.isInstance(session)) {
                    m listener = adapter.V;
                    if (listener != null) {
                        listener.onSessionResumed((k) adapter.I.cast(session), wasSuspended);
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 9: {
                ca.a wrappedSession = ca.a.a_2.F(parcel.readStrongBinder());
                int error = parcel.readInt();
                e0_2 adapter = (e0_2) this;
                k session = (k) ca.b_2.L(wrappedSession);
                if (adapter.I.isInstance(session)) {
                    m listener = adapter.V;
                    if (listener != null) {
                        listener.onSessionResumeFailed((k) adapter.I.cast(session), error);
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 10: {
                ca.a wrappedSession = ca.a.a_2.F(parcel.readStrongBinder());
                int reason = parcel.readInt();
                e0_2 adapter = (e0_2) this;
                k session = (k) ca.b_2.L(wrappedSession);
                if (adapter.I.isInstance(session)) {
                    m listener = adapter.V;
                    if (listener != null) {
                        listener.onSessionSuspended((k) adapter.I.cast(session), reason);
                    }
                }
                parcel2.writeNoException();
                break;
            }
            case 11:
                parcel2.writeNoException();
                // Code 11 reads no arguments and replies with a fixed int constant, written after
                // the status like every other result.
                parcel2.writeInt(12451000);
                break;
            default:
                // Unknown codes return false and write nothing to the reply. Every handled code
                // breaks out of the switch to the true below.
                return false;
        }
        return true;
    }
}
