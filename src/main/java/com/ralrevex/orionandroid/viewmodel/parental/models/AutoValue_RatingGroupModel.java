package com.ralrevex.orionandroid.viewmodel.parental.models;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The value class and builder of RatingGroupModel (AutoValue's generated form).
 */
final class AutoValue_RatingGroupModel extends RatingGroupModel {

    private final List<GroupModel> groups;

    private AutoValue_RatingGroupModel(@Nullable List<GroupModel> groups) {
        this.groups = groups;
    }

    @Override
    @Nullable
    public List<GroupModel> getGroups() {
        return groups;
    }

    static final class Builder implements RatingGroupModel.Builder {
        private List<GroupModel> groups;

        @Override
        public RatingGroupModel.Builder setGroups(List<GroupModel> groups) {
            this.groups = groups;
            return this;
        }

        @Override
        public RatingGroupModel build2() {
            return new AutoValue_RatingGroupModel(groups);
        }
    }
}
