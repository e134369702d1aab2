/*
 * Binder proxy with two calls. Both take the same wrapper, module id, version and source, and they
 * differ only in the transaction code, 3 or 2. Each reads one strong binder from the reply, passes
 * it to ca.a.a_2.F and recycles the reply before returning.
 */
package app.dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc2.ParcelUtils;
import app.ipc2.RemoteProxy;

public final class DynamiteLoaderV2Proxy extends RemoteProxy implements DynamiteLoaderV2Service {
	public DynamiteLoaderV2Proxy(IBinder binder) {
		super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
	}

	@Override
	public final ca.a loadModuleWithSourceAndVersion(ca.a wrapper, String moduleId, int version, ca.a source) throws RemoteException {
		Parcel data = newRequestParcel();
		ParcelUtils.writeStrongInterface(data, wrapper);
		data.writeString(moduleId);
		data.writeInt(version);
		// The source is written after the version, the same order
		// DynamiteLoaderProxy.loadModuleWithSource uses.
		ParcelUtils.writeStrongInterface(data, source);
		Parcel reply = this.transact(0x3, data);
		ca.a result = ca.a.a_2.F(reply.readStrongBinder());
		reply.recycle();
		return result;
	}

	@Override
	public final ca.a loadModuleV2(ca.a wrapper, String moduleId, int version, ca.a source) throws RemoteException {
		Parcel data = newRequestParcel();
		ParcelUtils.writeStrongInterface(data, wrapper);
		data.writeString(moduleId);
		data.writeInt(version);
		ParcelUtils.writeStrongInterface(data, source);
		Parcel reply = this.transact(0x2, data);
		ca.a result = ca.a.a_2.F(reply.readStrongBinder());
		reply.recycle();
		return result;
	}
}
