/*
 * Two-way conversion between raw and encrypted data. Each direction takes a callback that receives
 * an Exception.
 */
package security;

import functional.Unit;

import app.functional2.Function1;

public interface StringCipher<RawData, EncryptedData> {
    EncryptedData encrypt(RawData rawData, Function1<? super Exception, Unit> onError);

    RawData decrypt(EncryptedData encryptedData, Function1<? super Exception, Unit> onError);
}
