package app.di4;

import offline3.SharedQualityPreferences;

public final class BookmarkDefinition extends rf0.Lambda implements qf0.p_2 {
    public static final BookmarkDefinition INSTANCE;

    /**
     * SharedQualityPreferences has no dependencies; each QualityPreferences lookup yields a new
     * instance.
     */
    @Override
    public Object I(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(it, "it");
        return new SharedQualityPreferences();
    }

    public BookmarkDefinition() {
        super(2);
    }

    static {
        INSTANCE = new BookmarkDefinition();
    }
}
