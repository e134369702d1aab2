/*
 * Abstract base for feature entries that Gson fills by field name, made concrete as MainFeatures
 * and NewFeatures so lists of either can be parsed and sorted by priority. Only the version can be
 * set after parsing; hitVersion reads it as a range rule and tests a numeric client version
 * against it, with convertVersionToInt turning each bound into an int.
 */
package com.ralrevex.orionandroid.xcore.gson.cq5;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public abstract class Features implements Serializable, Comparable<Features> {
    private static final String TILDA = "~";

    private String title;

    private String icon;

    private String text;

    private boolean loginRequired;

    private List<String> list;

    private int priority;

    private String version;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public List<String> getList() {
        return list;
    }

    public int getPriority() {
        return priority;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns false for a null or empty version; otherwise the tilde position picks the range
     * form, one of the open-ended forms or an exact match.
     */
    public boolean hitVersion(final int currentVersion) {
        boolean validVersion = false;
        if (!TextUtils.isEmpty(version)) {
            int length = version.length();
            int tildaPos = version.indexOf(TILDA);

            // Range "from~to": from inclusive, to exclusive
            if (tildaPos > 0 && tildaPos != length - 1) {
                // A range only counts with exactly two non-empty parts, so "5~10~12" splits into
                // three and matches nothing.
                final String [] temp = version.split("~");
                if (temp.length == 2 && !TextUtils.isEmpty(temp[0]) && !TextUtils.isEmpty(temp[1])) {
                    int first = convertVersionToInt(temp[0]);
                    int second = convertVersionToInt(temp[1]);

                    // For "5~10", current 7 matches and 10 does not.
                    if (currentVersion >= first && currentVersion < second) {
                        validVersion = true;
                    }
                }
            }
            // Single version with an optional leading or trailing tilde
            else {
                // The local shadows the field, hence this.version; all tildes are stripped before
                // parsing.
                final int version = convertVersionToInt(this.version.replace(TILDA, ""));

                // An unparseable bound yields -1 and no match, as with "~" alone.
                if (version >= 0) {
                    // "~to": below the given version
                    if (tildaPos == 0) {
                        if (currentVersion < version) {
                            validVersion = true;
                        }
                    }
                    // "from~": the given version or later
                    else if (tildaPos == --length) {
                        // length was decremented in the test above, so this compares the tilde
                        // against the last index: "10~" matches 10 and up.
                        if (currentVersion >= version) {
                            validVersion = true;
                        }
                    } else {
                        if (currentVersion == version) {
                            validVersion = true;
                        }
                    }
                }
            }
        }

        return validVersion;
    }

    /**
     * Returns -1 instead of throwing when the text is not an integer.
     */
    private static int convertVersionToInt(final String source) {
        int result = -1;
        try {
            result = Integer.valueOf(source);
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    @Override
    public int compareTo(@NonNull Features another) {
        // Ascending by priority: 1 against 3 gives -2, so 1 sorts first.
        return priority - another.priority;
    }
}
