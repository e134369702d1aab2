/*
 * Rebuilds a CastSession2 from a parcel of tagged fields that ends at the position given by the
 * object header. The low 16 bits of each header select the field: 2 is MediaInfo, 3 a
 * ChannelSection, 4 a nullable Boolean, 5 a start time, 6 a rate, 7 the active track ids, 8 JSON
 * text, 9 to 12 four strings and 13 a request id. Other field numbers are skipped. Fields may
 * arrive in any order, and absent ones keep the defaults set before the loop.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

import app.cast.CastHelpers;
import app.cast.session.ParcelHelper;

public final class MediaLoadRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        int end = ParcelHelper.readObjectHeader(parcel);
        String jsonText = null;
        long startTime = 0L;
        long requestId = 0L;
        MediaInfo mediaInfo = null;
        ChannelSection channelSection = null;
        Boolean flag = null;
        long[] activeTrackIds = null;
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        String fourthText = null;
        double rate = 0.0D;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Masking with 0xFFFF keeps only the field number, so a header of 0x00080009 selects
            // case 9; the full header is still passed to each read helper.
            switch(0xFFFF & header) {
                case 2:
                    mediaInfo = ParcelHelper.readParcelable(parcel, header, MediaInfo.CREATOR);
                    break;
                case 3:
                    channelSection = ParcelHelper.readParcelable(parcel, header, ChannelSection.CREATOR);
                    break;
                case 4:
                    // flag is a Boolean, so an absent field 4 leaves it null, which stays distinct
                    // from a false value that was read.
                    flag = ParcelHelper.readBooleanObject(parcel, header);
                    break;
                case 5:
                    startTime = ParcelHelper.readLong(parcel, header);
                    break;
                case 6:
                    rate = ParcelHelper.readDouble(parcel, header);
                    break;
                case 7:
                    activeTrackIds = ParcelHelper.readLongArray(parcel, header);
                    break;
                case 8:
                    // The JSON stays as text during the loop and is parsed by
                    // CastHelpers.parseJson only once all fields have been read.
                    jsonText = ParcelHelper.readString(parcel, header);
                    break;
                case 9:
                    firstText = ParcelHelper.readString(parcel, header);
                    break;
                case 10:
                    secondText = ParcelHelper.readString(parcel, header);
                    break;
                case 11:
                    thirdText = ParcelHelper.readString(parcel, header);
                    break;
                case 12:
                    fourthText = ParcelHelper.readString(parcel, header);
                    break;
                case 13:
                    requestId = ParcelHelper.readLong(parcel, header);
                    break;
                default:
                    ParcelHelper.skipField(parcel, header);
                    break;
            }
        }

        ParcelHelper.ensureAtEnd(parcel, end);
        // The constructor arguments follow the field numbers from 2 to 13, with the JSON text
        // parsed in place at position 8.
        return new CastSession2(mediaInfo, channelSection, flag, startTime, rate, activeTrackIds, CastHelpers.parseJson(jsonText), firstText, secondText, thirdText, fourthText, requestId);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new CastSession2[size];
    }
}
