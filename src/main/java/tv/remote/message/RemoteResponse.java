/*
 * Responses received from a remote client, each a subclass of one abstract base wrapping a
 * CommonPayload header plus at most one typed payload. getClientId is final in the base and reads
 * the header through the abstract getCommon, so callers can route any response by client without
 * knowing its subclass. Every subclass constructor calls super(null) and runs its fields through
 * Checks.checkParameter; CommonPayload itself checks only clientId. Each response compares its
 * header and its payload, and each hashCode is the payload hash plus the header hash times 31,
 * except Common, which has no payload.
 */
package tv.remote.message;

import runtime.Checks;
import runtime.ConstructorMarker;
import app.state.model.BoxResponse;
import app.state.model.InputMode;
import app.state.model.KeyEventData;
import app.state.model.UiStatusModel;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;

/**
 * Base type for all responses; it holds no state of its own and both of its constructors are
 * empty.
 */
public abstract class RemoteResponse {
    /**
     * Implemented by each subclass by returning the header it stored at construction, the same
     * object on every call.
     */
    public abstract CommonPayload getCommon();

    /**
     * Each subclass's common went through Checks.checkParameter and so did CommonPayload.clientId,
     * so this reads the client id with no null guard of its own.
     */
    public final String getClientId() {
        return getCommon().clientId;
    }

    /**
     * A response made of the header alone; its equality and hash are exactly those of common.
     */
    public static final class Common extends RemoteResponse {
        public final CommonPayload common;

        public Common(CommonPayload common) {
            super(null);
            Checks.checkParameter(common, "common");
            this.common = common;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if ((obj instanceof Common) && Checks.areEqual(this.common, ((Common) obj).common)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A Common and its own CommonPayload therefore hash alike, yet never compare equal,
            // since equals requires both sides to be Common.
            return this.common.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("Common(common=");
            builder.append(this.common);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public CommonPayload getCommon() {
            return this.common;
        }
    }

    /**
     * Header fields shared by all responses. Only clientId is checked; messageId,
     * teltaRelId, friendlyDeviceName and messageTimeStamp may each be null.
     */
    public static final class CommonPayload {
        /**
         * The only field checked in the constructor; the base class's getClientId returns it.
         */
        public final String clientId;
        public final String friendlyDeviceName;
        public final String messageId;
        public final Long messageTimeStamp;
        public final String teltaRelId;

        /**
         * The four unchecked fields are stored as given; being a Long rather than a long,
         * messageTimeStamp can hold null.
         */
        public CommonPayload(String clientId, String messageId, String teltaRelId, String friendlyDeviceName, Long messageTimeStamp) {
            Checks.checkParameter(clientId, "clientId");
            this.clientId = clientId;
            this.messageId = messageId;
            this.teltaRelId = teltaRelId;
            this.friendlyDeviceName = friendlyDeviceName;
            this.messageTimeStamp = messageTimeStamp;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CommonPayload)) {
                return false;
            }
            CommonPayload commonPayload = (CommonPayload) obj;
            // All five fields take part, matching the five folded into hashCode.
            if (!Checks.areEqual(this.clientId, commonPayload.clientId) || !Checks.areEqual(this.messageId, commonPayload.messageId) || !Checks.areEqual(this.teltaRelId, commonPayload.teltaRelId) || !Checks.areEqual(this.friendlyDeviceName, commonPayload.friendlyDeviceName) || !Checks.areEqual(this.messageTimeStamp, commonPayload.messageTimeStamp)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Each absent nullable field counts as 0 and the running value is multiplied by 31
            // after every field but the last. With only clientId set and its hash 1, the result is
            // 1 * 31^4 = 923521; a present messageTimeStamp adds its Long hash at the end.
            int clientHash = this.clientId.hashCode() * 31;
            String id = this.messageId;
            int timeStampHash = 0;
            int messageHash = (clientHash + (id == null ? 0 : id.hashCode())) * 31;
            String profileId = this.teltaRelId;
            int profileHash = (messageHash + (profileId == null ? 0 : profileId.hashCode())) * 31;
            String deviceName = this.friendlyDeviceName;
            int deviceHash = (profileHash + (deviceName == null ? 0 : deviceName.hashCode())) * 31;
            Long timeStamp = this.messageTimeStamp;
            if (timeStamp != null) {
                timeStampHash = timeStamp.hashCode();
            }
            return deviceHash + timeStampHash;
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("CommonPayload(clientId=");
            builder.append(this.clientId);
            builder.append(", messageId=");
            // Casting to Object selects append(Object), which prints "null" for an absent
            // messageId; teltaRelId and friendlyDeviceName below work the same way.
            builder.append((Object) this.messageId);
            builder.append(", teltaRelId=");
            builder.append((Object) this.teltaRelId);
            builder.append(", friendlyDeviceName=");
            builder.append((Object) this.friendlyDeviceName);
            builder.append(", messageTimeStamp=");
            // messageTimeStamp is already a Long, so append(Object) prints its number or "null".
            builder.append(this.messageTimeStamp);
            builder.append(')');
            return builder.toString();
        }
    }

    /**
     * Pairs the header with a KeyEventData; both go through Checks.checkParameter.
     */
    public static final class KeyEventResponse extends RemoteResponse {
        public final CommonPayload common;
        public final KeyEventData keyEvent;

