package app.kotlin.text;

/** The app's copy of Kotlin's string functions. */
public final class Strings {
    private Strings() {
    }

    /** Whether the text is empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
