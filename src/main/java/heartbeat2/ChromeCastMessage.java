/*
 * Gson model of a JSON message, with each field bound to the JSON key in its @SerializedName. The
 * masked constructor can set only thirteen fields: event, contentId, key, type, msg, keyName,
 * keyValue, authenticationToken, deviceId, country, language, backoffice and value. The other ten,
 * such as httpCode, payload, headers and heartbeatData, stay null unless Gson sets them while
 * reading. The equals, hashCode and toString methods make instances compare and print by value.
 */
package heartbeat2;

import app.chromecast2.ChromeCastMetadata;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ChromeCastMessage {

   @SerializedName("event")
   private final String event;
   @SerializedName("challenge")
   private final String challenge;
   @SerializedName("contentId")
   private final String contentId;
   @SerializedName("key")
   private final String key;
   @SerializedName("type")
   private final String type;
   @SerializedName("msg")
   private final String msg;
   @SerializedName("keyName")
   private final String keyName;
   @SerializedName("keyValue")
   private final String keyValue;
   /**
    * metadata is typed ChromeCastMetadata, so by default Gson reads and writes it as a nested
    * object; it has no getter here.
    */
   @SerializedName("metadata")
   private final ChromeCastMetadata metadata;
   @SerializedName("authenticationToken")
   private final String authenticationToken;
   @SerializedName("deviceId")
   private final String deviceId;
   @SerializedName("country")
   private final String country;
   @SerializedName("language")
   private final String language;
   @SerializedName("backoffice")
   private final String backoffice;
   @SerializedName("value")
   private final String value;
   @SerializedName("source")
   private final String source;
   /**
    * httpCode is an Integer, so a message without that key keeps null rather than 0.
    */
   @SerializedName("httpCode")
   private final Integer httpCode;
   @SerializedName("payload")
   private final String payload;
   // The back end's reply headers beside httpCode and payload (read by ChromeCastPlayerPresenter).
   @SerializedName("headers")
   private final JsonObject headers;
   /**
    * playerState and idleReason are plain strings; nothing in this class converts them to
    * SessionState or PlaybackState.
    */
   @SerializedName("playerState")
   private final String playerState;
   @SerializedName("idleReason")
   private final String idleReason;
   /**
    * detailedErrorCode is nullable for the same reason as httpCode.
    */
   @SerializedName("detailedErrorCode")
   private final Integer detailedErrorCode;
   /**
    * heartbeatData is parsed into a HeartbeatData object rather than kept as a string.
    */
   @SerializedName("heartbeatData")
   private final HeartbeatData heartbeatData;

   /**
    * The bit values 1, 4, 8, 16, 32, 64, 128, 512, 1024, 2048, 4096, 8192 and 16384 clear event,
    * contentId, key, type, msg, keyName, keyValue, authenticationToken, deviceId, country,
    * language, backoffice and value, in that order, while the bits 2 and 256 have no effect. For
    * example, mask 5 (1 + 4) stores null for event and contentId whatever is passed, and keeps the
    * key argument.
    */
   public ChromeCastMessage(
      String event,
      String challenge,
      String contentId,
      String key,
      String type,
      String msg,
      String keyName,
      String keyValue,
      ChromeCastMetadata metadata,
      String authenticationToken,
      String deviceId,
      String country,
      String language,
      String backoffice,
      String value,
      String source,
      Integer httpCode,
      String payload,
      String playerState,
      String idleReason,
      Integer detailedErrorCode,
      HeartbeatData heartbeatData,
      int mask
   ) {
      // A set bit in mask turns the matching argument into null; the remaining fields are only filled by deserialization
      if ((mask & 1) != 0) {
         event = null;
      }

      if ((mask & 4) != 0) {
         contentId = null;
      }

      if ((mask & 8) != 0) {
         key = null;
      }

      if ((mask & 16) != 0) {
         type = null;
      }

      if ((mask & 32) != 0) {
         msg = null;
      }

      if ((mask & 64) != 0) {
         keyName = null;
      }

      if ((mask & 128) != 0) {
         keyValue = null;
      }

      if ((mask & 512) != 0) {
         authenticationToken = null;
      }

      if ((mask & 1024) != 0) {
         deviceId = null;
      }

      if ((mask & 2048) != 0) {
         country = null;
      }

      if ((mask & 4096) != 0) {
         language = null;
      }

      if ((mask & 8192) != 0) {
         backoffice = null;
      }

      if ((mask & 16384) != 0) {
         value = null;
      }

      // Only the thirteen maskable fields take their arguments here; the other ten fields start as
      // null.
      this.event = event;
      this.challenge = null;
      this.contentId = contentId;
      this.key = key;
      this.type = type;
      this.msg = msg;
      this.keyName = keyName;
      this.keyValue = keyValue;
      this.metadata = null;
      this.authenticationToken = authenticationToken;
      this.deviceId = deviceId;
      this.country = country;
      this.language = language;
      this.backoffice = backoffice;
      this.value = value;
      this.source = null;
      this.httpCode = null;
      this.payload = null;
      this.headers = null;
      this.playerState = null;
      this.idleReason = null;
      this.detailedErrorCode = null;
      this.heartbeatData = null;
   }

   public ChromeCastMessage() {
      // 4194303 is 2^22 - 1, with twenty-two low bits set, which covers every bit tested in the
      // masked constructor, so every field starts null; Gson uses a no-argument constructor like
      // this when reading JSON and then overwrites the fields that are present.
      this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 4194303);
   }

   /**
    * Getters exist for thirteen fields; key, msg, metadata, authenticationToken, deviceId,
    * country, language, backoffice, value and playerState have none, so inside this class they are
    * read only by equals, hashCode, toString and Gson.
    */
   public final String getContentId() {
      return this.contentId;
   }

   public final String getEvent() {
      return this.event;
   }

   public final String getChallenge() {
      return this.challenge;
   }

   public final String getType() {
      return this.type;
   }

   public final String getKeyName() {
      return this.keyName;
   }

   public final String getKeyValue() {
      return this.keyValue;
   }

   /**
    * Returns the headers object itself, not a copy, so a caller that changes it changes this
    * message.
    */
   public final JsonObject getHeaders() {
      return this.headers;
   }

   public final String getPayload() {
      return this.payload;
   }

   public final String getIdleReason() {
      return this.idleReason;
   }

   public final String getSource() {
      return this.source;
   }

   /**
    * Null when the JSON had no httpCode, so callers must check before unboxing.
    */
   public final Integer getHttpCode() {
      return this.httpCode;
   }

   public final Integer getDetailedErrorCode() {
      return this.detailedErrorCode;
   }

   public final HeartbeatData getHeartbeatData() {
      return this.heartbeatData;
   }

   /**
    * Compares all 23 fields, including those without getters, with null equal only to null.
    */
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof ChromeCastMessage) {
            ChromeCastMessage message = (ChromeCastMessage)other;
            // The chain stops at the first mismatch; metadata, headers and heartbeatData are
            // compared through their own equals.
            if (Intrinsics.areEqual(this.event, message.event)
               && Intrinsics.areEqual(this.challenge, message.challenge)
               && Intrinsics.areEqual(this.contentId, message.contentId)
               && Intrinsics.areEqual(this.key, message.key)
               && Intrinsics.areEqual(this.type, message.type)
               && Intrinsics.areEqual(this.msg, message.msg)
               && Intrinsics.areEqual(this.keyName, message.keyName)
               && Intrinsics.areEqual(this.keyValue, message.keyValue)
               && Intrinsics.areEqual(this.metadata, message.metadata)
               && Intrinsics.areEqual(this.authenticationToken, message.authenticationToken)
               && Intrinsics.areEqual(this.deviceId, message.deviceId)
               && Intrinsics.areEqual(this.country, message.country)
               && Intrinsics.areEqual(this.language, message.language)
               && Intrinsics.areEqual(this.backoffice, message.backoffice)
               && Intrinsics.areEqual(this.value, message.value)
               && Intrinsics.areEqual(this.source, message.source)
               && Intrinsics.areEqual(this.httpCode, message.httpCode)
               && Intrinsics.areEqual(this.payload, message.payload)
               && Intrinsics.areEqual(this.headers, message.headers)
               && Intrinsics.areEqual(this.playerState, message.playerState)
               && Intrinsics.areEqual(this.idleReason, message.idleReason)
               && Intrinsics.areEqual(this.detailedErrorCode, message.detailedErrorCode)
               && Intrinsics.areEqual(this.heartbeatData, message.heartbeatData)) {
               return true;
            }
         }

         return false;
      }
   }

   public final int hashCode() {
      // Folds the 23 field hashes in declaration order with multiplier 31, using 0 for null, so
      // the no-argument instance hashes to 0; the arithmetic wraps on int overflow, and equal
      // messages hash alike because equals and hashCode cover the same fields.
      int result = this.event == null ? 0 : this.event.hashCode();
      result = result * 31 + (this.challenge == null ? 0 : this.challenge.hashCode());
      result = result * 31 + (this.contentId == null ? 0 : this.contentId.hashCode());
      result = result * 31 + (this.key == null ? 0 : this.key.hashCode());
      result = result * 31 + (this.type == null ? 0 : this.type.hashCode());
      result = result * 31 + (this.msg == null ? 0 : this.msg.hashCode());
      result = result * 31 + (this.keyName == null ? 0 : this.keyName.hashCode());
      result = result * 31 + (this.keyValue == null ? 0 : this.keyValue.hashCode());
      result = result * 31 + (this.metadata == null ? 0 : this.metadata.hashCode());
      result = result * 31 + (this.authenticationToken == null ? 0 : this.authenticationToken.hashCode());
      result = result * 31 + (this.deviceId == null ? 0 : this.deviceId.hashCode());
      result = result * 31 + (this.country == null ? 0 : this.country.hashCode());
      result = result * 31 + (this.language == null ? 0 : this.language.hashCode());
      result = result * 31 + (this.backoffice == null ? 0 : this.backoffice.hashCode());
      result = result * 31 + (this.value == null ? 0 : this.value.hashCode());
      result = result * 31 + (this.source == null ? 0 : this.source.hashCode());
      result = result * 31 + (this.httpCode == null ? 0 : this.httpCode.hashCode());
      result = result * 31 + (this.payload == null ? 0 : this.payload.hashCode());
      result = result * 31 + (this.headers == null ? 0 : this.headers.hashCode());
      result = result * 31 + (this.playerState == null ? 0 : this.playerState.hashCode());
      result = result * 31 + (this.idleReason == null ? 0 : this.idleReason.hashCode());
      result = result * 31 + (this.detailedErrorCode == null ? 0 : this.detailedErrorCode.hashCode());
      result = result * 31 + (this.heartbeatData == null ? 0 : this.heartbeatData.hashCode());
      return result;
   }

   public String toString() {
      // Labels mostly follow the Java names, but msg prints as message, backoffice as backOffice,
      // and keyName and keyValue under other labels; headers is not printed.
      return "ChromeCastMessage(event="
         + this.event
         + ", challenge="
         + this.challenge
         + ", contentId="
         + this.contentId
         + ", key="
         + this.key
         + ", type="
         + this.type
         + ", message="
         + this.msg
         + ", convivaName="
         + this.keyName
         + ", convivaValue="
         + this.keyValue
         + ", metadata="
         + this.metadata
         + ", authenticationToken="
         + this.authenticationToken
         + ", deviceId="
         + this.deviceId
         + ", country="
         + this.country
         + ", language="
         + this.language
         + ", backOffice="
         + this.backoffice
         + ", value="
         + this.value
         + ", source="
         + this.source
         + ", httpCode="
         + this.httpCode
         + ", payload="
         + this.payload
         + ", playerState="
         + this.playerState
         + ", idleReason="
         + this.idleReason
         + ", detailedErrorCode="
         + this.detailedErrorCode
         + ", heartbeatData="
         + this.heartbeatData
         + ')';
   }
}
