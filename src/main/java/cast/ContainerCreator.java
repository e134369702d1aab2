/*
 * Reads a ParentalControlState from a sized object of tagged fields. Each loop step reads a header
 * int whose low 16 bits select the field: 2 is a typed list of MediaTrackModel, 3 is a Bundle and
 * 4 is an int. Any other field number is skipped, so extra fields do not stop parsing. Fields that
 * do not appear keep the defaults of null, null and 0.
 */
package cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.cast.session.PlatformVersion;
import app.parcel2.MediaTrackModel;

public final class ContainerCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
       // end is compared against dataPosition, so it marks the absolute parcel position where this
       // object's fields stop.
       int end = PlatformVersion.readObjectHeader(parcel);
       ArrayList<MediaTrackModel> list = null;
       int num = 0;
       Bundle bundle = null;

       while(parcel.dataPosition() < end) {
          int tag = parcel.readInt();
          switch(0xffff & tag) {
             case 2: {
                list = PlatformVersion.readTypedList(parcel, tag, MediaTrackModel.CREATOR);
                break;
             }
             case 3: {
                bundle = PlatformVersion.readBundle(parcel, tag);
                break;
             }
             case 4: {
                num = PlatformVersion.readInt(parcel, tag);
                break;
             }
             default:
                PlatformVersion.skipField(parcel, tag);
          }
       }

       PlatformVersion.ensureAtEnd(parcel, end);
       return new ParentalControlState(list, bundle, num);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new ParentalControlState[size];
    }
}
