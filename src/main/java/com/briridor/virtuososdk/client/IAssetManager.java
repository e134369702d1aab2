package com.briridor.virtuososdk.client;

import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;

import java.util.List;

/**
 * The client's access to the assets the SDK stores.
 *
 * H, C, B and W are short names some callers use; each hands on to the named method.
 */
public interface IAssetManager extends IAssetProvider
{
	IIdentifier get(int id);

	IIdentifier get(String uuid);

	List<IIdentifier> findAssetsByAssetId(String assetId);

	IQueue getQueue();

	IAssetProvider getExpiredProvider();

	void deleteAsset(int id);

	void expireAsset(IAsset asset);

	boolean updateAssetMetadata(IAsset asset);

	boolean updateAsset(IEngVAsset asset, boolean silent);

	/** Members the asset store (app.download3.AssetStore) implements. */
	long getTotalDiskUsage();

	IAssetProvider getDeferredProvider();

	IAssetProvider getDownloadedProvider();

	void purge();

	void expireAssetById(int assetId);

	void addAsset(com.briridor.virtuososdk.client.builders.MPDAssetBuilder.MPDAssetParams params);

	/** ExpiryWorker's names. */
	default IAssetProvider getDeferred() { return getDeferredProvider(); }

	default IAssetProvider getDownloaded() { return getDownloadedProvider(); }

	default void expireAsset(int id) { expireAssetById(id); }

	default List<IIdentifier> getByAssetId(String assetId) { return findAssetsByAssetId(assetId); }

	default List<IIdentifier> H(String assetId) { return findAssetsByAssetId(assetId); }
	// The only argument-free action of the manager; DownloadCompletionHandler runs it before an engine recovery.
	default void n() { purge(); }

	default IAssetProvider getExpired() { return getExpiredProvider(); }

	default void C(int id) { deleteAsset(id); }

	default void B(IAsset asset) { expireAsset(asset); }

	default boolean W(IAsset asset) { return updateAssetMetadata(asset); }

	default boolean update(IEngVAsset asset) { return updateAsset(asset, false); }

	/** The one-argument form ManifestLoader2 and AdRefreshWorker call: a notifying (not silent) update. */
	default boolean updateAsset(IEngVAsset asset) { return updateAsset(asset, false); }
	/** The two-argument form the segmented file calls. */
	default boolean update(IEngVAsset asset, boolean silent) { return updateAsset(asset, silent); }
	/** The segmented file's name for a notifying update after its state changed. */
	default boolean onAssetUpdated(IEngVAsset asset) { return updateAsset(asset, false); }
}
