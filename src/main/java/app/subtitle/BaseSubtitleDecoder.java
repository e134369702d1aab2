package app.subtitle;

/**
 * A subtitle decoder that decodes each sample whole into a subtitle (ExoPlayer's
 * SimpleSubtitleDecoder, named by the decoder's name).
 */
public abstract class BaseSubtitleDecoder extends com.google.android.exoplayer2.text.SimpleSubtitleDecoder {
    protected BaseSubtitleDecoder(String name) {
        super(name);
    }
}
