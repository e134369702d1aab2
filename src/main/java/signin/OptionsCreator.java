/*
 * Rebuilds a GoogleSignInOptions from a tagged-field parcel the same way AccountCreator does.
 * Field numbers 1 to 10 map onto version, scope list, account, three request flags, server client
 * id, hosted domain, extensions and log session id.
 */
package signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import app.cast.session.PlatformVersion;
import extension.ScopeBundle;

import java.util.ArrayList;

public final class OptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = PlatformVersion.readHeader(parcel);
        int version = 0;
        ArrayList<Scope> scopeList = null;
        Account account = null;
        // Absent boolean fields stay false, absent objects null and the version 0. A parcel with
        // only field 4, set to true, yields options that request an ID token and nothing else.
        boolean idTokenRequested = false;
        boolean serverAuthRequested = false;
        boolean forceCodeForRefreshToken = false;
        String serverClientId = null;
        String hostedDomain = null;
        ArrayList<ScopeBundle> extensions = null;
        String logSessionId = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header choose the field.
            switch (0xffff & header) {
                case 1:
                    version = PlatformVersion.readIntField(parcel, header);
                    break;
                case 2:
                    scopeList = PlatformVersion.readTypedListField(parcel, header, Scope.CREATOR);
                    break;
                case 3:
                    account = PlatformVersion.readParcelableField(parcel, header, Account.CREATOR);
                    break;
                case 4:
                    idTokenRequested = PlatformVersion.readBooleanField(parcel, header);
                    break;
                case 5:
                    serverAuthRequested = PlatformVersion.readBooleanField(parcel, header);
                    break;
                case 6:
                    forceCodeForRefreshToken = PlatformVersion.readBooleanField(parcel, header);
                    break;
                case 7:
                    serverClientId = PlatformVersion.readStringField(parcel, header);
                    break;
                case 8:
                    hostedDomain = PlatformVersion.readStringField(parcel, header);
                    break;
                case 9:
                    // Extensions are read as ScopeBundle items and passed through
                    // GoogleSignInOptions.O before construction, while the other fields go in as
                    // read.
                    extensions = PlatformVersion.readTypedListField(parcel, header, ScopeBundle.CREATOR);
                    break;
                case 10:
                    logSessionId = PlatformVersion.readStringField(parcel, header);
                    break;
                default:
                    // Unrecognised field numbers are skipped, so the loop still reaches end.
                    PlatformVersion.skipUnknownField(parcel, header);
            }
        }
        // Runs after the last field, with the same end offset that readHeader returned.
        PlatformVersion.finishHeader(parcel, end);
        return new GoogleSignInOptions(version, scopeList, account, idTokenRequested,
                serverAuthRequested, forceCodeForRefreshToken, serverClientId, hostedDomain,
                GoogleSignInOptions.O(extensions), logSessionId);
    }

    /**
     * Returns an empty GoogleSignInOptions array of the requested length.
     */
    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInOptions[size];
    }
}
