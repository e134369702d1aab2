/*
 * Converts outgoing RemoteCommand objects into JSON envelopes and turns incoming JSON envelopes
 * into RemoteResponse objects. When serializing, each command subtype picks a "type" string and an
 * optional "status" element, and then the shared fields id, type, version and source are added.
 * When deserializing, id, messageTimeStamp and source are read into a CommonPayload first, and
 * then the "type" string decides which class the "status" element is decoded into. Both directions
 * share the gson field for the payloads that are converted here rather than through the context.
 */
package com.ralrevex.orionandroid.mqtt.model;

import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import tv.remote.message.RemoteCommand;
import tv.remote.message.RemoteResponse;

import app.state.model.BoxResponse;
import app.state.model.InputMode;
import app.state.model.KeyEventData;
import app.state.model.UiStatusModel;

import functional.BroadcastSlot;

import java.lang.reflect.Type;

import kotlin.NoWhenBranchMatchedException;

public final class EosPayloadMessageSerializer implements JsonSerializer, JsonDeserializer {
    /**
     * Converts the PushToTv player state and every inbound status payload, while key events and
     * positions go through the caller's context, so they pick up whatever adapters that context
     * has registered.
     */
    public final Gson gson;

    public EosPayloadMessageSerializer() {
        this.gson = new Gson();
    }

    /**
     * Any mask with bit 0 clear, for example 0 or 2, keeps the passed instance as it is.
     */
    public EosPayloadMessageSerializer(Gson gson, int i) {
        // bit 0 of the mask requests the default Gson instance
        this.gson = (i & 1) != 0 ? new Gson() : gson;
    }

