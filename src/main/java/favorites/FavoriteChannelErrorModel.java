/*
 * Value wrapper around the Throwable that the view model posts when the favorites task reports an
 * error. Equality and hash delegate to the wrapped throwable, with null equal to null and hashing
 * to 0.
 */
package favorites;

import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteChannelErrorModel {
    public final Throwable error;

    public FavoriteChannelErrorModel(Throwable th) {
        this.error = th;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavoriteChannelErrorModel)) {
            return false;
        }
        // Throwable does not override equals, so for plain throwables two models match only when
        // they hold the same instance.
        if (!Intrinsics.areEqual(this.error, ((FavoriteChannelErrorModel) obj).error)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Throwable th = this.error;
        if (th == null) {
            return 0;
        }
        return th.hashCode();
    }

    public String toString() {
        StringBuilder newBuilder = StringHelper.newBuilder("FavoriteChannelErrorModel(error=");
        newBuilder.append(this.error);
        newBuilder.append(')');
        return newBuilder.toString();
    }
}
