/*
 * Wraps a request-body OutputStream. Each successful write adds its length to a running total
 * pushed with setRequestBytes, and close pushes the final total and writes the request end time
 * straight into the metric message. Any IOException from the wrapped stream stamps the end time,
 * passes the recorder to FailureReporter and is rethrown.
 */
package app.metrics.http;

import app.support.ElapsedTimer;

import reporting.RequestMetricRecorder;

import java.io.IOException;
import java.io.OutputStream;

import messages.ProtoMessage;

import records.RequestMetric;

public final class MetricsOutputStream extends OutputStream {
    public final ElapsedTimer clock;

    public OutputStream stream;

    public RequestMetricRecorder metrics;

    /**
     * -1 until the first successful write; addBytes swaps it for 0 before adding, so writes of 3
     * then 4 bytes push 3 and then 7.
     */
    public long bytesWritten = -1;

    private long addBytes(long count) {
        if (this.bytesWritten == -1) {
            this.bytesWritten = 0;
        }
        return this.bytesWritten += count;
    }

    public MetricsOutputStream(OutputStream stream, RequestMetricRecorder metrics, ElapsedTimer clock) {
        this.stream = stream;
        this.metrics = metrics;
        this.clock = clock;
    }

    @Override
    public void close() throws IOException {
        if (this.bytesWritten != -1) {
            this.metrics.setRequestBytes(this.bytesWritten);
        }

        // The request end time is written before the wrapped stream closes, so it is kept even
        // when that close throws. close never calls finish.
        long currentTime = this.clock.microsElapsed();
        // record the moment the request body was completed
        ProtoMessage.Editor builder = this.metrics.builder;
        builder.prepareWrite();
        // The editor's message is cast to RequestMetric, so the recorder's builder must hold one
        // or this throws ClassCastException.
        RequestMetric.setRequestEndTime((RequestMetric) builder.message, currentTime);

        try {
            this.stream.close();
        } catch (IOException e) {
            this.metrics.setEndTime(this.clock.microsElapsed());
            FailureReporter.report(this.metrics);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            this.stream.flush();
        } catch (IOException e) {
            this.metrics.setEndTime(this.clock.microsElapsed());
            FailureReporter.report(this.metrics);
            throw e;
        }
    }

    @Override
    public void write(int b) throws IOException {
        try {
            this.stream.write(b);
            this.metrics.setRequestBytes(addBytes(1));
        } catch (IOException e) {
            this.metrics.setEndTime(this.clock.microsElapsed());
            FailureReporter.report(this.metrics);
            throw e;
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        try {
            this.stream.write(b);
            this.metrics.setRequestBytes(addBytes(b.length));
        } catch (IOException e) {
            this.metrics.setEndTime(this.clock.microsElapsed());
            FailureReporter.report(this.metrics);
            throw e;
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        try {
            this.stream.write(b, off, len);
            // len is counted, not b.length, so writing 10 bytes from a 100-byte array adds 10.
            this.metrics.setRequestBytes(addBytes(len));
        } catch (IOException e) {
            this.metrics.setEndTime(this.clock.microsElapsed());
            FailureReporter.report(this.metrics);
            throw e;
        }
    }
}
