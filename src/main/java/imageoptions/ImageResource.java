package imageoptions;

import android.graphics.drawable.Drawable;

import app.image.ImageConfig;

/**
 * What one image request loads: a URL string or another Glide model, the decode format, the
 * placeholder and error drawables, and whether hardware bitmaps are disallowed.
 */
public final class ImageResource {
	public String stringModel;
	public Object model;
	public Drawable placeholderDrawable;
	public Drawable errorDrawable;
	public ImageConfig decodeFormat;
	public boolean disallowHardwareConfig;

	// Each bit of defaults selects the default value of one parameter, in declaration order.
	public ImageResource(String stringModel, Object model, Drawable placeholderDrawable, Drawable errorDrawable, ImageConfig decodeFormat, boolean disallowHardwareConfig, int defaults) {
		this.stringModel = (defaults & 1) != 0 ? null : stringModel;
		this.model = (defaults & 2) != 0 ? null : model;
		this.placeholderDrawable = (defaults & 4) != 0 ? null : placeholderDrawable;
		this.errorDrawable = (defaults & 8) != 0 ? null : errorDrawable;
		this.decodeFormat = (defaults & 16) != 0 ? ImageConfig.PREFER_ARGB_8888 : decodeFormat;
		this.disallowHardwareConfig = (defaults & 32) == 0 && disallowHardwareConfig;
	}

	/** The model Glide loads: the URL string when one was set, otherwise the other model. */
	public Object prepareLoad() {
		return stringModel != null ? stringModel : model;
	}
}
