/*
 * Four fixed frame sizes, declared from smallest to largest, each holding a width and height; for
 * example, LOW is 512 by 288.
 */
package app.stream.quality;

public enum Resolution {
    SIF(384, 216),
    LOW(512, 288),
    PAL(1024, 576),
    HD1080P(1920, 1080);

    private final int width;
    private final int height;

    Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
