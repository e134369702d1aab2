package org.obnevik;

import com.ralrevex.orionandroid.boxes.BoxDevice;

import java.io.IOException;

/**
 * Finds set-top boxes on the local network and answers questions about them.
 */
public interface IControlPoint
{
	/** Sends a discovery search; answers reach the registered listener. */
	void search() throws IOException;

	void registerListener(ControlPointListener listener);

	void unregisterListener();

	void close();

	/** The id of the box at this host and address, or null or empty when unknown. */
	String getDeviceId(String host, String ip);

	/** The status of the box, or null or empty when unknown. */
	String getStatus(BoxDevice device);
}
