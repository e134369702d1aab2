package app.download.api;

/**
 * Has no methods; it only tags the types that implement it.
 */
public interface Marker {}
