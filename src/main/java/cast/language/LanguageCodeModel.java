/*
 * Holds three code strings for one language, read from the JSON keys alpha2, alpha3_b and alpha3_t
 * through Gson's SerializedName. It provides value-based equals, hashCode and toString over all
 * three.
 */
package cast.language;

import com.google.gson.annotations.SerializedName;

import app.util.text.StringHelper;
import app.kotlin.internal.j;

public final class LanguageCodeModel {

    @SerializedName("alpha2")
    private final String alpha2;

    @SerializedName("alpha3_b")
    private final String alpha3b;

    @SerializedName("alpha3_t")
    private final String alpha3t;

    public LanguageCodeModel(String alpha2, String alpha3b, String alpha3t) {
        StringHelper.requireNonNullPairs(alpha2, "alpha2", alpha3b, "alpha3b", alpha3t, "alpha3t");
        this.alpha2 = alpha2;
        this.alpha3b = alpha3b;
        this.alpha3t = alpha3t;
    }

    public final String getAlpha3t() {
        return alpha3t;
    }

    public final String getAlpha3bOrAlpha3t() {
        String str = this.alpha3b;
        // When alpha3b has length 0, the method returns alpha3t, and both branches below yield
        // that same field. Otherwise alpha3b is returned, even if alpha3t differs.
        if ((str.length() == 0 ? 1 : 0) != 0) {
            String str2 = this.alpha3t;
            return str2 == null ? this.alpha3t : str2;
        }
        return str;
    }

    public final String getAlpha2() {
        return this.alpha2;
    }

    public final String getAlpha3b() {
        return this.alpha3b;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LanguageCodeModel)) {
            return false;
        }

        LanguageCodeModel languageCodeModel = (LanguageCodeModel) other;
        if (!j.V(this.alpha2, languageCodeModel.alpha2)) {
            return false;
        } else if (!j.V(this.alpha3b, languageCodeModel.alpha3b)) {
            return false;
        } else if (!j.V(this.alpha3t, languageCodeModel.alpha3t)) {
            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // The seed is the alpha2 hash times 31, alpha3b is mixed in through
        // StringHelper.hashScaled, and the alpha3t hash is added last; these are the same three
        // fields that equals compares.
        return this.alpha3t.hashCode() + StringHelper.hashScaled(this.alpha3b, this.alpha2.hashCode() * 31, 31);
    }

    public final String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("LanguageCodeModel(alpha2=").append(this.alpha2).append(", alpha3b=").append(this.alpha3b).append(", alpha3t="), this.alpha3t, ')');
    }
}
