/*
 * Identifies a media session caller by package name, process id and user id. Equality ignores the
 * pid whenever either side's pid is negative.
 */
package media.session;

import android.text.TextUtils;

import java.util.Objects;

public class LegacyUserInfo {

    public String packageName;
    public int pid;
    public int uid;

    public LegacyUserInfo(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LegacyUserInfo)) {
            return false;
        }
        LegacyUserInfo that = (LegacyUserInfo) obj;
        if (this.pid < 0 || that.pid < 0) {
            // If either PID is unknown, only compare uid and packageName
            return TextUtils.equals(this.packageName, that.packageName)
                    && this.uid == that.uid;
        }
        return TextUtils.equals(this.packageName, that.packageName)
                && this.pid == that.pid && this.uid == that.uid;
    }

    @Override
    public int hashCode() {
        // The hash leaves out pid, so objects that are equal under the negative-pid rule still
        // share a hash code.
        return Objects.hash(packageName, uid);
    }
}
