package cast.language;

import android.os.Parcelable;

import app.kotlin.internal.j;

/**
 * Shared state for player languages. Subclasses override the getters with their own fields, so
 * these base values can differ from what a subclass returns.
 */
public abstract class BaseLanguage implements Parcelable {

    /**
     * The last parameter is never read, and subclasses pass null.
     */
    public BaseLanguage(String id, int index, String languageCode, String displayName, String optionName, rf0.DefaultConstructorMarker defaultConstructorMarker) {
        this.id = id;
        this.index = index;
        this.languageCode = languageCode;
        this.displayName = displayName;
        this.optionName = optionName;
    }
    public final String id;
    public final int index;
    public final String languageCode;
    public String displayName;
    public final String optionName;

    /**
     * @return The index of the language.
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * @return The display name of the language.
     */
    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String str) {
        j.C(str, "<set-?>");
        this.displayName = str;
    }

    /**
     * @return The language code of the language.
     */
    public String getLanguageCode() {
        return this.languageCode;
    }

    /**
     * @return The option name of the language.
     */
    public String getOptionName() {
        return this.optionName;
    }

    public String getId() {
        return this.id;
    }
}
