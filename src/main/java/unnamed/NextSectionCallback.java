package unnamed;

import android.content.ContentValues;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.titlecard.presenter.impl.ReplayPresenter;

import java.util.List;

/** Hands the listings that follow on the station to the replay title card's collection. */
public final class NextSectionCallback implements ISuccess<List<ContentValues>> {
    private final ReplayPresenter presenter;

    public NextSectionCallback(ReplayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(List<ContentValues> data) {
        presenter.updateAdapter(data);
    }
}
