package com.briridor.virtuososdk.client.drm;

/**
 * Thrown when a DRM session cannot be made on this device.
 */
public class UnsupportedDrmException extends Exception
{
	private static final long serialVersionUID = 1L;

	/** The DRM scheme is not supported by the device. */
	public static final int REASON_UNSUPPORTED_SCHEME = 1;

	/** The DRM framework failed to instantiate. */
	public static final int REASON_INSTANTIATION_ERROR = 2;

	public final int reason;

	public UnsupportedDrmException(int reason, Exception cause)
	{
		super(cause);
		this.reason = reason;
	}
}
