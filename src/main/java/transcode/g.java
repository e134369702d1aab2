package transcode;

/**
 * The identity transcoder under the short name the load path cache names it by.
 */
public class g<Z> extends IdentityTranscoder<Z> {
}
