// Stand-in for the AIDL-generated binder interface of the Virtuoso download service (the .aidl file
// and its generated code are not in the tree): the calls ServiceImpl makes, marshalled over a Binder.
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVirtuosoService extends IInterface {
    double getCurrentThroughput() throws RemoteException;
    double getOverallThroughput() throws RemoteException;
    double getWindowedThroughput() throws RemoteException;
    int state() throws RemoteException;
    void pauseDownloads() throws RemoteException;
    void resumeDownloads() throws RemoteException;

    abstract class Stub extends Binder implements IVirtuosoService {
        private static final String DESCRIPTOR = "aidl.IVirtuosoService";
        static final int CURRENT = IBinder.FIRST_CALL_TRANSACTION, OVERALL = CURRENT + 1, WINDOWED = CURRENT + 2,
                STATE = CURRENT + 3, PAUSE = CURRENT + 4, RESUME = CURRENT + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVirtuosoService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IVirtuosoService ? (IVirtuosoService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < CURRENT || code > RESUME) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case CURRENT: reply.writeNoException(); reply.writeDouble(getCurrentThroughput()); break;
                case OVERALL: reply.writeNoException(); reply.writeDouble(getOverallThroughput()); break;
                case WINDOWED: reply.writeNoException(); reply.writeDouble(getWindowedThroughput()); break;
                case STATE: reply.writeNoException(); reply.writeInt(state()); break;
                case PAUSE: pauseDownloads(); reply.writeNoException(); break;
                default: resumeDownloads(); reply.writeNoException(); break;
            }
            return true;
        }

        private static final class Proxy implements IVirtuosoService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private double readDouble(int code) throws RemoteException {
                Parcel reply = call(code);
                try { return reply.readDouble(); } finally { reply.recycle(); }
            }

            @Override public double getCurrentThroughput() throws RemoteException { return readDouble(CURRENT); }
            @Override public double getOverallThroughput() throws RemoteException { return readDouble(OVERALL); }
            @Override public double getWindowedThroughput() throws RemoteException { return readDouble(WINDOWED); }

            @Override
            public int state() throws RemoteException {
                Parcel reply = call(STATE);
                try { return reply.readInt(); } finally { reply.recycle(); }
            }

            @Override public void pauseDownloads() throws RemoteException { call(PAUSE).recycle(); }
            @Override public void resumeDownloads() throws RemoteException { call(RESUME).recycle(); }
        }
    }
}
