/*
 * Mutable value object for a session request, holding a url, a body and an anonymity flag.
 * Equality, hashing and text are all built from these three fields.
 */
package app.session.request;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

public final class SessionRequestModel {
    public String url = null;
    public String body = null;
    public boolean isAnonymus = false;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionRequestModel)) {
            return false;
        }
        SessionRequestModel sessionRequestModel = (SessionRequestModel) other;
        // areEqual treats two nulls as equal, so two models whose urls are both null match on this
        // field.
        if (!Intrinsics.areEqual(this.url, sessionRequestModel.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, sessionRequestModel.body)) {
            return false;
        }
        return this.isAnonymus == sessionRequestModel.isAnonymus;
    }

    @Override
    public int hashCode() {
        String str = this.url;
        int i = 0;
        int hashCode = str == null ? 0 : str.hashCode();
        String str2 = this.body;
        if (str2 != null) {
            i = str2.hashCode();
        }
        // Nulls hash as 0. With url and body null and isAnonymus true, the result is (0 + 0 * 31)
        // * 31 + 1 = 1. Because the fields are mutable, changing one after the model is placed in
        // a hash set or map breaks lookups.
        return ((i + (hashCode * 31)) * 31) + (this.isAnonymus ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringHelper.newBuilder("SessionRequestModel(url=");
        newBuilder.append((Object) this.url);
        newBuilder.append(", body=");
        newBuilder.append((Object) this.body);
        newBuilder.append(", isAnonymus=");
        newBuilder.append(this.isAnonymus);
        newBuilder.append(')');
        return newBuilder.toString();
    }
}
