/*
 * Holds a parsed animation: its layers, precomposition layers, images, text data, bounds and frame
 * range, plus collected warnings and a performance tracker. Layers are looked up by id through
 * layerCache and text metrics by case-insensitive name. Durations are derived from the frame range
 * and the frame rate.
 */
package lottie;

import android.graphics.Rect;

import androidx.collection.SparseArrayCompat;
import collection.ViewCache;
import layers.AnimationLayer;
import logging.Logger;
import text.layout.LabelInfo;
import text.layout.Paragraph;
import text.layout.TextMetrics;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LottieComposition {

    public List<AnimationLayer> layers;
    public ViewCache<AnimationLayer> layerCache;



    public Map<String, List<AnimationLayer>> precompLayers;
    public Map<String, ContentLocatorSqlType> images;

    public SparseArrayCompat<Paragraph> paragraphs;
    public List<TextMetrics> textMetrics;
    public Map<String, LabelInfo> labelInfos;
    public Rect bounds;

    public float startFrame;
    public float endFrame;
    public float frameRate;

    public final PerformanceTracker performanceTracker = new PerformanceTracker();
    public final HashSet<String> warnings = new HashSet<>();
    public boolean performanceTrackingEnabled;
    public int depth = 0;

    /**
     * Scans the list in order and returns the first match, or null. A stored name ending in a
     * carriage return also matches without it, so "Roboto\r" matches a request for "roboto".
     */
    public TextMetrics getTextMetrics(String name) {
        this.textMetrics.size();

        for (int i = 0; i < this.textMetrics.size(); i++) {
            TextMetrics tm = this.textMetrics.get(i);
            if (tm.name.equalsIgnoreCase(name) || (tm.name.endsWith("\r") && tm.name.substring(0, tm.name.length() - 1).equalsIgnoreCase(name))) {
                return tm;
            }
        }
        return null;
    }

    public AnimationLayer getLayer(long id) {
        // Returns null when no cached layer has that id.
        return layerCache.get(id, null);
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }

    /**
     * For example, start 0, end 60 and frameRate 30 give 60 / 30 = 2 seconds, so 2000. The long
     * cast drops fractional milliseconds.
     */
    public float getDurationMs() {
        // frames / frames per second = seconds.
        // seconds * 1000 = milliseconds.
        return (long) ((getDurationFrames() / frameRate) * 1000);
    }

    /**
     * Each call logs the warning, but the set keeps only one copy of repeated text.
     */
    public void addWarning(String warning) {
        Logger.warning(warning);
        warnings.add(warning);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("LottieComposition:\n");
        for (AnimationLayer layer : layers) {
            sb.append(layer.describe("\t"));
        }
        return sb.toString();

    }
}
