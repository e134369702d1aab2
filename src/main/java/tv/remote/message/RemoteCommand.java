/*
 * Commands sent to a remote TV client, modeled as immutable subclasses of one abstract base. Every
 * subclass constructor calls super(null), which gives the instance a fresh random UUID in
 * sessionId, then runs its required fields through Checks.checkParameter before storing them. Each
 * subclass exposes its clientId through getClientId; only SetPlayerPosition and BackToLive
 * override getVersion, so the rest report null. equals and hashCode in every subclass use only the
 * payload fields and leave sessionId out, so two commands with the same content are equal even
 * though their session ids differ.
 */
package tv.remote.message;

import runtime.Checks;
import runtime.ConstructorMarker;
import app.state.model.KeyEventData;
import app.state.model.RelativePositionData;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;

import java.util.UUID;

/**
 * Base for all outgoing commands; subclasses must supply getClientId and may override getVersion.
 */
public abstract class RemoteCommand {
    /**
     * Generated once per instance in the constructor and never reassigned; no subclass's equals,
     * hashCode or toString reads it.
     */
    public final String sessionId;

    public RemoteCommand() {
        String id = UUID.randomUUID().toString();
        Checks.checkExpressionValue(id, "randomUUID().toString()");
        sessionId = id;
    }

    /**
     * The marker is ignored; subclasses pass null, which resolves to this overload because it is
     * the only one-argument constructor, and the result is the same as the no-argument
     * constructor.
     */
    public RemoteCommand(ConstructorMarker marker) {
        String id = UUID.randomUUID().toString();
        Checks.checkExpressionValue(id, "randomUUID().toString()");
        sessionId = id;
    }

    /**
     * Default for commands without a version field; callers get null for PullFromTv, PushToTv,
     * GetUiStatus and SendKeyEvent.
     */
    public String getVersion() {
        return null;
    }

    abstract public String getClientId();

    /**
     * Version is part of equality, so the same relative position for the same client under two
     * different versions gives two distinct commands.
     */
    public static final class SetPlayerPosition extends RemoteCommand {
        public final String clientId;
        public final String version;
        public final RelativePositionData relativePosition;

        /**
         * i is a bit mask rather than a value: only its 2 bit is read, and any other bits are
         * ignored.
         */
        public SetPlayerPosition(String clientId, String version, RelativePositionData relativePosition, int i) {
            super(null);
            // Flag 2 in i selects the default version
            String resolvedVersion = (i & 2) != 0 ? "1.3.11" : version;
            // The default is chosen before the checks run, so a null version is replaced when the
            // 2 bit is set; for example i = 3 stores "1.3.11" whatever was passed, while i = 1
            // keeps the caller's version and hands it, null or not, to the check.
            Checks.checkParameter(clientId, "clientId");
            Checks.checkParameter(resolvedVersion, "version");
            Checks.checkParameter(relativePosition, "relativePosition");
            this.clientId = clientId;
            this.version = resolvedVersion;
            this.relativePosition = relativePosition;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SetPlayerPosition)) {
                return false;
            }
            SetPlayerPosition setPlayerPosition = (SetPlayerPosition) obj;
            if (!Checks.areEqual(this.clientId, setPlayerPosition.clientId) || !Checks.areEqual(this.version, setPlayerPosition.version) || !Checks.areEqual(this.relativePosition, setPlayerPosition.relativePosition)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines clientId, then version, each scaled by 31, and adds relativePosition's hash
            // last; these are the same three fields compared in equals, which keeps equal commands
            // hashing alike.
            return this.relativePosition.hashCode() + StringHelper.hashScaled(this.version, this.clientId.hashCode() * 31, 31);
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("SetPlayerPosition(clientId=");
            builder.append(this.clientId);
            builder.append(", version=");
            builder.append(this.version);
            builder.append(", relativePosition=");
            builder.append(this.relativePosition);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public String getClientId() {
            return this.clientId;
        }

        @Override
        public String getVersion() {
            return this.version;
        }
    }

    public static final class BackToLive extends RemoteCommand {
        public final String clientId;
        public final String version;

        /**
         * Same version defaulting as SetPlayerPosition: when i & 2 is nonzero the passed version
         * is discarded, so BackToLive("c", null, 2) stores "1.3.11".
         */
        public BackToLive(String clientId, String version, int i) {
            super(null);
            // Flag 2 in i selects the default version
            String resolvedVersion = (i & 2) != 0 ? "1.3.11" : version;
            Checks.checkParameter(clientId, "clientId");
            Checks.checkParameter(resolvedVersion, "version");
            this.clientId = clientId;
            this.version = resolvedVersion;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BackToLive)) {
                return false;
            }
            BackToLive backToLive = (BackToLive) obj;
            if (!Checks.areEqual(this.clientId, backToLive.clientId) || !Checks.areEqual(this.version, backToLive.version)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // clientId's hash times 31 plus version's hash; for example hashes 2 and 5 give 2 * 31
            // + 5 = 67, and larger values wrap as ordinary int arithmetic.
            return this.version.hashCode() + (this.clientId.hashCode() * 31);
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("BackToLive(clientId=");
            builder.append(this.clientId);
            builder.append(", version=");
            return StringHelper.appendStringChar(builder, this.version, ')');
        }

