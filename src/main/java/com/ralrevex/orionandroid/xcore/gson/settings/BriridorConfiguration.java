/*
 * Package-private Gson-mapped holder for the briridor settings section: a backplane URL, a key
 * pair and a user id, exposed through read-only getters and compared by value.
 */
package com.ralrevex.orionandroid.xcore.gson.settings;

import com.google.gson.annotations.SerializedName;

class BriridorConfiguration {

    @SerializedName("backplaneUrl")
    private String mBackplaneUrl;

    /**
     * Gson reads the JSON key appKey into mPublicKey and appSignature into mPrivateKey, so the
     * Java field names differ from the wire names.
     */
    @SerializedName("appKey")
    private String mPublicKey;

    @SerializedName("appSignature")
    private String mPrivateKey;

    @SerializedName("userId")
    private String mUserId;

    public String getBackplaneUrl() {
        return mBackplaneUrl;
    }

    public String getPublicKey() {
        return mPublicKey;
    }

    public String getPrivateKey() {
        return mPrivateKey;
    }

    public String getUserId() {
        return mUserId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BriridorConfiguration that = (BriridorConfiguration) o;

        // Each field is compared null-safely: two nulls count as equal, while a null and a
        // non-null do not.
        if (mBackplaneUrl != null ? !mBackplaneUrl.equals(that.mBackplaneUrl) : that.mBackplaneUrl != null)
            return false;
        if (mPublicKey != null ? !mPublicKey.equals(that.mPublicKey) : that.mPublicKey != null)
            return false;
        if (mPrivateKey != null ? !mPrivateKey.equals(that.mPrivateKey) : that.mPrivateKey != null)
            return false;
        return mUserId != null ? mUserId.equals(that.mUserId) : that.mUserId == null;

    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects hash alike; with every field null
        // the result is 0.
        int result = mBackplaneUrl != null ? mBackplaneUrl.hashCode() : 0;
        result = 31 * result + (mPublicKey != null ? mPublicKey.hashCode() : 0);
        result = 31 * result + (mPrivateKey != null ? mPrivateKey.hashCode() : 0);
        result = 31 * result + (mUserId != null ? mUserId.hashCode() : 0);
        return result;
    }
}
