package transcode;

import load.ContentLocatorSqlType;

import engine.FilterRule;

/**
 * An interface for converting from one type of {@link FilterRule} to another.
 *
 * @param <Z> The type to transcode from.
 * @param <R> The type to transcode to.
 */
public interface ResourceTranscoder<Z, R> {

    /**
     * Transcodes the incoming resource of the given type into a new resource type.
     *
     * @param toTranscode The resource to transcode.
     * @param options     The options to apply.
     * @return A new resource that wraps or is the same resource as toTranscode.
     */
    FilterRule<R> transcode(FilterRule<Z> toTranscode, ContentLocatorSqlType options);
}
