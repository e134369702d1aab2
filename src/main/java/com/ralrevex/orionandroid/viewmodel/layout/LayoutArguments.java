package com.ralrevex.orionandroid.viewmodel.layout;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;

/**
 * The arguments a layout page opens with: the back-office layout id and the native screen's bundle.
 */
public abstract class LayoutArguments implements Parcelable {

    @Nullable
    public abstract String getLayoutId();

    @Nullable
    public abstract Bundle getArguments();
}
