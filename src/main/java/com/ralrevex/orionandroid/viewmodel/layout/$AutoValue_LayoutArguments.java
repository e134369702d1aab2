package com.ralrevex.orionandroid.viewmodel.layout;

import android.os.Bundle;
import androidx.annotation.Nullable;

/**
 * The value part of AutoValue_LayoutArguments: fields, getters, equals and hashCode (AutoValue's generated base).
 */
abstract class $AutoValue_LayoutArguments extends LayoutArguments {

    private final String CQLayoutId;
    private final Bundle nativeArguments;

    $AutoValue_LayoutArguments(@Nullable String CQLayoutId, @Nullable Bundle nativeArguments) {
        this.CQLayoutId = CQLayoutId;
        this.nativeArguments = nativeArguments;
    }

    @Override
    @Nullable
    public String getLayoutId() {
        return CQLayoutId;
    }

    @Override
    @Nullable
    public Bundle getArguments() {
        return nativeArguments;
    }

    @Override
    public String toString() {
        return "LayoutArguments{"
                + "CQLayoutId=" + CQLayoutId + ", "
                + "nativeArguments=" + nativeArguments
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LayoutArguments)) {
            return false;
        }
        LayoutArguments that = (LayoutArguments) o;
        return java.util.Objects.equals(CQLayoutId, that.getLayoutId())
                && java.util.Objects.equals(nativeArguments, that.getArguments());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(CQLayoutId, nativeArguments);
    }
}
