/*
 * Two-argument function that searches a CharSequence, from a given start index, for any of the
 * stored chars, passing along the stored ignoreCase flag. A negative index from indexOfAny yields
 * null. Otherwise the result is an ff0.e built from the index and 1; a hit at 4 gives (4, 1).
 */
package app.regex;

import kotlin.jvm.functions.Function2;

public final class FindNextFunction extends rf0.Lambda implements Function2 {
    public final char[] $chars;
    public final boolean $ignoreCase;

    public FindNextFunction(char[] cArr, boolean z) {
        super(2);
        this.$chars = cArr;
        this.$ignoreCase = z;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CharSequence charSequence = (CharSequence) obj;
        int i = ((Number) obj2).intValue();
        rf0.Intrinsics.C(charSequence, "$receiver");
        int index = StringUtils.indexOfAny(charSequence, this.$chars, i, this.$ignoreCase);
        ff0.e pair;
        if (index < 0) {
            pair = null;
        } else {
            pair = new ff0.e<>(index, 1);
        }
        return pair;
    }
}
