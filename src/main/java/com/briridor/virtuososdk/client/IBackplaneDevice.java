package com.briridor.virtuososdk.client;

import android.os.Parcelable;

/**
 * A device registered with the backplane for this user.
 */
public interface IBackplaneDevice extends Parcelable
{
	String getDeviceId();

	String getExternalDeviceId();

	String getDeviceModel();

	String getDeviceVersion();

	String getClientVersion();

	String getProtocolVersion();

	/**
	 * Whether this is the device the app runs on.
	 */
	boolean b2();
}
