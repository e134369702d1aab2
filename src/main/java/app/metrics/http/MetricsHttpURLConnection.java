/*
 * Wraps an existing HttpURLConnection so that a request's timing, sizes and headers feed a
 * RequestMetricRecorder while the caller uses it as a normal connection. Every call goes through
 * an InstrumentedConnection. Plain settings and request-property calls go straight to its wrapped
 * connection, and response-header getters first call recordRequestInfo on it. Connecting, stream,
 * content and response-code calls are handed to the InstrumentedConnection itself. The recorder
 * and timer live on that object, so disconnect can stamp the end time and finish the metric before
 * closing the wrapped connection.
 */
package app.metrics.http;

import android.os.Build;

import app.support.ElapsedTimer;

import reporting.RequestMetricRecorder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;

public final class MetricsHttpURLConnection extends HttpURLConnection {
    /**
     * Holds the wrapped connection, the ElapsedTimer and the RequestMetricRecorder; every override
     * below works through this one object.
     */
    public final InstrumentedConnection delegate;

    public MetricsHttpURLConnection(HttpURLConnection base, ElapsedTimer clock, RequestMetricRecorder metrics) {
        // getURL below is answered by the wrapped connection, not by the URL copied into this
        // superclass.
        super(base.getURL());
        this.delegate = new InstrumentedConnection(base, clock, metrics);
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        this.delegate.connection.addRequestProperty(field, newValue);
    }

    @Override
    public void connect() throws IOException {
        // Connecting is handed to the InstrumentedConnection itself rather than to the wrapped
        // connection. The same holds for the stream, content, request-method read and
        // response-code calls further down.
        this.delegate.connect();
    }

    @Override
    public void disconnect() {
        // The end time comes from the shared timer and is written before finish, so the finished
        // metric carries it. This runs on each disconnect call, with no check that a request was
        // made.
        this.delegate.metrics.setEndTime(this.delegate.timer.microsElapsed());
        this.delegate.metrics.finish();
        this.delegate.connection.disconnect();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is decided by the wrapped connection, whereas hashCode and toString come from
        // the InstrumentedConnection.
        return this.delegate.connection.equals(obj);
    }

    @Override
    public boolean getAllowUserInteraction() {
        return this.delegate.connection.getAllowUserInteraction();
    }

    @Override
    public int getConnectTimeout() {
        return this.delegate.connection.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException {
        return this.delegate.getContent();
    }

    @Override
    public String getContentEncoding() {
        // Each response-header getter calls recordRequestInfo on the delegate before reading from
        // the wrapped connection. Settings getters such as getConnectTimeout and getUseCaches skip
        // that call.
        this.delegate.recordRequestInfo();
        return this.delegate.connection.getContentEncoding();
    }

    @Override
    public int getContentLength() {
        this.delegate.recordRequestInfo();
        return this.delegate.connection.getContentLength();
    }

    @Override
    public long getContentLengthLong() {
        this.delegate.recordRequestInfo();
        // Below API level 24 the wrapped getContentLengthLong is never called, and 0 is returned
        // after recordRequestInfo. So on API 23 a response with Content-Length 1024 reports 0 here
        // while getContentLength reports 1024.
        return Build.VERSION.SDK_INT >= 24 ? this.delegate.connection.getContentLengthLong() : 0;
    }

    @Override
    public String getContentType() {
        this.delegate.recordRequestInfo();
        return this.delegate.connection.getContentType();
    }

    @Override
    public long getDate() {
        this.delegate.recordRequestInfo();
        return this.delegate.connection.getDate();
    }

    @Override
    public boolean getDefaultUseCaches() {
        return this.delegate.connection.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput() {
        return this.delegate.connection.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        // Unlike getDoInput, this getter is answered by the InstrumentedConnection, not the
        // wrapped connection.
        return this.delegate.getDoOutput();
    }

    @Override
    public InputStream getErrorStream() {
        return this.delegate.getErrorStream();
    }

    @Override
    public long getExpiration() {
        this.delegate.recordRequestInfo();
        return this.delegate.connection.getExpiration();
    }

    @Override
    public String getHeaderField(int pos) {
        this.delegate.recordRequestInfo();
        return this.delegate.connection.getHeaderField(pos);
    }

    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        this.delegate.recordRequestInfo();
        return this.delegate.connection.getHeaderFieldDate(field, defaultValue);
    }

    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        this.delegate.recordRequestInfo();
        return this.delegate.connection.getHeaderFieldInt(field, defaultValue);
    }

