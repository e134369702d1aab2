package textutil;

/** Text as a label shows it: null shows as empty (guess: the text itself otherwise). */
public final class TextExtensions {
    private TextExtensions() {
    }

    public static String toDisplayString(String text) {
        return text == null ? "" : text;
    }
}
