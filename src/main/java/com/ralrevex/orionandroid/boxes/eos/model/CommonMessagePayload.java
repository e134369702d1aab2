/*
 * Holds one message exchanged with a box as a plain mutable object: a type, an id and a client id,
 * plus optional sections for UI status, box response, input mode, key event, player state,
 * relative position and two nullable strings. Each field starts null and changes only through its
 * own setter. No method checks or links fields, so callers decide which sections a given message
 * type fills. The public constants give key names that other code can use when reading or writing
 * such messages.
 */
package com.ralrevex.orionandroid.boxes.eos.model;

import androidx.annotation.Nullable;

import app.state.model.BoxResponse;
import app.state.model.InputMode;
import app.state.model.KeyEventData;
import app.state.model.PlayerStateUiStatus;
import app.state.model.RelativePositionData;
import app.state.model.UiStatusModel;

public class CommonMessagePayload {
    private String messageType;

    /**
     * Only the key text is defined here; no getter or setter in this class refers to these
     * constants.
     */
    public static final String TYPE_FIELD_KEY = "type";
    public static final String MESSAGE_ID_FIELD_KEY = "id";
    public static final String CLIENT_ID = "clientId";
    public static final String STATUS_FIELD_KEY = "status";
    public static final String SOURCE = "source";

    /**
     * The class has no field for a profile id, so this key has no matching accessor here.
     */
    public static final String VIRTUAL_PROFILE_ID = "profileId";
    public static final String FRIENDLY_DEVICE_NAME = "friendlyDeviceName";

    private String messageId;

    private String clientId;

    /**
     * Stays null until setTeltaRelId is called; the getter returns whatever was last stored,
     * including null.
     */
    @Nullable
    private String teltaRelId;

    /**
     * The FRIENDLY_DEVICE_NAME constant holds the key text for this field; the field may be null.
     */
    @Nullable
    private String friendlyDeviceName;

    private UiStatusModel uiStatus;

    private BoxResponse boxResponse;

    private InputMode inputMode;

    private KeyEventData keyEvent;

    /**
     * The box's player state, the type the status model's playerState holds.
     */
    private PlayerStateUiStatus playerState;

    private RelativePositionData relativePosition;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public UiStatusModel getUiStatus() {
        return uiStatus;
    }

    public void setUiStatus(UiStatusModel uiStatus) {
        this.uiStatus = uiStatus;
    }

    public BoxResponse getBoxResponse() {
        return boxResponse;
    }

    public void setBoxResponse(final BoxResponse boxResponse) {
        this.boxResponse = boxResponse;
    }

    public InputMode getInputMode() {
        return inputMode;
    }

    public void setInputMode(final InputMode inputMode) {
        this.inputMode = inputMode;
    }

    public KeyEventData getKeyEvent() {
        return keyEvent;
    }

    public void setKeyEvent(final KeyEventData keyEvent) {
        this.keyEvent = keyEvent;
    }

    public PlayerStateUiStatus getPlayerState() {
        return playerState;
    }

    public void setPlayerState(final PlayerStateUiStatus playerState) {
        this.playerState = playerState;
    }

    public RelativePositionData getRelativePosition() {
        return relativePosition;
    }

    /**
     * The parameter is named playerPosition, but it sets relativePosition, not playerState.
     */
    public void setRelativePosition(final RelativePositionData playerPosition) {
        this.relativePosition = playerPosition;
    }

    public String getTeltaRelId() {
        return teltaRelId;
    }

    public void setTeltaRelId(final String teltaRelId) {
        this.teltaRelId = teltaRelId;
    }

    public String getFriendlyDeviceName() {
        return friendlyDeviceName;
    }

    public void setFriendlyDeviceName(final String friendlyDeviceName) {
        this.friendlyDeviceName = friendlyDeviceName;
    }
}
