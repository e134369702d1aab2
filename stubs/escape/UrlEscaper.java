// Stands in for Guava's com.google.common.net.PercentEscaper (the app's shrunk copy under another name):
// the safe-character table and constants that database2.UrlEncoder reads while it percent-encodes.
package escape;

public class UrlEscaper {

    public static final char[] PLUS_SIGN = {'+'};

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public final boolean plusForSpace;

    public final boolean[] safeOctets;

    /** Letters and digits are always safe; safeChars adds the others. */
    public UrlEscaper(String safeChars, boolean plusForSpace) {
        if (safeChars.matches(".*[0-9A-Za-z].*")) {
            throw new IllegalArgumentException("Alphanumeric characters are always 'safe' and should not be explicitly specified");
        }
        String all = safeChars + "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        if (plusForSpace && safeChars.contains(" ")) {
            throw new IllegalArgumentException("plusForSpace cannot be specified when space is a 'safe' character");
        }
        this.plusForSpace = plusForSpace;
        int max = -1;
        for (char c : all.toCharArray()) {
            max = Math.max(c, max);
        }
        safeOctets = new boolean[max + 1];
        for (char c : all.toCharArray()) {
            safeOctets[c] = true;
        }
    }
}
