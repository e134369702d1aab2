package eventnames;

/** Translates a name between two parallel name lists. */
public final class NameTranslator {
    private NameTranslator() {
    }

    /** The name in to at the index of name in from, or null when from lacks it. */
    public static String translate(String name, String[] from, String[] to) {
        for (int i = 0; i < Math.min(from.length, to.length); i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
