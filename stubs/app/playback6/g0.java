// Stands in for ExoPlayer's BaseRenderer under its obfuscated name (app.playback6.g0) and hands on to it:
// v = onPositionReset, z = onStreamChanged, S = isReady, B = isEnded, I = supportsFormat, c = handleMessage,
// m = render, t = onDisabled, s = getFormatHolder, A = readSource, a = hasReadStreamToEnd.
package app.playback6;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.SampleStream;

public abstract class g0 extends BaseRenderer {
    public g0(int trackType) {
        super(trackType);
    }

    public void v(long positionUs, boolean joining) {
    }

    public void z(t0_2[] formats, long startPositionUs, long offsetUs) {
    }

    public abstract boolean S();

    public abstract boolean B();

    public abstract int I(t0_2 format);

    public void c(int messageType, Object message) throws ExoPlaybackException {
    }

    public abstract void m(long positionUs, long elapsedRealtimeUs);

    public void t() {
    }

    public final u0_2 s() {
        return new u0_2(getFormatHolder());
    }

    public final int A(u0_2 formatHolder, DecoderInputBuffer buffer, boolean formatRequired) {
        return readSource(formatHolder.holder, buffer, formatRequired ? SampleStream.FLAG_REQUIRE_FORMAT : 0);
    }

    public final boolean a() {
        return hasReadStreamToEnd();
    }

    @Override
    protected void onPositionReset(long positionUs, boolean joining) {
        v(positionUs, joining);
    }

    @Override
    protected void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {
        t0_2[] wrapped = new t0_2[formats.length];
        for (int i = 0; i < formats.length; i++) {
            wrapped[i] = new t0_2(formats[i]);
        }
        z(wrapped, startPositionUs, offsetUs);
    }

    @Override
    public boolean isReady() {
        return S();
    }

    @Override
    public boolean isEnded() {
        return B();
    }

    @Override
    public int supportsFormat(Format format) {
        return I(new t0_2(format));
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        c(messageType, message);
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
        m(positionUs, elapsedRealtimeUs);
    }

    @Override
    protected void onDisabled() {
        t();
    }
}
