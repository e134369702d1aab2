package sync;

/**
 * The handler of the box recordings sync that Koin hands out (DvrSyncHandlerDefinition makes a new
 * one for each lookup).
 */
public class DvrSyncHandler {
}
