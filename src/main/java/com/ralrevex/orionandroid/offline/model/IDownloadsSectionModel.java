package com.ralrevex.orionandroid.offline.model;

import app.offline2.DownloadItem;
import app.offline2.ListItem;

import java.util.List;

/**
 * The downloads list with its group titles; implemented by DownloadsSectionModel.
 */
public interface IDownloadsSectionModel {
   DownloadItem getUpdatePercentageAsset();

   String getDeletedItemId();

   List<ListItem> getAllItems();
}
