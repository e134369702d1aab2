package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.ralrevex.orionandroid.ui.titlecard.cursor.MediaGroupTitleCardCursor;
import com.ralrevex.orionandroid.ui.titlecard.presenter.MediaGroupPresenter;

/** A season picked in the show's season header: its episodes fill the card's list. */
public final class SeasonChangeListener implements IRecyclerViewClickListener<ContentValues> {
    private final MediaGroupPresenter presenter;

    public SeasonChangeListener(MediaGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(View view, int position, ContentValues season) {
        Cursor cursor = presenter.getCursor();
        if (cursor instanceof MediaGroupTitleCardCursor && !cursor.isClosed()) {
            presenter.selectedSeason = position;
            ((MediaGroupTitleCardCursor) cursor).setSelectedSeason(position);
            presenter.updateAdapter(((MediaGroupTitleCardCursor) cursor).getSeasonSeries(position));
        }
    }
}
