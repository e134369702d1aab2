/*
 * Keeps a mutable list of tracks and hands out read-only snapshots, so a list already given to a
 * reader doesn't change when tracks are added later.
 */
package app.thumbnails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThumbnailTrackList implements ThumbnailSource {

    public final List<ThumbnailTrack> tracks;

    public ThumbnailTrackList() {
        tracks = new ArrayList<>();
    }

    @Override
    public List<ThumbnailTrack> getTracks() {
        return Collections.unmodifiableList(new ArrayList<>(tracks));
    }

}