    /**
     * The cast on obj assumes every value handed to this serializer is a RemoteCommand, and a
     * subtype that none of the branches match ends in NoWhenBranchMatchedException.
     */
    @Override
    public JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        BroadcastSlot<String, JsonElement> message;
        RemoteCommand remoteCommand = (RemoteCommand) obj;
        JsonObject result = new JsonObject();
        if (remoteCommand instanceof RemoteCommand.PushToTv) {
            RemoteCommand.PushToTv pushToTv = (RemoteCommand.PushToTv) remoteCommand;
            String teltaRelId = pushToTv.teltaRelId;
            // a detailed source is only sent when a virtual profile is set
            if (teltaRelId != null && teltaRelId.length() > 0) {
                // This object is written as "source" here, which stops the plain client-id
                // fallback further down from overwriting it.
                JsonObject source = new JsonObject();
                source.addProperty("clientId", remoteCommand.getClientId());
                source.addProperty("profileId", pushToTv.teltaRelId);
                source.addProperty("friendlyDeviceName", pushToTv.friendlyDeviceName);
                result.add("source", source);
            }
            JsonElement playerState = this.gson.toJsonTree(pushToTv.playerState);
            message = new BroadcastSlot<>("CPE.pushToTV", playerState);
        } else if (remoteCommand instanceof RemoteCommand.SetPlayerPosition) {
            JsonElement position = jsonSerializationContext.serialize(((RemoteCommand.SetPlayerPosition) remoteCommand).relativePosition);
            message = new BroadcastSlot<>("CPE.setPlayerPosition", position);
        } else if (remoteCommand instanceof RemoteCommand.BackToLive) {
            JsonObject backToLive = new JsonObject();
            backToLive.add("backToLive", new JsonPrimitive(true));
            // Back-to-live reuses the setPlayerPosition type and sends the status
            // {"backToLive":true} in place of a relative position.
            message = new BroadcastSlot<>("CPE.setPlayerPosition", backToLive);
        } else if (remoteCommand instanceof RemoteCommand.SendKeyEvent) {
            JsonElement keyEvent = jsonSerializationContext.serialize(((RemoteCommand.SendKeyEvent) remoteCommand).keyEvent);
            message = new BroadcastSlot<>("CPE.KeyEvent", keyEvent);
        } else if (remoteCommand instanceof RemoteCommand.PullFromTv) {
            // Both pullFromTV and getUiStatus carry a null status, so the status check below
            // leaves the "status" key out of their envelopes.
            message = new BroadcastSlot<>("CPE.pullFromTV", null);
        } else {
            if (!(remoteCommand instanceof RemoteCommand.GetUiStatus)) {
                throw new NoWhenBranchMatchedException();
            }
            message = new BroadcastSlot<>("CPE.getUiStatus", null);
        }
        String messageType = message.component1;
        JsonElement status = message.component2;
        if (status != null) {
            result.add("status", status);
        }
        // The command's sessionId becomes the envelope's "id", which deserialize reads back into
        // CommonPayload.
        result.addProperty("id", remoteCommand.sessionId);
        result.addProperty("type", messageType);
        String version = remoteCommand.getVersion();
        if (version != null) {
            result.addProperty("version", version);
        }
        // Without a detailed source object, "source" is just the client id string; for example, a
        // PushToTv with an empty teltaRelId sends "source":"<clientId>".
        if (!result.has("source")) {
            result.addProperty("source", remoteCommand.getClientId());
        }
        return result;
    }

    /**
     * A JSON object without "type" gives null. Any object that has one always gives a
     * RemoteResponse, because unmatched cases fall back to Common.
     */
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // The root must be a JSON object, because getAsJsonObject throws for arrays and
        // primitives.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        if (!asJsonObject.has("type")) {
            return null;
        }
        String messageType = asJsonObject.get("type").getAsString();
        String strId = null;
        if (asJsonObject.has("id")) {
            JsonElement idElement = asJsonObject.get("id");
            if (idElement != null) {
                strId = idElement.getAsString();
            }
        }
        Long messageTimeStamp = null;
        if (asJsonObject.has("messageTimeStamp")) {
            JsonElement timeStampElement = asJsonObject.get("messageTimeStamp");
            if (timeStampElement != null) {
                messageTimeStamp = timeStampElement.getAsLong();
            }
        }
        String strSource;
        String strProfileId;
        String strFriendlyDeviceName;
        // "source" can be an object with clientId, profileId and friendlyDeviceName, or a plain
        // string; the three locals are filled according to which form arrives.
        JsonElement sourceElement = asJsonObject.has("source") ? asJsonObject.get("source") : null;
        if (sourceElement != null) {
            if (sourceElement instanceof JsonObject) {
                JsonObject sourceObject = sourceElement.getAsJsonObject();
                strSource = null;
                if (sourceObject.has("clientId")) {
                    JsonElement clientIdElement = sourceObject.get("clientId");
                    if (clientIdElement != null) {
                        strSource = clientIdElement.getAsString();
                    }
                }
                strProfileId = null;
                if (sourceObject.has("profileId")) {
                    JsonElement profileIdElement = sourceObject.get("profileId");
                    if (profileIdElement != null) {
                        strProfileId = profileIdElement.getAsString();
                    }
                }
                strFriendlyDeviceName = null;
                if (sourceObject.has("friendlyDeviceName")) {
                    JsonElement deviceNameElement = sourceObject.get("friendlyDeviceName");
                    if (deviceNameElement != null) {
                        strFriendlyDeviceName = deviceNameElement.getAsString();
                    }
                }
            } else {
                strSource = null;
                strProfileId = null;
                strFriendlyDeviceName = null;
            }
            // a plain string source is the client id itself
            if (strSource == null) {
                strSource = sourceElement.getAsString();
            }
        } else {
            strSource = null;
            strProfileId = null;
            strFriendlyDeviceName = null;
        }
        // A missing source becomes an empty string, so CommonPayload always gets a non-null
        // source, while profile id and device name can still be null.
        if (strSource == null) {
            strSource = "";
        }
        RemoteResponse.CommonPayload commonPayload = new RemoteResponse.CommonPayload(strSource, strId, strProfileId, strFriendlyDeviceName, messageTimeStamp);
        RemoteResponse response = null;
        // A status is decoded only when the type is non-empty and the status is present and not
        // JSON null; otherwise the message drops through to Common.
        if (asJsonObject.has("status") && messageType.length() > 0) {
            JsonElement status = asJsonObject.get("status");
            if (status != null && !(status instanceof JsonNull)) {
                switch (messageType) {
                    case "CPE.KeyEvent":
                        response = new RemoteResponse.KeyEventResponse(commonPayload, this.gson.fromJson(status, KeyEventData.class));
                        break;
                    // A plain "CPE.pushToTV" coming in carries a player state update, while the
                    // ".rsp" variant below carries the box's reply as a BoxResponse.
                    case "CPE.pushToTV":
                        response = new RemoteResponse.PlayerStateUpdate(commonPayload, this.gson.fromJson(status, PlayerStatePush.class));
                        break;
                    case "CPE.pushToTV.rsp":
                        response = new RemoteResponse.PushToTvResponse(commonPayload, this.gson.fromJson(status, BoxResponse.class));
                        break;
                    case "CPE.uiStatus":
                        response = new RemoteResponse.UiStatus(commonPayload, this.gson.fromJson(status, UiStatusModel.class));
                        break;
                    case "CPE.userInputNeeded":
                        response = new RemoteResponse.UserInputNeeded(commonPayload, this.gson.fromJson(status, InputMode.class));
                        break;
                    // Unrecognised types leave response null and fall back to Common, so the
                    // caller still receives the id, source and timestamp.
                    default:
                        break;
                }
            }
        }
        if (response == null) {
            response = new RemoteResponse.Common(commonPayload);
        }
        return response;
    }
}
