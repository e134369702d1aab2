package lottie;

/**
 * Render-time tracking of a composition's layers; the app's name for lottie's PerformanceTracker.
 */
public class PerformanceTracker extends com.airbnb.lottie.PerformanceTracker {
}
