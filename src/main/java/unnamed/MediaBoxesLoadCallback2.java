package unnamed;

import android.content.ContentValues;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment;

import java.util.List;

/** Hands the loaded media boxes to the remote control wrapper. */
public final class MediaBoxesLoadCallback2 implements ISuccess<List<ContentValues>> {
    private final RemoteControlWrapperFragment fragment;

    public MediaBoxesLoadCallback2(RemoteControlWrapperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(List<ContentValues> boxes) {
        RemoteControlWrapperFragment.onMediaBoxesLoaded(fragment, boxes);
    }
}
