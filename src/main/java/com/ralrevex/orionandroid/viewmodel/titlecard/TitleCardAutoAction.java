package com.ralrevex.orionandroid.viewmodel.titlecard;

import android.os.Parcelable;
import androidx.annotation.Nullable;

/**
 * An action the title card runs when it opens (such as play), with its offset.
 */
public abstract class TitleCardAutoAction implements Parcelable {

    @Nullable
    public abstract String getAction();

    @Nullable
    public abstract Long getOffset();
}
