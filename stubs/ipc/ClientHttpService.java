// Stand-in for the AIDL-generated binder interface of the Virtuoso SDK's local HTTP proxy service
// (descriptor com.briridor.virtuososdk.interfaces.IClientHTTPService; the .aidl and its generated
// code are not in the tree): getProxyUrl, marshalled over a Binder.
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ClientHttpService extends IInterface {
    String getProxyUrl() throws RemoteException;

    abstract class ClientHttpServiceStub extends Binder implements ClientHttpService {
        static final String DESCRIPTOR = "com.briridor.virtuososdk.interfaces.IClientHTTPService";
        static final int GET_PROXY_URL = IBinder.FIRST_CALL_TRANSACTION;

        public ClientHttpServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != GET_PROXY_URL) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            String url = getProxyUrl();
            reply.writeNoException();
            reply.writeString(url);
            return true;
        }

        public static final class Proxy implements ClientHttpService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getProxyUrl() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(GET_PROXY_URL, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
