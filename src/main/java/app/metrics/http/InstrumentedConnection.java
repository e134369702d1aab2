package app.metrics.http;

import app.support.ElapsedTimer;

import reporting.RequestMetricRecorder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.Permission;

/**
 * The measured calls of MetricsHttpURLConnection: connecting, reading the status and opening the
 * request and response streams of the wrapped connection. The timer starts again with the request,
 * so the metric's times count from it; the streams handed out add their sizes and end time. An
 * IOException on the way ends the metric as a client failure and is rethrown.
 */
public final class InstrumentedConnection {
    public final HttpURLConnection connection;
    public final ElapsedTimer timer;
    public final RequestMetricRecorder metrics;
    /** False until the request starts, at the first connect or header read. */
    public boolean requestStarted;
    /** -1 until the status is first read. */
    public long responseStartTime = -1;

    public InstrumentedConnection(HttpURLConnection connection, ElapsedTimer timer, RequestMetricRecorder metrics) {
        this.connection = connection;
        this.timer = timer;
        this.metrics = metrics;
    }

    /** Starts the request's clock once, whichever call comes first. */
    public void recordRequestInfo() {
        if (!requestStarted) {
            requestStarted = true;
            timer.restart();
        }
    }

    public void connect() throws IOException {
        recordRequestInfo();
        try {
            connection.connect();
        } catch (IOException e) {
            throw failed(e);
        }
    }

    public int getResponseCode() throws IOException {
        recordResponseStart();
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            throw failed(e);
        }
    }

    public String getResponseMessage() throws IOException {
        recordResponseStart();
        try {
            return connection.getResponseMessage();
        } catch (IOException e) {
            throw failed(e);
        }
    }

    public InputStream getInputStream() throws IOException {
        recordRequestInfo();
        try {
            InputStream stream = connection.getInputStream();
            return stream == null ? null : new MetricsInputStream(stream, metrics, timer);
        } catch (IOException e) {
            throw failed(e);
        }
    }

    /** The error body, measured like the response body; null when the server sent none. */
    public InputStream getErrorStream() {
        recordRequestInfo();
        InputStream stream = connection.getErrorStream();
        return stream == null ? null : new MetricsInputStream(stream, metrics, timer);
    }

    /** Opening the request body connects, so the request starts here when it has not yet. */
    public OutputStream getOutputStream() throws IOException {
        recordRequestInfo();
        try {
            OutputStream stream = connection.getOutputStream();
            return stream == null ? null : new MetricsOutputStream(stream, metrics, timer);
        } catch (IOException e) {
            throw failed(e);
        }
    }

    public Permission getPermission() throws IOException {
        try {
            return connection.getPermission();
        } catch (IOException e) {
            throw failed(e);
        }
    }

    public Object getContent() throws IOException {
        recordRequestInfo();
        try {
            return measured(connection.getContent());
        } catch (IOException e) {
            throw failed(e);
        }
    }

    public Object getContent(Class[] types) throws IOException {
        recordRequestInfo();
        try {
            return measured(connection.getContent(types));
        } catch (IOException e) {
            throw failed(e);
        }
    }

    public boolean getDoOutput() {
        return connection.getDoOutput();
    }

    public String getRequestMethod() {
        return connection.getRequestMethod();
    }

    @Override
    public int hashCode() {
        return connection.hashCode();
    }

    @Override
    public String toString() {
        return connection.toString();
    }

    /** A stream content is measured as it is read; any other content is whole: its size ends the metric. */
    public Object measured(Object content) {
        if (content instanceof InputStream) {
            return new MetricsInputStream((InputStream) content, metrics, timer);
        }
        metrics.setResponseBytes(connection.getContentLength());
        metrics.setEndTime(timer.microsElapsed());
        metrics.finish();
        return content;
    }

    public void recordResponseStart() {
        recordRequestInfo();
        if (responseStartTime == -1) {
            responseStartTime = timer.microsElapsed();
            metrics.setResponseStartTime(responseStartTime);
        }
    }

    public IOException failed(IOException e) {
        metrics.setEndTime(timer.microsElapsed());
        FailureReporter.report(metrics);
        return e;
    }
}
