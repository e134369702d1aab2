package com.ralrevex.orionandroid.security

/**
 * Encrypts values for storage and decrypts them again; a failure gives null and is handed to the
 * optional callback.
 */
interface ICryptographer<Raw, Encrypted> {
    fun encrypt(rawData: Raw?, encryptionErrorCallback: ((Exception) -> Unit)?): Encrypted?

    fun decrypt(encryptedData: Encrypted?, decryptionErrorCallback: ((Exception) -> Unit)?): Raw?
}
