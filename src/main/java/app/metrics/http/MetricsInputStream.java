/*
 * Wraps a response InputStream and feeds a RequestMetricRecorder as it is consumed. Each
 * successful read or skip adds to a running byte count that is pushed with setResponseBytes, and
 * the first read that returns -1 stamps the end time and finishes the metric. close fills in the
 * byte count, start time and end time it still holds, then finishes the metric. Any IOException
 * from the wrapped stream stamps the end time from the ElapsedTimer, passes the recorder to
 * FailureReporter and is rethrown unchanged.
 */
package app.metrics.http;

import app.support.ElapsedTimer;

import reporting.RequestMetricRecorder;

import java.io.IOException;
import java.io.InputStream;

public final class MetricsInputStream extends InputStream {

    public final ElapsedTimer clock;

    public final InputStream stream;

    public final RequestMetricRecorder metrics;

    /**
     * -1 means nothing has been counted yet, which close uses to leave the recorder's response
     * byte count untouched.
     */
    public long bytesRead = -1;

    /**
     * Seeded from the response start time already in the metric message. Reads and skips replace
     * it with the current time only while it is still -1.
     */
    public long startTime;

    /**
     * Set once, by the first end-of-stream read or skip or by close, whichever comes first; later
     * calls keep that value.
     */
    public long endTime = -1;


    public MetricsInputStream(
            InputStream stream,
            RequestMetricRecorder metrics,
            ElapsedTimer clock
    ) {
        this.clock = clock;
        this.stream = stream;
        this.metrics = metrics;
        this.startTime = metrics.builder.message.getResponseStartTime();
    }

    /**
     * The -1 sentinel becomes 0 before adding, so a first call with 5 returns 5 and a second call
     * with 3 returns 8.
     */
    private long addBytes(long count) {
        if (bytesRead == -1) {
            bytesRead = 0;
        }
        bytesRead += count;
        return bytesRead;
    }


    @Override
    public int available() throws IOException {
        try {
            return stream.available();
        } catch (IOException e) {
            metrics.setEndTime(clock.microsElapsed());
            FailureReporter.report(metrics);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        // The clock is read before the wrapped close, so when no end-of-stream was seen the end
        // time does not include the time spent closing.
        final long currentTime = clock.microsElapsed();
        if (endTime == -1) {
            endTime = currentTime;
        }
        try {
            stream.close();
            // Only values that were set are pushed; a stream closed without any read or skip
            // leaves the recorder's byte count as it was.
            if (bytesRead != -1) {
                metrics.setResponseBytes(bytesRead);
            }
            if (startTime != -1) {
                metrics.setResponseStartTime(startTime);
            }
            metrics.setEndTime(endTime);
            metrics.finish();
        } catch (IOException e) {
            metrics.setEndTime(clock.microsElapsed());
            FailureReporter.report(metrics);
            throw e;
        }
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            int data = stream.read();
            final long currentTime = clock.microsElapsed();
            if (startTime == -1) {
                startTime = currentTime;
            }
            // The end time is recorded and the metric finished only on the first end-of-stream
            // result. Later end-of-stream results change nothing.
            if (data != -1) {
                metrics.setResponseBytes(addBytes(1));
            } else if (endTime == -1) {
                endTime = currentTime;
                metrics.setEndTime(currentTime);
                metrics.finish();
            }
            return data;
        } catch (IOException e) {
            metrics.setEndTime(clock.microsElapsed());
            FailureReporter.report(metrics);
            throw e;
        }
    }

    @Override
    public void reset() throws IOException {
        try {
            stream.reset();
        } catch (IOException e) {
            metrics.setEndTime(clock.microsElapsed());
            FailureReporter.report(metrics);
            throw e;
        }
    }

    @Override
    public long skip(long count) throws IOException {
        try {
            long actuallySkipped = stream.skip(count);
            final long currentTime = clock.microsElapsed();
            if (startTime == -1) {
                startTime = currentTime;
            }
            // Unlike read, reaching the end during a skip sets the end time but does not finish
            // the metric; close does that later.
            if (actuallySkipped != -1 || endTime != -1) {
                metrics.setResponseBytes(addBytes(actuallySkipped));
            } else {
                endTime = currentTime;
                metrics.setEndTime(currentTime);
            }
            return actuallySkipped;
        } catch (IOException e) {
            metrics.setEndTime(clock.microsElapsed());
            FailureReporter.report(metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            int bytesReadNow = stream.read(b, off, len);
            final long currentTime = clock.microsElapsed();
            if (startTime == -1) {
                startTime = currentTime;
            }
            if (bytesReadNow != -1) {
                metrics.setResponseBytes(addBytes(bytesReadNow));
            } else if (endTime == -1) {
                endTime = currentTime;
                metrics.setEndTime(currentTime);
                metrics.finish();
            }
            return bytesReadNow;
        } catch (IOException e) {
            metrics.setEndTime(clock.microsElapsed());
            FailureReporter.report(metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] b) throws IOException {
        try {
            // Calls the wrapped read(byte[]) directly instead of going through read(b, off, len),
            // with the same accounting.
            int bytesReadNow = stream.read(b);
            final long currentTime = clock.microsElapsed();
            if (startTime == -1) {
                startTime = currentTime;
            }
            if (bytesReadNow != -1) {
                metrics.setResponseBytes(addBytes(bytesReadNow));
            } else if (endTime == -1) {
                endTime = currentTime;
                metrics.setEndTime(currentTime);
                metrics.finish();
            }
            return bytesReadNow;
        } catch (IOException e) {
            metrics.setEndTime(clock.microsElapsed());
            FailureReporter.report(metrics);
            throw e;
        }
    }
}
