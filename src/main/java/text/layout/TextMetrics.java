/*
 * Immutable name with width and height; the constructor takes width before height.
 */
package text.layout;

public class TextMetrics {
    public final String name;
    public final float height;
    public final float width;


    public TextMetrics(String name, float width, float height) {
        this.name = name;
        this.height = height;
        this.width = width;
    }
}
