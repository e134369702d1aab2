package org.obnevik;

/**
 * Told when set-top boxes appear on or leave the local network.
 */
public interface ControlPointListener
{
	/**
	 * A box answered at this description url; deviceId is its corrected box id.
	 */
	void onDeviceAdd(String url, String deviceId);

	void onDeviceRemove(String url);

	default void onNetworkChanged(int networkType) {}

	default void onNetworkLost() {}
}
