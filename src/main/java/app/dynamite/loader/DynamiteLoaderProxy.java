/*
 * Each method writes its arguments into a parcel from newRequestParcel in a fixed order and sends
 * it with transact under its own code. It then reads one strong binder or one int from the reply
 * and recycles the reply. Parcels carry no field names, so the argument order and codes must match
 * what the remote side reads. A returned binder is passed to ca.a.a_2.F, and that call's result is
 * returned.
 */
package app.dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc2.ParcelUtils;
import app.ipc2.RemoteProxy;

public final class DynamiteLoaderProxy extends RemoteProxy implements DynamiteLoaderService {
	public DynamiteLoaderProxy(IBinder binder) {
		super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
	}

	@Override
	public final ca.a loadModuleWithSource(ca.a wrapper, String moduleId, int version, ca.a source) throws RemoteException {
		Parcel data = newRequestParcel();
		ParcelUtils.writeStrongInterface(data, wrapper);
		data.writeString(moduleId);
		data.writeInt(version);
		ParcelUtils.writeStrongInterface(data, source);
		// Exactly one strong binder is read from the reply. After that the reply is recycled and
		// must not be touched again.
		Parcel reply = this.transact(0x8, data);
		ca.a result = ca.a.a_2.F(reply.readStrongBinder());
		reply.recycle();
		return result;
	}

	@Override
	public final ca.a createModuleContext(ca.a wrapper, String moduleId, int version) throws RemoteException {
		Parcel data = newRequestParcel();
		ParcelUtils.writeStrongInterface(data, wrapper);
		data.writeString(moduleId);
		data.writeInt(version);
		Parcel reply = this.transact(0x2, data);
		ca.a result = ca.a.a_2.F(reply.readStrongBinder());
		reply.recycle();
		return result;
	}

	@Override
	public final int getLocalVersionChecked(ca.a wrapper, String moduleId, boolean flag) throws RemoteException {
		Parcel data = newRequestParcel();
		ParcelUtils.writeStrongInterface(data, wrapper);
		data.writeString(moduleId);
		// The boolean travels through writeInt, as 1 for true and 0 for false.
		int flagValue = (flag) ? 0x1 : 0;
		data.writeInt(flagValue);
		Parcel reply = this.transact(0x5, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public final int getRemoteVersionChecked(ca.a wrapper, String moduleId, boolean flag) throws RemoteException {
		Parcel data = newRequestParcel();
		ParcelUtils.writeStrongInterface(data, wrapper);
		data.writeString(moduleId);
		int flagValue = (flag) ? 0x1 : 0;
		data.writeInt(flagValue);
		Parcel reply = this.transact(0x3, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public final ca.a loadLocalModule(ca.a wrapper, String moduleId, int version) throws RemoteException {
		Parcel data = newRequestParcel();
		ParcelUtils.writeStrongInterface(data, wrapper);
		data.writeString(moduleId);
		data.writeInt(version);
		Parcel reply = this.transact(0x4, data);
		ca.a result = ca.a.a_2.F(reply.readStrongBinder());
		reply.recycle();
		return result;
	}

	@Override
	public final ca.a loadModuleWithTimeout(ca.a wrapper, String moduleId, boolean flag, long timeout) throws RemoteException {
		Parcel data = newRequestParcel();
		ParcelUtils.writeStrongInterface(data, wrapper);
		data.writeString(moduleId);
		int flagValue = (flag) ? 0x1 : 0;
		data.writeInt(flagValue);
		// The long timeout comes after the flag int, so the reading side must take an int and then
		// a long, in this order.
		data.writeLong(timeout);
		Parcel reply = this.transact(0x7, data);
		ca.a result = ca.a.a_2.F(reply.readStrongBinder());
		reply.recycle();
		return result;
	}

	@Override
	public final int getLoaderVersion() throws RemoteException {
		// No arguments are written beyond what newRequestParcel puts in, and the reply holds a
		// single int.
		Parcel data = newRequestParcel();
		Parcel reply = this.transact(0x6, data);
		int result = reply.readInt();
		reply.recycle();
		return result;
	}
}
