/*
 * Glide cache key updater that writes nothing into the digest. The option it is attached to
 * therefore never changes the disk cache key.
 */
package app.image5;

import java.security.MessageDigest;

import com.bumptech.glide.load.Option;

import app.image.DiskCacheStrategy;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyCacheKeyUpdater implements Option.CacheKeyUpdater {

	@Override
	public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
		Intrinsics.checkNotNullParameter(keyBytes, "keyBytes");
		Intrinsics.checkNotNullParameter((DiskCacheStrategy) value, "value");
		Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
	}
}
