package com.briridor.virtuososdk.client;

/**
 * The download queue: assets waiting to download, in order.
 *
 * Some callers use the short names I and N; each hands on to the named method.
 */
public interface IQueue extends IAssetProvider
{
	/**
	 * Told once the backplane has answered whether a queued asset may be downloaded.
	 */
	interface IQueuedAssetPermissionObserver
	{
		/**
		 * @param queued whether the asset was added to the queue
		 * @param permitted whether the download is permitted
		 * @param asset the asset
		 * @param code the permission code of the answer
		 */
		void Z(boolean queued, boolean permitted, IAsset asset, int code);
	}

	/**
	 * Adds an asset to the end of the queue.
	 */
	void enqueue(IAsset asset);

	/**
	 * Adds an asset to the queue and tells the observer the permission outcome.
	 */
	void enqueueWithObserver(IAsset asset, IQueuedAssetPermissionObserver observer, boolean notify);

	/**
	 * The number of assets in the queue.
	 */
	int size();

	/**
	 * The number of queued assets that failed too often to be retried.
	 */
	int getFailedCount();

	/**
	 * Moves an asset to the front of the queue.
	 */
	void moveAssetToFront(IAsset asset);
}
