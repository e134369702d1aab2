package com.ralrevex.orionandroid.offline.model;

import app.offline2.DownloadItem;

import java.util.List;

/**
 * The downloads state the download bar reads; implemented by DownloadAssetModelFactory.AssetModel.
 */
public interface IAssetModel {
   List<DownloadItem> getAssetList();

   List<String> getDeletedAssets();

   DownloadItem getExpiredAsset();

   boolean isIncreaseDownloadingPercentage();

   boolean isRemovingHappendByUser();
}
