package app.offline3;

/**
 * Marker interface with no members; VirtuosoServiceManager implements it and callers cast to it.
 */
public interface RequestHandler {
}
