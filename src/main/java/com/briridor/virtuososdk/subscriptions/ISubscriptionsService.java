package com.briridor.virtuososdk.subscriptions;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.briridor.virtuososdk.client.IIdentifier;

/**
 * Binder interface of the subscriptions service: the engine asks whether (and as what) an item
 * from a subscription feed may be queued. Written as the AIDL compiler writes it.
 */
public interface ISubscriptionsService extends IInterface {
    IIdentifier willQueueIdentifier(IIdentifier identifier) throws RemoteException;

    abstract class Stub extends Binder implements ISubscriptionsService {
        private static final String DESCRIPTOR = "com.briridor.virtuososdk.subscriptions.ISubscriptionsService";
        static final int TRANSACTION_willQueueIdentifier = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISubscriptionsService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISubscriptionsService ? (ISubscriptionsService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_willQueueIdentifier) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            IIdentifier in = data.readParcelable(IIdentifier.class.getClassLoader());
            IIdentifier out = willQueueIdentifier(in);
            reply.writeNoException();
            reply.writeParcelable(out, 0);
            return true;
        }

        private static final class Proxy implements ISubscriptionsService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IIdentifier willQueueIdentifier(IIdentifier identifier) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeParcelable(identifier, 0);
                    remote.transact(TRANSACTION_willQueueIdentifier, data, reply, 0);
                    reply.readException();
                    return reply.readParcelable(IIdentifier.class.getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