        @Override
        public String getClientId() {
            return this.clientId;
        }

        @Override
        public String getVersion() {
            return this.version;
        }
    }

    public static final class PullFromTv extends RemoteCommand {
        public final String clientId;

        /**
         * Only clientId is carried, and equality and hash depend on it alone, so any two
         * PullFromTv commands for the same client are equal.
         */
        public PullFromTv(String clientId) {
            super(null);
            Checks.checkParameter(clientId, "clientId");
            this.clientId = clientId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if ((obj instanceof PullFromTv) && Checks.areEqual(this.clientId, ((PullFromTv) obj).clientId)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.clientId.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("PullFromTv(clientId=");
            return StringHelper.appendStringChar(builder, this.clientId, ')');
        }

        @Override
        public String getClientId() {
            return this.clientId;
        }
    }

    /**
     * teltaRelId is the only field that is not checked, so it may be null. hashCode and
     * toString both allow for that.
     */
    public static final class PushToTv extends RemoteCommand {
        public final String clientId;
        public final String friendlyDeviceName;
        public final PlayerStatePush playerState;
        public final String teltaRelId;

        /**
         * Parameter order (clientId, playerState, teltaRelId, friendlyDeviceName) differs from the
         * field declaration order, so positional callers must follow the constructor, not the
         * fields.
         */
        public PushToTv(String clientId, PlayerStatePush playerState, String teltaRelId, String friendlyDeviceName) {
            super(null);
            Checks.checkParameter(clientId, "clientId");
            Checks.checkParameter(playerState, "playerState");
            Checks.checkParameter(friendlyDeviceName, "friendlyDeviceName");
            this.clientId = clientId;
            this.playerState = playerState;
            this.teltaRelId = teltaRelId;
            this.friendlyDeviceName = friendlyDeviceName;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PushToTv)) {
                return false;
            }
            PushToTv pushToTv = (PushToTv) obj;
            // All four fields take part, teltaRelId included, matching the four fields folded into
            // hashCode.
            if (!Checks.areEqual(this.clientId, pushToTv.clientId) || !Checks.areEqual(this.playerState, pushToTv.playerState) || !Checks.areEqual(this.teltaRelId, pushToTv.teltaRelId) || !Checks.areEqual(this.friendlyDeviceName, pushToTv.friendlyDeviceName)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Fields are folded in the order clientId, playerState, teltaRelId,
            // friendlyDeviceName, multiplying by 31 between steps. A null teltaRelId counts
            // as 0.
            int result = (this.playerState.hashCode() + (this.clientId.hashCode() * 31)) * 31;
            String profileId = this.teltaRelId;
            result = (result + (profileId == null ? 0 : profileId.hashCode())) * 31;
            return this.friendlyDeviceName.hashCode() + result;
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("PushToTv(clientId=");
            builder.append(this.clientId);
            builder.append(", playerState=");
            builder.append(this.playerState);
            builder.append(", teltaRelId=");
            // The Object cast selects StringBuilder.append(Object), which writes "null" when
            // teltaRelId is absent.
            builder.append((Object) this.teltaRelId);
            builder.append(", friendlyDeviceName=");
            return StringHelper.appendStringChar(builder, this.friendlyDeviceName, ')');
        }

        @Override
        public String getClientId() {
            return this.clientId;
        }
    }

    public static final class GetUiStatus extends RemoteCommand {
        public final String clientId;

        /**
         * As with PullFromTv, identity rests on clientId alone, so GetUiStatus requests for one
         * client compare equal whenever they were built.
         */
        public GetUiStatus(String clientId) {
            super(null);
            Checks.checkParameter(clientId, "clientId");
            this.clientId = clientId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if ((obj instanceof GetUiStatus) && Checks.areEqual(this.clientId, ((GetUiStatus) obj).clientId)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.clientId.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("GetUiStatus(clientId=");
            return StringHelper.appendStringChar(builder, this.clientId, ')');
        }

        @Override
        public String getClientId() {
            return this.clientId;
        }
    }

    public static final class SendKeyEvent extends RemoteCommand {
        public final String clientId;
        public final KeyEventData keyEvent;

        /**
         * hashCode calls clientId.hashCode() and keyEvent.hashCode() without a null guard, so both
         * rely on these checks having passed.
         */
        public SendKeyEvent(String clientId, KeyEventData keyEvent) {
            super(null);
            Checks.checkParameter(clientId, "clientId");
            Checks.checkParameter(keyEvent, "keyEvent");
            this.clientId = clientId;
            this.keyEvent = keyEvent;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SendKeyEvent)) {
                return false;
            }
            SendKeyEvent sendKeyEvent = (SendKeyEvent) obj;
            if (!Checks.areEqual(this.clientId, sendKeyEvent.clientId) || !Checks.areEqual(this.keyEvent, sendKeyEvent.keyEvent)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: clientId hash 10 and keyEvent hash 4 give 10 * 31 + 4 = 314.
            return this.keyEvent.hashCode() + (this.clientId.hashCode() * 31);
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("SendKeyEvent(clientId=");
            builder.append(this.clientId);
            builder.append(", keyEvent=");
            builder.append(this.keyEvent);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public String getClientId() {
            return this.clientId;
        }
    }

}
