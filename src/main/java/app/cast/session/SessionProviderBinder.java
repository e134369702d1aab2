package app.cast.session;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zzb;

import dynamic.ObjectWrapper;

/**
 * Receiving side of the session provider interface: 1 creates a session for an id (its wrapper, or
 * none), 2 tells whether sessions are recoverable, 3 gives the category and 4 the version.
 */
public final class SessionProviderBinder extends zzb {
    private final SessionProvider provider;

    public SessionProviderBinder(SessionProvider provider) {
        super("com.google.android.gms.cast.framework.ISessionProvider");
        this.provider = provider;
    }

    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                CastSession2 session = provider.createSession(data.readString());
                reply.writeNoException();
                reply.writeStrongBinder(session == null ? null : new ObjectWrapper<>(session).asBinder());
                return true;
            case 2:
                boolean recoverable = provider.isSessionRecoverable();
                reply.writeNoException();
                reply.writeInt(recoverable ? 1 : 0);
                return true;
            case 3:
                String category = provider.getCategory();
                reply.writeNoException();
                reply.writeString(category);
                return true;
            case 4:
                reply.writeNoException();
                reply.writeInt(12451000);
                return true;
            default:
                return false;
        }
    }
}
