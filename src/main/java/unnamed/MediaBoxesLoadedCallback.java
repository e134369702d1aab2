package unnamed;

import android.content.ContentValues;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.helper.RemoteButtonHelper;

import java.util.List;

/** RemoteButtonHelper.update's media box load: the loaded boxes go to the helper. */
public final class MediaBoxesLoadedCallback implements ISuccess<List<ContentValues>> {
    private final RemoteButtonHelper helper;

    public MediaBoxesLoadedCallback(RemoteButtonHelper helper) {
        this.helper = helper;
    }

    @Override
    public void success(List<ContentValues> boxes) {
        RemoteButtonHelper.onMediaBoxesLoaded(helper, boxes);
    }
}