        public KeyEventResponse(CommonPayload common, KeyEventData keyEvent) {
            super(null);
            Checks.checkParameter(common, "common");
            Checks.checkParameter(keyEvent, "keyEvent");
            this.common = common;
            this.keyEvent = keyEvent;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof KeyEventResponse)) {
                return false;
            }
            KeyEventResponse keyEventResponse = (KeyEventResponse) obj;
            // Both header and keyEvent must match, so identical key data under headers with
            // different messageId values gives unequal responses.
            if (!Checks.areEqual(this.common, keyEventResponse.common) || !Checks.areEqual(this.keyEvent, keyEventResponse.keyEvent)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Header hash times 31 plus keyEvent's hash, for example 3 * 31 + 7 = 100.
            return this.keyEvent.hashCode() + (this.common.hashCode() * 31);
        }

        @Override
        public String toString() {
            // The printed label is KeyEvent rather than the class name, so logged output shows
            // "KeyEvent(common=".
            StringBuilder builder = StringHelper.newBuilder("KeyEvent(common=");
            builder.append(this.common);
            builder.append(", keyEvent=");
            builder.append(this.keyEvent);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public CommonPayload getCommon() {
            return this.common;
        }
    }

    /**
     * Pairs the header with a PlayerStatePush; both go through Checks.checkParameter.
     */
    public static final class PlayerStateUpdate extends RemoteResponse {
        public final CommonPayload common;
        public final PlayerStatePush playerState;

        public PlayerStateUpdate(CommonPayload common, PlayerStatePush playerState) {
            super(null);
            Checks.checkParameter(common, "common");
            Checks.checkParameter(playerState, "playerState");
            this.common = common;
            this.playerState = playerState;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PlayerStateUpdate)) {
                return false;
            }
            PlayerStateUpdate playerStateUpdate = (PlayerStateUpdate) obj;
            if (!Checks.areEqual(this.common, playerStateUpdate.common) || !Checks.areEqual(this.playerState, playerStateUpdate.playerState)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Calls playerState.hashCode() with no null guard, relying on the constructor check.
            return this.playerState.hashCode() + (this.common.hashCode() * 31);
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("PlayerStateUpdate(common=");
            builder.append(this.common);
            builder.append(", playerState=");
            builder.append(this.playerState);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public CommonPayload getCommon() {
            return this.common;
        }
    }

    /**
     * Pairs the header with an InputMode; equality needs both the header and the mode to match.
     */
    public static final class UserInputNeeded extends RemoteResponse {
        public final CommonPayload common;
        public final InputMode inputMode;

        public UserInputNeeded(CommonPayload common, InputMode inputMode) {
            super(null);
            Checks.checkParameter(common, "common");
            Checks.checkParameter(inputMode, "inputMode");
            this.common = common;
            this.inputMode = inputMode;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UserInputNeeded)) {
                return false;
            }
            UserInputNeeded userInputNeeded = (UserInputNeeded) obj;
            if (!Checks.areEqual(this.common, userInputNeeded.common) || !Checks.areEqual(this.inputMode, userInputNeeded.inputMode)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: header hash 2 and inputMode hash 9 give 2 * 31 + 9 = 71.
            return this.inputMode.hashCode() + (this.common.hashCode() * 31);
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("UserInputNeeded(common=");
            builder.append(this.common);
            builder.append(", inputMode=");
            builder.append(this.inputMode);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public CommonPayload getCommon() {
            return this.common;
        }
    }

    /**
     * The constructor takes common first even though boxResponse is declared first; hashCode
     * likewise folds common first and adds boxResponse last.
     */
    public static final class PushToTvResponse extends RemoteResponse {
        public final BoxResponse boxResponse;
        public final CommonPayload common;

        public PushToTvResponse(CommonPayload common, BoxResponse boxResponse) {
            super(null);
            Checks.checkParameter(common, "common");
            Checks.checkParameter(boxResponse, "boxResponse");
            this.common = common;
            this.boxResponse = boxResponse;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PushToTvResponse)) {
                return false;
            }
            PushToTvResponse pushToTvResponse = (PushToTvResponse) obj;
            if (!Checks.areEqual(this.common, pushToTvResponse.common) || !Checks.areEqual(this.boxResponse, pushToTvResponse.boxResponse)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.boxResponse.hashCode() + (this.common.hashCode() * 31);
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("PushToTvResponse(common=");
            builder.append(this.common);
            builder.append(", boxResponse=");
            builder.append(this.boxResponse);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public CommonPayload getCommon() {
            return this.common;
        }
    }

    /**
     * Pairs the header with a UiStatusModel; its hash is common's hash times 31 plus uiStatus's
     * hash, as in the other payload responses.
     */
    public static final class UiStatus extends RemoteResponse {
        public final CommonPayload common;
        public final UiStatusModel uiStatus;

        public UiStatus(CommonPayload common, UiStatusModel uiStatus) {
            super(null);
            Checks.checkParameter(common, "common");
            Checks.checkParameter(uiStatus, "uiStatus");
            this.common = common;
            this.uiStatus = uiStatus;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UiStatus)) {
                return false;
            }
            UiStatus other = (UiStatus) obj;
            if (!Checks.areEqual(this.common, other.common) || !Checks.areEqual(this.uiStatus, other.uiStatus)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.uiStatus.hashCode() + (this.common.hashCode() * 31);
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("UiStatus(common=");
            builder.append(this.common);
            builder.append(", uiStatus=");
            builder.append(this.uiStatus);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public CommonPayload getCommon() {
            return this.common;
        }
    }

    /**
     * The marker is ignored; subclasses pass null to reach this overload, the only one-argument
     * constructor, and it does nothing beyond what the no-argument constructor does.
     */
    public RemoteResponse(ConstructorMarker marker) {
    }

    public RemoteResponse() {
    }

}
