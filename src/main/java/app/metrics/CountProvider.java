package app.metrics;

/**
 * Colour resource ids of the app's palette. The app implementation (app.core2.ColorPalette)
 * returns resource ids, not resolved colours.
 */
public interface CountProvider {
    int getContrast();
    int getGloom();
    int getMoonlight();
    int getMoonlightOpacity10();
}
