/*
 * Shared predicate that returns true when the given option's F value, read as an int, equals the
 * THIS_EPISODE recording scope value.
 */
package recordings.advanced;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.recordings3.RecordingScope;

public final class IsThisEpisodeOption extends Lambda implements Function1
{
    public static final IsThisEpisodeOption INSTANCE;

    public IsThisEpisodeOption() {
        super(1);
    }

    @Override
    public Object invoke(final Object value) {
        // Throws ClassCastException for an argument of another type, and the following null check
        // throws for null.
        final ff0.e option = (ff0.e) value;
        Intrinsics.checkNotNullParameter(option, "option");
        return ((Number) option.F).intValue() == RecordingScope.THIS_EPISODE.getValue();
    }

    static {
        INSTANCE = new IsThisEpisodeOption();
    }
}
