package recording3;

/**
 * The listener RecordingActions.updateTags takes with a bookmark delete. It declares no calls of its
 * own: the implementation hands the result back to the screen the listener belongs to
 * (SavedContentFragment.NoOpBookmarkListener).
 */
public interface BookmarkDeleteListener {
}
