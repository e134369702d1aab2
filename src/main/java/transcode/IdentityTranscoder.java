/*
 * Transcoder that returns its input resource unchanged when the source and target types are the
 * same.
 */
package transcode;

import load.ContentLocatorSqlType;

import engine.FilterRule;

public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * A single stateless instance can serve every type.
     */
    public static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<>();

    @Override
    public FilterRule<Z> transcode(FilterRule<Z> toTranscode, ContentLocatorSqlType options) {
        return toTranscode;
    }
}
