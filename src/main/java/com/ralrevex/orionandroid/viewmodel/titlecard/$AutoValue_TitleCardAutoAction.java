package com.ralrevex.orionandroid.viewmodel.titlecard;

import androidx.annotation.Nullable;

/**
 * The value part of AutoValue_TitleCardAutoAction: fields, getters, equals and hashCode (AutoValue's generated base).
 */
abstract class $AutoValue_TitleCardAutoAction extends TitleCardAutoAction {

    private final String action;
    private final Long offset;

    $AutoValue_TitleCardAutoAction(@Nullable String action, @Nullable Long offset) {
        this.action = action;
        this.offset = offset;
    }

    @Override
    @Nullable
    public String getAction() {
        return action;
    }

    @Override
    @Nullable
    public Long getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        return "TitleCardAutoAction{"
                + "action=" + action + ", "
                + "offset=" + offset
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TitleCardAutoAction)) {
            return false;
        }
        TitleCardAutoAction that = (TitleCardAutoAction) o;
        return java.util.Objects.equals(action, that.getAction())
                && java.util.Objects.equals(offset, that.getOffset());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(action, offset);
    }
}
