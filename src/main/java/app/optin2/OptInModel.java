/*
 * Serializable bundle of what OptInDialogFragment needs: credentials, whether the flow came from
 * login, read-only mode, an action-button flag, a content type and a success listener. All six
 * fields take part in equality and hashing. The mask constructor lets the shorter constructors
 * fill in defaults by setting bits.
 */
package app.optin2;

import com.ralrevex.orionandroid.model.creadential.Credentials;

import callbacks2.ResultListener;
import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

import java.io.Serializable;

public final class OptInModel implements Serializable {
    public final Credentials credentials;
    public final boolean isFromLogin;
    public final boolean isForRead;
    public final boolean isFromActionButton;
    /**
     * Held as Serializable; OptInDialogFragment casts it to EnumContentType and uses
     * PRIVACY_POLICY when it is null.
     */
    public final Serializable enumContentType;
    public final ResultListener<Boolean> successListener;


    public OptInModel(Credentials credentials, boolean isFromLogin, boolean isForRead, boolean isFromActionButton, Serializable enumContentType, ResultListener<Boolean> successListener) {
        super();
        this.credentials = credentials;
        this.isFromLogin = isFromLogin;
        this.isForRead = isForRead;
        this.isFromActionButton = isFromActionButton;
        this.enumContentType = enumContentType;
        this.successListener = successListener;
    }

    // The listener argument is never used: successListener is always null here.
    public OptInModel(Credentials credentials, boolean isFromLogin, boolean isForRead, boolean isFromActionButton, Serializable enumContentType, ResultListener successListener, int mask) {
        // Each set bit replaces one argument with a default: 1 nulls credentials, 2 forces
        // isFromLogin true, 4 forces isForRead false, 8 forces isFromActionButton false, and 16
        // nulls enumContentType. Bit 32 is never tested.
        this((mask & 1) != 0 ? null : credentials, (mask & 2) != 0 ? true : isFromLogin, (mask & 4) != 0 ? false : isForRead, (mask & 8) == 0 ? isFromActionButton : false, (mask & 16) != 0 ? null : enumContentType, null);
    }

    public OptInModel() {
        // Mask 63 sets every tested bit, giving null credentials, isFromLogin true, isForRead
        // false, isFromActionButton false and a null content type.
        this(null, false, false, false, null, null, 63);
    }

    public OptInModel(Credentials credentials, boolean isFromLogin, boolean isForRead, boolean isFromActionButton, Serializable enumContentType) {
        // Mask 32 sets none of the tested bits, so all five arguments pass through unchanged.
        this(credentials, isFromLogin, isForRead, isFromActionButton, enumContentType, null, 32);
    }

    @Override
    public boolean equals(Object other) {
        // Compares every field, successListener included, which keeps it consistent with hashCode.
        if (this == other) {
            return true;
        }
        if (!(other instanceof OptInModel)) {
            return false;
        }
        OptInModel optInModel = (OptInModel) other;
        if (!Intrinsics.areEqual(credentials, optInModel.credentials)) {
            return false;
        }
        if (isFromLogin != optInModel.isFromLogin) {
            return false;
        }
        if (isForRead != optInModel.isForRead) {
            return false;
        }
        if (isFromActionButton != optInModel.isFromActionButton) {
            return false;
        }
        if (!Intrinsics.areEqual(enumContentType, optInModel.enumContentType)) {
            return false;
        }
        return Intrinsics.areEqual(successListener, optInModel.successListener);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold in which null counts as 0 and booleans as 1 or 0. For the
        // no-argument model only isFromLogin is 1, so the hash is 1 times 31 to the fourth power,
        // which is 923521.
        int result = (credentials == null ? 0 : credentials.hashCode()) * 31;
        result = (result + (isFromLogin ? 1 : 0)) * 31;
        result = (result + (isForRead ? 1 : 0)) * 31;
        result = (result + (isFromActionButton ? 1 : 0)) * 31;
        result = (result + (enumContentType == null ? 0 : enumContentType.hashCode())) * 31;
        return result + (successListener == null ? 0 : successListener.hashCode());
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("OptInModel(credentials=").append(credentials).append(", isFromLogin=").append(isFromLogin).append(", isForRead=").append(isForRead).append(", isFromActionButton=").append(isFromActionButton).append(", enumContentType=").append(enumContentType).append(", successListener=").append(successListener).append(')').toString();
    }
}
