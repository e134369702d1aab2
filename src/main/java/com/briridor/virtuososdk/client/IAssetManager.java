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

	default List<IIdentifier> getByAssetId(String assetId) { return findAssetsByAssetId(assetId); }

	default List<IIdentifier> H(String assetId) { return findAssetsByAssetId(assetId); }

	default IAssetProvider getExpired() { return getExpiredProvider(); }

	default void C(int id) { deleteAsset(id); }

	default void B(IAsset asset) { expireAsset(asset); }

	default boolean W(IAsset asset) { return updateAssetMetadata(asset); }

	default boolean update(IEngVAsset asset) { return updateAsset(asset, false); }

	/** The one-argument form ManifestLoader2 and AdRefreshWorker call: a notifying (not silent) update. */
	default boolean updateAsset(IEngVAsset asset) { return updateAsset(asset, false); }
}
