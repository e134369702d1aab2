/*
 * Static helpers that build VirtuosoEvent objects, plus a Parcelable.Creator that rebuilds
 * identifiers from a Parcel and picks the concrete class from a leading int.
 */
package app.download3;

import android.os.Parcel;
import android.os.Parcelable;

import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoEvent;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoFeed;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoFile;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoIdentifier;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVEvent;

@SuppressWarnings("WeakerAccess")
public class ModelFactory {
    /**
     * Wraps the four values in a VirtuosoEvent with no checks; createSimpleEvent passes null for
     * uuid, uri and data.
     */
    public static IEngVEvent createEvent(String currentState, String uuid, String uri, String data) {
        return new VirtuosoEvent(currentState, uuid, uri, data);
    }

    public static IEngVEvent createSimpleEvent(String currentState) {
        return new VirtuosoEvent(currentState, null, null, null);
    }

    public static final Parcelable.Creator<IIdentifier> IDENTIFIER_CREATOR =
            new Parcelable.Creator<IIdentifier>() {

                @Override public IIdentifier createFromParcel(Parcel source) {
                    // peek at the type marker without consuming it
                    int position = source.dataPosition();
                    int type = source.readInt();
                    // Because of the rewind, the chosen constructor starts reading at the marker
                    // itself rather than after it.
                    source.setDataPosition(position);
                    // A marker of 1 builds a VirtuosoFile, 4 a VirtuosoSegmentedFile and 5 a
                    // VirtuosoFeed; any other value, such as 2 or 3, falls back to
                    // VirtuosoIdentifier.
                    switch (type) {
                        case 1: return new VirtuosoFile(source);
                        case 4: return new VirtuosoSegmentedFile(source);
                        case 5: return new VirtuosoFeed(source);
                        default: return new VirtuosoIdentifier(source);
                    }
                }

                // Only allocates the array, so every entry stays null.
                @Override public IIdentifier[] newArray(int size) {
                    return new IIdentifier[size];
                }
            };
}
