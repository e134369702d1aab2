package com.ralrevex.orionandroid.companion;

import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

import java.util.ArrayList;

public final class CompanionLanguagesModel implements ICompanionLanguagesModel {

    private final IPlayerLanguage selectedAudio;
    private final IPlayerLanguage selectedSubtitles;
    private final ArrayList<IPlayerLanguage> availableAudio;
    private final ArrayList<IPlayerLanguage> availableSubtitles;

    private CompanionLanguagesModel(Builder builder) {
        selectedAudio = builder.selectedAudio;
        selectedSubtitles = builder.selectedSubtitles;
        availableAudio = builder.availableAudio;
        availableSubtitles = builder.availableSubtitles;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public IPlayerLanguage getSelectedAudio() {
        return selectedAudio;
    }

    @Override
    public IPlayerLanguage getSelectedSubtitles() {
        return selectedSubtitles;
    }

    @Override
    public ArrayList<IPlayerLanguage> getAvailableAudio() {
        return availableAudio;
    }

    @Override
    public ArrayList<IPlayerLanguage> getAvailableSubtitles() {
        return availableSubtitles;
    }

    public static final class Builder {
        private IPlayerLanguage selectedAudio;
        private IPlayerLanguage selectedSubtitles;
        private ArrayList<IPlayerLanguage> availableAudio = new ArrayList<>();
        private ArrayList<IPlayerLanguage> availableSubtitles = new ArrayList<>();

        public Builder setSelectedAudio(IPlayerLanguage selectedAudio) {
            this.selectedAudio = selectedAudio;
            return this;
        }

        public Builder setSelectedSubtitles(IPlayerLanguage selectedSubtitles) {
            this.selectedSubtitles = selectedSubtitles;
            return this;
        }

        public Builder setAvailableAudio(ArrayList<IPlayerLanguage> availableAudio) {
            this.availableAudio = availableAudio;
            return this;
        }

        public Builder setAvailableSubtitles(ArrayList<IPlayerLanguage> availableSubtitles) {
            this.availableSubtitles = availableSubtitles;
            return this;
        }

        public CompanionLanguagesModel build() {
            return new CompanionLanguagesModel(this);
        }
    }
}
