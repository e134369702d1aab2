package unnamed;

import android.content.ContentValues;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;

import java.util.List;

/** Hands the series cursor's updated episodes to the title card's collection. */
public final class SeriesUpdateCallback implements ISuccess<List<ContentValues>> {
    private final AbstractTitleCardPresenter presenter;

    public SeriesUpdateCallback(AbstractTitleCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(List<ContentValues> data) {
        presenter.updateAdapter(data);
    }
}
