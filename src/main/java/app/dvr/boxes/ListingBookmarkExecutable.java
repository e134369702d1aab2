package app.dvr.boxes;

/**
 * One bookmark by listing (replay) id, looked up as MediaItemBookmarkExecutable does.
 */
public class ListingBookmarkExecutable extends MediaItemBookmarkExecutable {

    public ListingBookmarkExecutable(String replayId) {
        super(replayId, 1);
    }
}
