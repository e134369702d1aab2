/*
 * Builds labels, titles and subtitles from an int and a string; buildSubtitle takes the two in
 * reverse order.
 */
package text;

public interface StringFormatter {
    String buildLabel(int i, String str);

    String buildTitle(int i, String str);

    String buildSubtitle(String str, int i);
}
