package com.ralrevex.orionandroid.viewmodel.layout;

import android.os.Parcelable;

import com.ralrevex.orionandroid.viewmodel.curentlymostwatched.ICurrentlySelsaLiaModel;

/**
 * A native lane: its type, id, title and feed and the one sub-model its type fills (saved,
 * trending, most watched channels, currently most watched or genres).
 */
public abstract class NativeModel implements INativeModel, Parcelable {

    /**
     * The currently most watched model under its older name.
     */
    @Override
    public ICurrentlySelsaLiaModel getSelsaLiaModel() {
        return getCurrentlySelsaLiaModel();
    }
}
