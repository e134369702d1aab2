/*
 * Shared one-argument function reference to MatchResult.next. invoke casts its argument to
 * MatchResult and returns its next(). The constructor records arity 1 and the target's name and
 * signature.
 */
package app.regex;

import kotlin.jvm.functions.Function1;

public final class MatchNextFunction extends rf0.FunctionReferenceImpl implements Function1 {
    public static final MatchNextFunction INSTANCE = new MatchNextFunction();

    public MatchNextFunction() {
        super(1, MatchResult.class, "next", "next()Lkotlin/text/MatchResult;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        MatchResult matchResult = (MatchResult) obj;
        rf0.Intrinsics.C(matchResult, "p1");
        return matchResult.next();
    }
}
