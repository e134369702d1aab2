/*
 * Zero-argument function that, when invoked, calls V on the captured Regex with the captured input
 * and start index. Nothing is stored, so each invoke repeats the call.
 */
package app.regex;

import kotlin.jvm.functions.Function0;

public final class MatchLazyValue extends rf0.Lambda implements Function0 {
    public final CharSequence $input;
    public final int $startIndex;
    public final Regex this$0;

    public MatchLazyValue(Regex regex, CharSequence charSequence, int i) {
        super(0);
        this.this$0 = regex;
        this.$input = charSequence;
        this.$startIndex = i;
    }

    @Override
    public Object invoke() {
        return this.this$0.V(this.$input, this.$startIndex);
    }
}
