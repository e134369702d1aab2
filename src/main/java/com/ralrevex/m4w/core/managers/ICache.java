package com.ralrevex.m4w.core.managers;

/**
 * A request whose answers are kept in the cache (BaseCacheExecutable): the link tag its entries
 * are filed under, and an extra tag that tells apart requests on the same path.
 */
public interface ICache<CacheModel> {
    String getLinkTag();

    String getAdditionalTag();
}
