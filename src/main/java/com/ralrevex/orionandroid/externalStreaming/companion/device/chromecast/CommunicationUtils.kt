/*
 * Builds the ChromeCastMessage objects for the Chromecast channel and keeps conviva key values in
 * preferences. Error messages take one path: a CastError is either a domain error, sent with type
 * technical and a localized text carrying its numeric code, or a general error, whose
 * CastErrorType is mapped separately to a type name and to a localized text. The other builders
 * fill only the named fields their event needs, such as a Base64 license key or the session
 * country, language and token. Localized texts come from ContextHolder and storage goes through
 * PreferenceHelper.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast

import android.util.Base64

import by.eltafen.android.xcore.ContextHolder
import by.eltafen.android.xcore.preference.PreferenceHelper

import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.chromecastcore.model.ChromeCastMessage
import com.ralrevex.orionandroid.chromecastcore.model.error.CastError
import app.cast.error.CastErrorType
import app.chromecast2.ChromeCastMetadata as Metadata

class CommunicationUtils {

    companion object {

        @JvmStatic
        fun generateInactiveMessage(): ChromeCastMessage {
            // Sends the inactive action with an empty error type and an empty message.
            return buildMessage("inactive", "", "")
        }

        @JvmStatic
        fun generateHbErrorMessage(error: CastError): ChromeCastMessage {
            // This when has no else branch, so as an expression it must cover every CastError
            // subtype; a new subtype needs a branch here and in generateErrorMessage.
            return when(error) {
                is CastError.CastDomainError -> {
                    // Domain errors always get type technical; the numeric code is turned into
                    // text and placed into the localized message, so code 1001 yields a message
                    // containing 1001.
                    buildMessage("hberror", "technical", ContextHolder.get().getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE_WITH_CODE, error.code.toString()))
                }
                is CastError.CastGeneralError -> {
                    buildMessage("hberror", getErrorTypeName(error.type), getErrorMessage(error.type, error.messageParam))
                }
            }
        }

        /**
         * The action is passed as the first positional constructor argument, and the error type
         * and text go into the named type and message fields.
         */
        private fun buildMessage(action: String, errorType: String, message: String): ChromeCastMessage {
            return ChromeCastMessage(action, type = errorType, message = message)
        }

        @JvmStatic
        fun generateMetadataUpdateMessage(msg: Metadata): ChromeCastMessage {
            return ChromeCastMessage(event = "metadataupdate", metadata = msg)
        }

        @JvmStatic
        fun generateErrorMessage(error: CastError): ChromeCastMessage {
            // Same mapping as generateHbErrorMessage, but with action keymessage instead of
            // hberror; keymessage is also the event name used by generateLicenseMessage.
            return when(error) {
                is CastError.CastDomainError -> {
                    buildMessage("keymessage", "technical", ContextHolder.get().getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE_WITH_CODE, error.code.toString()))
                }
                is CastError.CastGeneralError -> {
                    buildMessage("keymessage", getErrorTypeName(error.type), getErrorMessage(error.type, error.messageParam))
                }
            }
        }

        @JvmStatic
        fun generateConvivaDataSavedMessage(keyName: String): ChromeCastMessage {
            return ChromeCastMessage(event = "convivaDataSaved", convivaName = keyName)
        }

        @JvmStatic
        fun generateLicenseMessage(license: ByteArray, contentId: String): ChromeCastMessage {
            // Base64.DEFAULT adds padding and inserts line breaks into long output, so a large
            // license arrives as a multi-line string.
            return ChromeCastMessage(event = "keymessage", contentId = contentId, key = Base64.encodeToString(license, Base64.DEFAULT))
        }

        @JvmStatic
        fun generateConvivaDataLoadedMessage(keyName: String, keyValue: String?): ChromeCastMessage {
            // keyValue may be null, which is what convivaPersistenceStorageGet returns when no
            // value is stored for the key.
            return ChromeCastMessage(event = "convivaDataLoaded", convivaName = keyName, convivaValue = keyValue)
        }

        @JvmStatic
        fun generateSessionAuthMessage(countryCode: String, languageCode: String, token: String, deviceId: String): ChromeCastMessage {
            // The deviceId argument is sent in the receiverId field.
            return ChromeCastMessage(event = "sessionAuthToken", token = token, receiverId = deviceId, country = countryCode, language = languageCode)
        }

        @JvmStatic
        fun generateAnonymousSessionMessage(countryCode: String, languageCode: String): ChromeCastMessage {
            return ChromeCastMessage(event = "sessionAnonymous", country = countryCode, language = languageCode)
        }

        @JvmStatic
        fun convivaPersistenceStoragePut(keyName: String, keyValue: String) {
            // The key is prefixed before storing, so the name sessionId is saved as
            // conviva:sessionId.
            PreferenceHelper.set(keyName.toStorageKey(), keyValue)
        }

        @JvmStatic
        fun convivaPersistenceStorageGet(keyName: String): String? {
            // Reads with the same prefix, so only values written by convivaPersistenceStoragePut
            // are found; null is passed as the default for a missing key.
            return PreferenceHelper.getString(keyName.toStorageKey(), null)
        }

        private fun getErrorMessage(type: CastErrorType, errorDescription: String?): String {
            val context = ContextHolder.get()
            // Only DEVICE_ACTION_LIMIT_REACHED and VIDEO_NOT_AVAILABLE_TIMEOUT use
            // errorDescription as a format argument, and it is passed even when null; any type not
            // listed falls back to the general error text.
            return when (type) {
                CastErrorType.GENERAL -> { context.getString(R.string.CHROMECAST_GENERAL_ERROR) }
                CastErrorType.ADULT_PIN -> { context.getString(R.string.CHROMECAST_ADULT_CREDENTIAL_VERIFICATION) }
                CastErrorType.CONCURRENCY -> { context.getString(R.string.CHROMECAST_CONCURRENCY) }
                CastErrorType.PARENTAL_PIN -> { context.getString(R.string.CHROMECAST_PARENTAL_CREDENTIAL_VERIFICATION) }
                CastErrorType.DEVICE_ACTION_LIMIT_REACHED -> { context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED_ACTIONLIMITREACHED, errorDescription) }
                CastErrorType.DEVICE_LIMIT_REACHED -> { context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED_DEVICELIMITREACHED) }
                CastErrorType.DEVICE_UNREGISTERED -> { context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED) }
                CastErrorType.CHANNEL_NOT_AVAILABLE -> { context.getString(R.string.CHROMECAST_NOT_ALLOWED_CHANNEL) }
                CastErrorType.VIDEO_NOT_AVAILABLE -> { context.getString(R.string.CHROMECAST_NOT_ALLOWED_VIDEO) }
                CastErrorType.VIDEO_NOT_AVAILABLE_TIMEOUT -> { context.getString(R.string.CHROMECAST_NOT_ALLOWED_VIDEO_TIMEOUT, errorDescription) }
                else -> { context.getString(R.string.CHROMECAST_GENERAL_ERROR) }
            }
        }

        private fun getErrorTypeName(type: CastErrorType): String {
            // CHANNEL_NOT_AVAILABLE, VIDEO_NOT_AVAILABLE and VIDEO_NOT_AVAILABLE_TIMEOUT are not
            // listed here, so they are sent with type general while getErrorMessage still gives
            // them their own texts.
            return when (type) {
                CastErrorType.GENERAL -> { "general" }
                CastErrorType.ADULT_PIN -> { "adultCredentialVerification" }
                CastErrorType.CONCURRENCY -> { "concurrency" }
                CastErrorType.PARENTAL_PIN -> { "parentalCredentialVerification" }
                CastErrorType.DEVICE_ACTION_LIMIT_REACHED -> { "deviceUnregisteredActionLimitReached" }
                CastErrorType.DEVICE_LIMIT_REACHED -> { "deviceUnregisteredDeviceLimitReached" }
                CastErrorType.DEVICE_UNREGISTERED -> { "deviceUnregistered" }
                else -> { "general" }
            }
        }

        private fun String.toStorageKey(): String {
            // The conviva: prefix keeps these keys apart from other preference entries that share
            // the same store.
            return "conviva:$this"
        }
    }
}
