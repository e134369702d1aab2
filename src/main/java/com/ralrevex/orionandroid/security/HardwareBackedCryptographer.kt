/*
 * Encrypts and decrypts strings with an AES-GCM key held in the Android Keystore, asking for
 * StrongBox backing when the key is first made. Building an instance loads the keystore and
 * fetches or creates the key under one fixed alias, so every instance uses the same key. encrypt
 * packs the ciphertext and the cipher's IV into one delimited Base64 text through
 * EncryptedDataWrapper, and decrypt parses that text to get the IV back. Both return null and pass
 * any exception to the optional callback instead of throwing.
 */
package com.ralrevex.orionandroid.security

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import androidx.annotation.RequiresApi

import java.security.Key
import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

@RequiresApi(Build.VERSION_CODES.P)
class HardwareBackedCryptographer : ICryptographer<String, String> {

    /**
     * The one cipher is re-initialised on each call, so encrypt and decrypt share it.
     */
    private val cipher = Cipher.getInstance(TRANSFORMATION)
    private val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
    /**
     * This runs in the constructor, outside the try blocks, so a failure to make the key throws
     * from the constructor and not through a callback.
     */
    private val key = keyStore.getOrGenerateStrongBoxedKey()

    override fun encrypt(
        rawData: String?,
        encryptionErrorCallback: ((Exception) -> Unit)?
    ): String? {
        return try {
            // No IV is passed, so the keystore cipher makes a fresh random IV for each encryption,
            // which must be read back after doFinal.
            cipher.init(Cipher.ENCRYPT_MODE, key)

            // A null input throws here, and that exception ends up with the callback. Kotlin's
            // default UTF-8 charset here must match the one used in decrypt.
            val data = cipher.doFinal(rawData!!.toByteArray())
            val iv = cipher.iv

            EncryptedDataWrapper(data, iv).toString()
        } catch (error: Exception) {
            null.also { encryptionErrorCallback?.invoke(error) }
        }
    }

    override fun decrypt(
        encryptedData: String?,
        decryptionErrorCallback: ((Exception) -> Unit)?
    ): String? {
        return try {
            val dataWrapper = EncryptedDataWrapper.parse(encryptedData!!)

            // The tag length of 128 bits must match the one used when encrypting. A changed IV or
            // ciphertext makes doFinal fail the tag check.
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, dataWrapper.iv))
            String(cipher.doFinal(dataWrapper.data))
        } catch (error: Exception) {
            null.also { decryptionErrorCallback?.invoke(error) }
        }
    }

    private fun KeyStore.getOrGenerateStrongBoxedKey(): Key {
        return if (containsAlias(KEY_ALIAS)) {
            getKey(KEY_ALIAS, null)
        } else {
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
                .apply {
                    init(
                        KeyGenParameterSpec.Builder(
                            KEY_ALIAS,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                        )
                            .setKeySize(128)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setIsStrongBoxBacked(true)
                            .build()
                    )
                }.generateKey()
                .also { setKeyEntry(KEY_ALIAS, it, null, null) }
        }
    }

    internal class EncryptedDataWrapper(
        val data: ByteArray,
        val iv: ByteArray
    ) {
        override fun toString(): String {
            // The delimiter is not a Base64 character, so splitting on it later gives back exactly
            // the two parts.
            return "${Base64.encodeToString(data, Base64.DEFAULT)}$DELIMITER${Base64.encodeToString(
                iv,
                Base64.DEFAULT
            )}"
        }

        companion object {
            fun parse(encryptedData: String): EncryptedDataWrapper {
                // Destructuring needs at least two parts, so text with no delimiter throws here.
                val (data, iv) = encryptedData.split(DELIMITER)
                return EncryptedDataWrapper(Base64.decode(data, Base64.DEFAULT),
                    Base64.decode(iv, Base64.DEFAULT))
            }
        }
    }

    companion object {
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val KEY_ALIAS = "com.ralrevex.orionandroid.security.STRONG_BOX_KEY_ALIAS"
        private const val TRANSFORMATION =
            "${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_GCM}/${KeyProperties.ENCRYPTION_PADDING_NONE}"
        private const val DELIMITER = "]"
    }
}
