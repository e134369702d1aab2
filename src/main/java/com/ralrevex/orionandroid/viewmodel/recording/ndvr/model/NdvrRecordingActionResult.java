package com.ralrevex.orionandroid.viewmodel.recording.ndvr.model;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;

/** The outcome of a network recording action: the message to show, the new state and whether the item stays subscribed. */
public final class NdvrRecordingActionResult {

    private final int messageCode;
    @Nullable
    private final Integer buttonActionType;
    @Nullable
    private final RecordingState recordingState;
    private final boolean subscribed;

    NdvrRecordingActionResult(Builder builder) {
        messageCode = builder.messageCode;
        buttonActionType = builder.buttonActionType;
        recordingState = builder.recordingState;
        subscribed = builder.subscribed;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getMessageCode() {
        return messageCode;
    }

    @Nullable
    public Integer getButtonActionType() {
        return buttonActionType;
    }

    @Nullable
    public RecordingState getRecordingState() {
        return recordingState;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public static final class Builder {
        int messageCode;
        Integer buttonActionType;
        RecordingState recordingState;
        boolean subscribed;

        public Builder setMessageCode(int messageCode) {
            this.messageCode = messageCode;
            return this;
        }

        public Builder setButtonActionType(@Nullable Integer buttonActionType) {
            this.buttonActionType = buttonActionType;
            return this;
        }

        public Builder setRecordingState(@Nullable RecordingState recordingState) {
            this.recordingState = recordingState;
            return this;
        }

        public Builder setSubscribed(boolean subscribed) {
            this.subscribed = subscribed;
            return this;
        }

        public NdvrRecordingActionResult build() {
            return new NdvrRecordingActionResult(this);
        }
    }
}
