package app.metrics.http;

import reporting.RequestMetricRecorder;

/**
 * Records a request that failed on the client side (an IOException on its streams) and finishes
 * its metric.
 */
final class FailureReporter {
    private FailureReporter() {
    }

    static void report(RequestMetricRecorder metrics) {
        metrics.clientError = true;
        metrics.finish();
    }
}
