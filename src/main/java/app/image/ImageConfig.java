/*
 * Two named image format preferences, ARGB_8888 or RGB_565, carrying no fields.
 */
package app.image;

public enum ImageConfig {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

}
