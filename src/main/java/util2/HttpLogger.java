/*
 * Log sink that joins the tag directly to the message and forwards the result to
 * CrashReporter.log.
 */
package util2;

import app.crashlytics2.CrashReporter;

public final class HttpLogger implements HttpLogInterceptor.HttpLogSink {
    @Override
    public void log(String tag, String message) {
        CrashReporter.log(tag + "" + message + "");
    }
}
