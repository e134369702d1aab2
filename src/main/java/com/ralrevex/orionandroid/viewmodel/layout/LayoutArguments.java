package com.ralrevex.orionandroid.viewmodel.layout;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;

/**
 * The arguments a layout page opens with: the back-office layout id and the native screen's bundle.
 */
public abstract class LayoutArguments implements Parcelable, ILayoutArguments {

    @Nullable
    public abstract String getLayoutId();

    @Nullable
    public abstract Bundle getArguments();

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String layoutId;
        private Bundle arguments;

        public Builder setLayoutId(@Nullable String layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setArguments(@Nullable Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public LayoutArguments build() {
            return new AutoValue_LayoutArguments(layoutId, arguments);
        }
    }
}