    @Override
    public String getHeaderFieldKey(int position) {
        this.delegate.recordRequestInfo();
        return this.delegate.connection.getHeaderFieldKey(position);
    }

    @Override
    public long getHeaderFieldLong(String name, long Default) {
        this.delegate.recordRequestInfo();
        // Gated on API level 24 like getContentLengthLong: on older devices the result is 0 rather
        // than Default, so a call with Default 7 returns 0.
        return Build.VERSION.SDK_INT >= 24 ? this.delegate.connection.getHeaderFieldLong(name, Default) : 0;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        this.delegate.recordRequestInfo();
        return this.delegate.connection.getHeaderFields();
    }

    @Override
    public long getIfModifiedSince() {
        return this.delegate.connection.getIfModifiedSince();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return this.delegate.getInputStream();
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return this.delegate.connection.getInstanceFollowRedirects();
    }

    @Override
    public long getLastModified() {
        this.delegate.recordRequestInfo();
        return this.delegate.connection.getLastModified();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return this.delegate.getOutputStream();
    }

    @Override
    public Permission getPermission() throws IOException {
        return this.delegate.getPermission();
    }

    @Override
    public int getReadTimeout() {
        return this.delegate.connection.getReadTimeout();
    }

    @Override
    public String getRequestMethod() {
        return this.delegate.getRequestMethod();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return this.delegate.connection.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field) {
        return this.delegate.connection.getRequestProperty(field);
    }

    @Override
    public int getResponseCode() throws IOException {
        return this.delegate.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return this.delegate.getResponseMessage();
    }

    @Override
    public URL getURL() {
        return this.delegate.connection.getURL();
    }

    @Override
    public boolean getUseCaches() {
        return this.delegate.connection.getUseCaches();
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        this.delegate.connection.setAllowUserInteraction(newValue);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        this.delegate.connection.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        this.delegate.connection.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        this.delegate.connection.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        this.delegate.connection.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        this.delegate.connection.setDoOutput(newValue);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        this.delegate.connection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        this.delegate.connection.setIfModifiedSince(newValue);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        this.delegate.connection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        this.delegate.connection.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        // The method is set on the wrapped connection directly, while getRequestMethod reads it
        // back through the InstrumentedConnection.
        this.delegate.connection.setRequestMethod(method);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        // User-Agent is matched case-insensitively, so user-agent is captured too, and it is
        // stored in the shared recorder before the header is set. addRequestProperty does not
        // capture it.
        if ("User-Agent".equalsIgnoreCase(field)) {
            this.delegate.metrics.userAgent = newValue;
        }
        this.delegate.connection.setRequestProperty(field, newValue);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        this.delegate.connection.setUseCaches(newValue);
    }

    @Override
    public String toString() {
        return this.delegate.toString();
    }

    @Override
    public boolean usingProxy() {
        return this.delegate.connection.usingProxy();
    }

    @Override
    public Object getContent(Class[] types) throws IOException {
        return this.delegate.getContent(types);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        this.delegate.connection.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public String getHeaderField(String name) {
        // Named header lookups also call recordRequestInfo first, like the positional
        // getHeaderField(int).
        this.delegate.recordRequestInfo();
        return this.delegate.connection.getHeaderField(name);
    }
}
