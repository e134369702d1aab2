package unnamed;

import android.database.Cursor;

import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;

/** Wraps the title card's loaded cursor in the cursor model of the card's current presenter. */
public final class CursorModelCreatorImpl implements CursorModel.CursorModelCreator<CursorModel> {
    private final CommonTitleCardFragment fragment;

    public CursorModelCreatorImpl(CommonTitleCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CursorModel create(Cursor cursor) {
        return CommonTitleCardFragment.getPresenter(fragment).onCreateCursor(cursor);
    }
}
