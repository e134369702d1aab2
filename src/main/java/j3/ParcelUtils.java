/*
 * Reads a VersionedParcelable stored in a Bundle as a nested Bundle whose "a" entry is a
 * ParcelImpl, and returns null when any step fails.
 */
package j3;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public class ParcelUtils {
    @SuppressWarnings("unchecked")
    public static <T extends androidx.versionedparcelable.VersionedParcelable> T V(Bundle bundle, String str) {
        try {
            Bundle pull = (Bundle) bundle.getParcelable(str);
            if (pull == null) return null;
            // Setting this class's loader lets the nested Bundle unmarshal the ParcelImpl.
            pull.setClassLoader(ParcelUtils.class.getClassLoader());
            Parcelable parcelable = pull.getParcelable("a");
            if (parcelable instanceof ParcelImpl) {
                return (T) ((ParcelImpl) parcelable).getVersionedParcel();
            }
            throw new IllegalArgumentException("Invalid parcel");
        } catch (RuntimeException ignore) {
            return null;
        }
    }
}
