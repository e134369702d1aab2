package com.briridor.virtuososdk.client;

/**
 * A client's connection to the download service.
 */
public interface IService
{
	/**
	 * Told when the service connection is made or lost. Callers name the two events
	 * connected/disconnected, V/I or onServiceConnected/onServiceDisconnected; the service
	 * calls connected and disconnected, which hand on to the other names.
	 */
	interface IConnectionObserver
	{
		default void connected() { V(); }

		default void disconnected() { I(); }

		default void V() { onServiceConnected(); }

		default void I() { onServiceDisconnected(); }

		default void onServiceConnected() {}

		default void onServiceDisconnected() {}
	}

	/**
	 * Binds to the service; true when the bind was started.
	 */
	boolean bind();

	void unbind();

	boolean isBound();

	/**
	 * The download engine's status code.
	 */
	int getStatus() throws ServiceException;

	void pauseDownloads() throws ServiceException;

	void resumeDownloads() throws ServiceException;

	void setConnectionObserver(IConnectionObserver observer);
}
