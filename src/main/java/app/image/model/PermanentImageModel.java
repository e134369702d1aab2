/*
 * Value wrapper for one image URL that rejects null at construction and is compared, hashed and
 * printed by that URL.
 */
package app.image.model;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

/**
 * Model that keeps image information
 */
public final class PermanentImageModel {
    
    public final String url;
    
    public PermanentImageModel(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        this.url = str;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PermanentImageModel)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, ((PermanentImageModel) obj).url);
    }
    
    @Override
    public int hashCode() {
        // No null check is needed here because the constructor refuses a null url.
        return this.url.hashCode();
    }
    
    @Override
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("PermanentImageModel(url="), this.url, ')');
    }
}
