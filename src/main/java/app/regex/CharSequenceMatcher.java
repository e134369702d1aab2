/*
 * Implements a one-argument function over the captured input: the argument is cast to an IntRange,
 * null-checked, and passed with the input to StringUtils.substring, whose result is returned.
 */
package app.regex;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import kotlin.ranges.IntRange;

// Maps each range to the matching part of the input sequence.
public final class CharSequenceMatcher extends KotlinLambda implements Function1 {
    public final CharSequence input;

    public CharSequenceMatcher(CharSequence charSequence) {
        super(1);
        this.input = charSequence;
    }

    @Override
    public Object invoke(Object obj) {
        // Only IntRange arguments are accepted; any other type fails at this cast with a
        // ClassCastException.
        IntRange intRange = (IntRange) obj;
        Intrinsics.checkNotNullParameter(intRange, "it");
        return StringUtils.substring(this.input, intRange);
    }
}
