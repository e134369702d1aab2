package unnamed;

import android.content.ContentValues;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;

import java.util.List;

/** Hands the loaded media boxes to the title card presenter. */
public final class BoxesLoadedCallback implements ISuccess<List<ContentValues>> {
    private final AbstractTitleCardPresenter presenter;

    public BoxesLoadedCallback(AbstractTitleCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(List<ContentValues> data) {
        presenter.onBoxesLoaded(data);
    }
}
