package com.briridor.virtuososdk.client;

/**
 * The app's link to the backplane (the licensing and device-management server). Requests are
 * sent to the download service, which talks to the backplane.
 *
 * Some callers use the long names changeDownloadEnablement and sync; they hand on to V and B.
 */
public interface IBackplane
{
	/**
	 * Told the device list the backplane returns.
	 */
	interface IBackplaneDevicesObserver
	{
	}

	/**
	 * Asks the backplane to enable or disable downloads on this device.
	 */
	void V(boolean enabled) throws BackplaneException;

	/**
	 * Asks the backplane to deregister another device of the user.
	 */
	void C(IBackplaneDevice device) throws BackplaneException;

	/**
	 * Asks for a sync with the backplane now.
	 */
	void B() throws BackplaneException;

	/**
	 * The registration status with the backplane.
	 */
	int I();

	/**
	 * Sends the startup (registration) request.
	 */
	void Z(boolean downloadEnabled) throws BackplaneException;

	default void changeDownloadEnablement(boolean enabled) throws BackplaneException { V(enabled); }

	default void sync() throws BackplaneException { B(); }
}
