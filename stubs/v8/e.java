// ExoPlayer's BandwidthMeter under its short name (v8.e): the bandwidth estimate a track selector
// reads; hands on to exoplayer's interface.
package v8;

public interface e extends com.google.android.exoplayer2.upstream.BandwidthMeter {
}
