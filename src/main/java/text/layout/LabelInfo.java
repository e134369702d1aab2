/*
 * Immutable holder of three label strings, title, subtitle and caption, each stored exactly as
 * passed, null included.
 */
package text.layout;

public class LabelInfo {
    public final String title;
    public final String subtitle;
    public final String caption;


    public LabelInfo(String title, String subtitle, String caption, float size) {
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
    }
}
