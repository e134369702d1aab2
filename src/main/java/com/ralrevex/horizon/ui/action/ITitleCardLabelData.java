/*
 * A label comes in one of two forms, literal strings or string resource ids, and each form holds
 * an uppercase and a lowercase variant. Consumers such as TitleCardActionButtonIml.getTextLabel
 * use instanceof to tell which form they have, and resolve resource ids through a Context.
 */
package com.ralrevex.horizon.ui.action;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public interface ITitleCardLabelData {

    interface ITitleCardStringLabelData extends ITitleCardLabelData {

        String getUppercaseLabel();

        String getLowercaseLabel();
    }

    /**
     * Immutable holder for two literal strings, and either one may be null.
     */
    final class StringImpl implements ITitleCardStringLabelData {
        public StringImpl(@Nullable String uppercaseLabel, @Nullable String lowercaseLabel) {
            this.uppercaseLabel = uppercaseLabel;
            this.lowercaseLabel = lowercaseLabel;
        }

        @Nullable
        private final String uppercaseLabel;
        @Nullable
        private final String lowercaseLabel;

        @Nullable
        @Override
        public final String getUppercaseLabel() {
            return uppercaseLabel;
        }

        @Nullable
        @Override
        public final String getLowercaseLabel() {
            return lowercaseLabel;
        }
    }

    /**
     * The getters have the same names as the string form but return int, so no single class can
     * implement both subinterfaces.
     */
    interface ITitleCardStringResLabelData extends ITitleCardLabelData {

        @StringRes
        int getUppercaseLabel();

        @StringRes
        int getLowercaseLabel();
    }

    /**
     * Immutable holder for two string resource ids, which are resolved later through
     * Context.getString.
     */
    final class StringResImpl implements ITitleCardStringResLabelData {
        public StringResImpl(@StringRes int uppercaseLabel, @StringRes int lowercaseLabel) {
            this.uppercaseLabel = uppercaseLabel;
            this.lowercaseLabel = lowercaseLabel;
        }

        @StringRes
        private final int uppercaseLabel;
        @StringRes
        private final int lowercaseLabel;

        @Override
        @StringRes
        public final int getUppercaseLabel() {
            return uppercaseLabel;
        }

        @Override
        @StringRes
        public final int getLowercaseLabel() {
            return lowercaseLabel;
        }
    }
}
