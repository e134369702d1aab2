package com.ralrevex.orionandroid.companion;

import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;

public final class CompanionActionsDetails implements ICompanionActionsDetails {

    private final ITitleCardDetailsModel detailsModel;
    private final int playbackType;
    private final ICompanionLanguagesModel languagesModel;

    private CompanionActionsDetails(Builder builder) {
        detailsModel = builder.detailsModel;
        playbackType = builder.playbackType;
        languagesModel = builder.languagesModel;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public ITitleCardDetailsModel getDetailsModel() {
        return detailsModel;
    }

    @Override
    public int getPlaybackType() {
        return playbackType;
    }

    @Override
    public ICompanionLanguagesModel getLanguagesModel() {
        return languagesModel;
    }

    public static final class Builder {
        private ITitleCardDetailsModel detailsModel;
        private int playbackType;
        private ICompanionLanguagesModel languagesModel;

        public Builder setDetailsModel(ITitleCardDetailsModel detailsModel) {
            this.detailsModel = detailsModel;
            return this;
        }

        public Builder setPlaybackType(int playbackType) {
            this.playbackType = playbackType;
            return this;
        }

        public Builder setLanguagesModel(ICompanionLanguagesModel languagesModel) {
            this.languagesModel = languagesModel;
            return this;
        }

        public CompanionActionsDetails build() {
            return new CompanionActionsDetails(this);
        }
    }
}
