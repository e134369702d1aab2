/*
 * Carries the settings for one connection across a Binder boundary: a session id, primary,
 * secondary and enabled flags, and a Context. The constructor turns the received binder back into
 * a Context through ObjectWrapper, and writeToParcel wraps it again, so the Context travels as an
 * IBinder. The field ids 1 to 5 written here must match the ids that ConnectionParamsCreator
 * dispatches on.
 */
package app.ipc3;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;
import dynamic.IObjectWrapper;
import dynamic.ObjectWrapper;
import parcel.base.ParcelableBase;

public final class ConnectionParams extends ParcelableBase {

    public static final Parcelable.Creator<ConnectionParams> CREATOR = new ConnectionParamsCreator();
    public final boolean enabled;
    public final Context context;
    public final boolean primary;
    public final boolean secondary;
    public final String sessionId;

    public ConnectionParams(String sessionId, boolean primary, boolean secondary, IBinder contextBinder, boolean enabled) {
        this.sessionId = sessionId;
        this.primary = primary;
        this.secondary = secondary;
        // contextBinder comes from field 4 of the parcel; it is converted through the
        // IObjectWrapper stub, unwrapped, and cast to Context.
        this.context = (Context) ObjectWrapper.unwrap(IObjectWrapper.IObjectWrapperStub.asInterface(contextBinder));
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is handed back to endObjectHeader after the last field is
        // written.
        int headerStart = PlatformVersion.beginObjectHeader(parcel, 20293);
        PlatformVersion.writeString(parcel, 1, this.sessionId, false);
        int primaryInt = this.primary ? 1 : 0;
        // Each boolean goes out as a 4-byte int, 1 for true and 0 for false, after a header giving
        // its field id and that length.
        PlatformVersion.writeHeader(parcel, 2, 4);
        parcel.writeInt(primaryInt);
        int secondaryInt = this.secondary ? 1 : 0;
        PlatformVersion.writeHeader(parcel, 3, 4);
        parcel.writeInt(secondaryInt);
        Context context = this.context;
        PlatformVersion.writeBinder(parcel, 4, new ObjectWrapper<>(context), false);
        int enabledInt = this.enabled ? 1 : 0;
        PlatformVersion.writeHeader(parcel, 5, 4);
        parcel.writeInt(enabledInt);
        PlatformVersion.endObjectHeader(parcel, headerStart);
    }
}
