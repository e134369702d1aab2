/*
 * Bundles the options for one image load: animation flag, size multiplier, center crop, a list of
 * ImageSource entries, Glide bitmap transition options, and target width and height. The
 * defaults-mask constructor substitutes a default for each parameter whose bit is set, and the
 * no-argument constructor sets all of them. equals, hashCode and toString cover those seven
 * values; the separate bitmapTransforms list always starts empty and takes part in none of them.
 */
package app.image2;

import android.graphics.Bitmap;

import app.runtime.Checks;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import java.util.ArrayList;
import java.util.List;

public final class ImageTransformation {
	/**
	 * Created once in the static initializer, so every instance built with bit 16 of defaults
	 * shares this same options object.
	 */
	public static final BitmapTransitionOptions defaultTransitionOptions;
	/**
	 * Not a constructor parameter and excluded from equals and hashCode, so two instances with
	 * different bitmap transforms can still compare equal.
	 */
	public ArrayList<Transformation<Bitmap>> bitmapTransforms;
	public boolean dontAnimate;
	public BitmapTransitionOptions imageTransitionOptions;
	public final List<ImageSource> transformations;
	public int width;
	public int height;
	public float sizeMultiplier;
	public boolean centerCrop;

	// Each bit of defaults selects the default value of one parameter, in declaration order.
	public ImageTransformation(boolean dontAnimate, float sizeMultiplier, boolean centerCrop, List<ImageSource> transformations, BitmapTransitionOptions imageTransitionOptions, int width, int height, int defaults) {
		super();
		if ((defaults & 1) != 0) {
			dontAnimate = false;
		}
		if ((defaults & 2) != 0) {
			sizeMultiplier = 1.0F;
		}
		if ((defaults & 4) != 0) {
			centerCrop = false;
		}
		List<ImageSource> list;
		// With bit 8 set each instance gets its own new list, so defaulted instances never share a
		// mutable transformations list.
		if ((defaults & 8) != 0) {
			list = new ArrayList<>();
		} else {
			list = transformations;
		}
		BitmapTransitionOptions options;
		if ((defaults & 16) != 0) {
			options = defaultTransitionOptions;
		} else {
			options = imageTransitionOptions;
		}
		// These checks run after the defaults are applied, so a null list or null options is
		// accepted only when bit 8 or bit 16 respectively is set.
		Checks.checkParameterNotNull(list, "transformations");
		Checks.checkParameterNotNull(options, "imageTransitionOptions");
		if ((defaults & 32) != 0) {
			width = 1;
		}
		if ((defaults & 64) != 0) {
			height = 1;
		}
		this.dontAnimate = dontAnimate;
		this.sizeMultiplier = sizeMultiplier;
		this.centerCrop = centerCrop;
		this.transformations = list;
		this.imageTransitionOptions = options;
		this.width = width;
		this.height = height;
		this.bitmapTransforms = new ArrayList<>();
	}

	public ImageTransformation() {
		// 127 is 1+2+4+8+16+32+64, all seven default bits, so the zeros and nulls passed here are
		// discarded: dontAnimate false, multiplier 1.0, centerCrop false, a new empty list, the
		// shared transition options, width 1 and height 1.
		this(false, 0.0F, false, null, null, 0, 0, 127);
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof ImageTransformation)) {
			return false;
		} else {
			ImageTransformation transformation = (ImageTransformation)other;
			if (this.dontAnimate != transformation.dontAnimate) {
				return false;
			} else if (!Checks.areEqual(this.sizeMultiplier, transformation.sizeMultiplier)) {
				return false;
			} else if (this.centerCrop != transformation.centerCrop) {
				return false;
			} else if (!Checks.areEqual(this.transformations, transformation.transformations)) {
				return false;
			} else if (!Checks.areEqual(this.imageTransitionOptions, transformation.imageTransitionOptions)) {
				return false;
			} else if (this.width != transformation.width) {
				return false;
			} else {
				return this.height == transformation.height;
			}
		}
	}

	@Override
	public final int hashCode() {
		int result = this.dontAnimate ? 1 : 0;
		// Standard 31-multiplier chain over the seven fields in declaration order, using the
		// float's bit pattern for sizeMultiplier and 1 or 0 for each boolean.
		result = (Float.floatToIntBits(this.sizeMultiplier) + result * 31) * 31;
		result = (result + (this.centerCrop ? 1 : 0)) * 31;
		result = (this.transformations.hashCode() + result) * 31;
		return ((this.imageTransitionOptions.hashCode() + result) * 31 + this.width) * 31 + this.height;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ImageTransformation(dontAnimate=");
		builder.append(this.dontAnimate);
		builder.append(", sizeMultiplier=");
		builder.append(this.sizeMultiplier);
		builder.append(", centerCrop=");
		builder.append(this.centerCrop);
		builder.append(", transformations=");
		builder.append(this.transformations);
		builder.append(", imageTransitionOptions=");
		builder.append(this.imageTransitionOptions);
		builder.append(", width=");
		builder.append(this.width);
		builder.append(", height=");
		builder.append(this.height);
		builder.append(')');
		return builder.toString();
	}

	static {
		defaultTransitionOptions = new BitmapTransitionOptions();
	}
}
