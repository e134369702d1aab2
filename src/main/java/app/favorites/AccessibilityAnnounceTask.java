/*
 * Runnable that, when run, makes the fragment's RecyclerView announce a fixed message to
 * accessibility services. The RecyclerView is read from the fragment at run time, not when the
 * task is built, so it is whatever view the fragment holds at that moment.
 */
package app.favorites;

import androidx.recyclerview.widget.RecyclerView;

public final class AccessibilityAnnounceTask implements Runnable {
    public final FavoriteChannelsFragment fragment;
    public final String message;

    @Override // java.lang.Runnable
    public final void run() {
        FavoriteChannelsFragment fragment = this.fragment;

        RecyclerView recyclerView = fragment.recyclerView;
        recyclerView.announceForAccessibility(this.message);
    }

    public AccessibilityAnnounceTask(FavoriteChannelsFragment favoriteChannelsFragment, String str) {
        this.fragment = favoriteChannelsFragment;
        this.message = str;
    }
}
