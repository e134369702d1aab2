package unnamed;

import android.database.Cursor;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;

/**
 * Binds the cursor the title card presenter was last given with play: the card is bound as a
 * loaded cursor is, which starts the player when the card's flags allow auto play.
 */
public final class PlayRunnable2 implements Runnable {
    private final AbstractTitleCardPresenter presenter;
    private Cursor cursor;

    public PlayRunnable2(AbstractTitleCardPresenter presenter) {
        this.presenter = presenter;
    }

    public static void setCursor(PlayRunnable2 runnable, Cursor cursor) {
        runnable.cursor = cursor;
    }

    @Override
    public void run() {
        if (cursor != null) {
            presenter.onLoadFinished(null, cursor);
        }
    }
}
