package com.ralrevex.orionandroid.security

import android.content.Context

import app.functional2.Function1

import security.CipherProvider

/**
 * Encrypts values for storage and decrypts them again; a failure gives null and is handed to the
 * optional callback.
 */
interface ICryptographer<Raw, Encrypted> {
    fun encrypt(rawData: Raw?, encryptionErrorCallback: ((Exception) -> Unit)?): Encrypted?

    fun decrypt(encryptedData: Encrypted?, decryptionErrorCallback: ((Exception) -> Unit)?): Raw?

    /**
     * The cryptographer the account and in-app flows store passwords with: the app's string cipher
     * for this platform level.
     */
    companion object Utils {
        @JvmStatic
        fun newInstance(context: Context): ICryptographer<String, String> {
            val cipher = CipherProvider.createCipher(context)
            return object : ICryptographer<String, String> {
                override fun encrypt(rawData: String?, encryptionErrorCallback: ((Exception) -> Unit)?): String? =
                    cipher.encrypt(rawData, onError(encryptionErrorCallback))

                override fun decrypt(encryptedData: String?, decryptionErrorCallback: ((Exception) -> Unit)?): String? =
                    cipher.decrypt(encryptedData, onError(decryptionErrorCallback))
            }
        }

        private fun onError(callback: ((Exception) -> Unit)?): Function1<Exception, functional.Unit>? =
            callback?.let { Function1 { exception -> it(exception); functional.Unit.INSTANCE } }
    }
}
