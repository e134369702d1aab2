/*
 * Holds the disk-cache choice for an image load as an app-side strategy enum plus a
 * skip-memory-cache flag, and translates that enum into Glide's DiskCacheStrategy constant on
 * request. The defaults-mask constructor fills unset arguments, and the no-argument constructor
 * uses it to get AUTOMATIC with memory caching on. equals, hashCode and toString treat the two
 * fields as the whole value.
 */
package app.image2;

import app.image.DiskCacheStrategy;

import app.runtime.Checks;

import kotlin.NoWhenBranchMatchedException;

public final class ImageCache {
	public DiskCacheStrategy strategy;
	public boolean skipMemoryCache;

	// Bit 1 of defaults selects the default strategy, bit 2 the default skipMemoryCache.
	public ImageCache(DiskCacheStrategy strategy, boolean skipMemoryCache, int defaults) {
		super();
		DiskCacheStrategy resolved;
		if ((defaults & 1) != 0) {
			resolved = DiskCacheStrategy.AUTOMATIC;
		} else {
			resolved = strategy;
		}
		// The null check runs after the default is applied, so a null strategy is accepted only
		// when bit 1 of defaults is set; for example defaults 3 with a null strategy yields
		// AUTOMATIC and false.
		Checks.checkParameterNotNull(resolved, "strategy");
		if ((defaults & 2) != 0) {
			skipMemoryCache = false;
		}
		this.strategy = resolved;
		this.skipMemoryCache = skipMemoryCache;
	}

	/**
	 * Maps by the enum's ordinal, not by name: ordinals 0 and 5 both give NONE, 1 gives DATA, 2
	 * RESOURCE, 3 ALL and 4 AUTOMATIC, and any other ordinal throws NoWhenBranchMatchedException.
	 * Reordering or inserting constants in the app enum therefore changes the mapping; e.g.
	 * ordinal 3 returns ALL.
	 */
	public final com.bumptech.glide.load.engine.DiskCacheStrategy getDiskCacheStrategy() {
		DiskCacheStrategy current = this.strategy;
		int ordinal = current.ordinal();
		com.bumptech.glide.load.engine.DiskCacheStrategy mode;
		switch (ordinal) {
			default:
				throw new NoWhenBranchMatchedException();
			case 5:
				mode = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
				Checks.checkExpressionNotNull(mode, "NONE");
				break;
			case 4:
				mode = com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;
				Checks.checkExpressionNotNull(mode, "AUTOMATIC");
				break;
			case 3:
				mode = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
				Checks.checkExpressionNotNull(mode, "ALL");
				break;
			case 2:
				mode = com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE;
				Checks.checkExpressionNotNull(mode, "RESOURCE");
				break;
			case 1:
				mode = com.bumptech.glide.load.engine.DiskCacheStrategy.DATA;
				Checks.checkExpressionNotNull(mode, "DATA");
				break;
			case 0:
				mode = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
				Checks.checkExpressionNotNull(mode, "NONE");
		}

		return mode;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof ImageCache)) {
			return false;
		} else {
			ImageCache cache = (ImageCache)other;
			if (this.strategy != cache.strategy) {
				return false;
			} else {
				return this.skipMemoryCache == cache.skipMemoryCache;
			}
		}
	}

	@Override
	public final int hashCode() {
		DiskCacheStrategy current = this.strategy;
		int flag = 0;
		// Combines as 31 * strategy hash plus 1 when skipMemoryCache is set, else plus 0; e.g.
		// strategy hash h with skip true gives 31h + 1.
		int result = current.hashCode();

		result *= 31;
		boolean skip = this.skipMemoryCache;
		if (skip) {
			flag = 1;
		}

		flag += result;
		return flag;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ImageCache(strategy=");
		builder.append(this.strategy);
		builder.append(", skipMemoryCache=");
		builder.append(this.skipMemoryCache);
		builder.append(')');
		return builder.toString();
	}

	public ImageCache() {
		// Mask 3 sets both default bits, so the null strategy is replaced by AUTOMATIC before the
		// null check and skipMemoryCache becomes false.
		this(null, false, 3);
	}
}
