// Stand-in for Google Play services' AbstractSafeParcelable under its obfuscated name: the app's
// own ParcelableBase (describeContents 0).
package u9;

public abstract class a extends parcel.base.ParcelableBase {
}
