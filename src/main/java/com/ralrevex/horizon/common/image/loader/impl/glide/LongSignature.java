/*
 * Glide cache Key that wraps a non-null Long. Equality and hash code come from the Long, so two
 * signatures with the same value match the same cache entry. The disk key gets the value's bytes.
 */
package com.ralrevex.horizon.common.image.loader.impl.glide;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class LongSignature implements Key {
    private final Long signature;

    public LongSignature(Long signature) {
        if (signature == null) {
            // Rejecting null here means equals, hashCode and updateDiskCacheKey can dereference
            // the value without a null check.
            throw new NullPointerException("Signature cannot be null!");
        }
        this.signature = signature;
    }

    @SuppressWarnings("PMD.NPathComplexity")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes, so a subclass instance never equals a LongSignature.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LongSignature that = (LongSignature) o;

        return signature.equals(that.signature);

    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Long.SIZE is 64 (bits), so the buffer holds 64 bytes, and putLong writes only the first
        // 8 in big-endian order. For the value 1 the digest gets seven zero bytes, then 1, then 56
        // more zero bytes.
        messageDigest.update(ByteBuffer.allocate(Long.SIZE).putLong(signature).array());
    }

    @Override
    public String toString() {
        return new StringBuilder("LongSignature{")
                .append("signature='").append(signature).append('\'')
                .append('}')
                .toString();
    }
}
