package unnamed;

import android.database.Cursor;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;

/**
 * Binds the cursor the title card presenter was last given without play: auto play is dropped
 * before the card is bound as a loaded cursor is (a guess from its name and its play twin).
 */
public final class NoPlayRunnable implements Runnable {
    private final AbstractTitleCardPresenter presenter;
    private Cursor cursor;

    public NoPlayRunnable(AbstractTitleCardPresenter presenter) {
        this.presenter = presenter;
    }

    public static void setCursor(NoPlayRunnable runnable, Cursor cursor) {
        runnable.cursor = cursor;
    }

    @Override
    public void run() {
        if (cursor != null) {
            presenter.removeFlag(TitleCardFactory.Flag.AUTO_PLAY);
            presenter.onLoadFinished(null, cursor);
        }
    }
}
