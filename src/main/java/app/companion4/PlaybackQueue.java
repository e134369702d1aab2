package app.companion4;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide list of items waiting for the player (PlayerListAction adds to it when no player is
 * open). Changes are collected in an editor and applied together on commit.
 */
public final class PlaybackQueue {
    public static final PlaybackQueue INSTANCE = new PlaybackQueue();

    private final List<Object> items = new ArrayList<>();

    public Editor edit() {
        return new Editor();
    }

    public final class Editor {
        private final List<Object> added = new ArrayList<>();

        public Editor addAll(List list) {
            added.addAll(list);
            return this;
        }

        public void commit() {
            synchronized (items) {
                items.addAll(added);
            }
        }
    }
}
