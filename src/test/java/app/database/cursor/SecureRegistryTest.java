package app.database.cursor;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fragments stored under the legacy key read back, whatever the byte length of the decimal seed. */
@RunWith(RobolectricTestRunner.class)
public class SecureRegistryTest {

    /**
     * The legacy key, one block per counter value: the seed, the counter from byte 4 * ((n + 7) / 4) + n % 4 on
     * for a seed of n bytes, the end flag, and the bit count of seed and counter, hashed on from the last block.
     */
    private static byte[] legacyKey(String seed, int length) {
        byte[] bytes = seed.getBytes();
        int n = bytes.length;
        int at = ((n + 7) >> 2 << 2) + (n & 3);
        int[] words = new CacheManager.SecureRegistry.Sha1Prng().state;
        ByteBuffer key = ByteBuffer.allocate(length + 20);
        for (long counter = 0; key.position() < length; counter++) {
            ByteBuffer frame = ByteBuffer.allocate(64).put(bytes).putLong(at, counter).put(at + 8, (byte) 0x80).putLong(56, 8L * n + 64);
            frame.rewind();
            frame.asIntBuffer().get(words, 0, 16);
            CacheManager.SecureRegistry.Sha1Prng.transform(words);
            for (int i = 82; i < 87; i++) {
                key.putInt(words[i]);
            }
        }
        return Arrays.copyOf(key.array(), length);
    }

    private static String readBack(String seed) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(legacyKey(seed, CacheManager.SecureRegistry.aesKeyLength()), "AES"));
        byte[] stored = cipher.doFinal("fragment".getBytes());
        return new String(CacheManager.SecureRegistry.decryptInsecure(seed, stored));
    }

    @Test
    public void decimalSeedsOfAnyLengthDecryptLegacyFragments() throws Exception {
        assertEquals("fragment", readBack("-1234567890123456789"));
        assertEquals("fragment", readBack("1234567890123456789"));
        assertEquals("fragment", readBack("123456789012345678"));
        assertEquals("fragment", readBack("12345678901234567"));
    }
}
