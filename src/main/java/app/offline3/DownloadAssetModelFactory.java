/*
 * Builds AssetModel snapshots of offline download state for the repository base class: one for a
 * deletion, one for a newly queued asset, one for the state of an identifier and one for the full
 * asset list. Each method reads the asset provider (cast to OfflineAssetManager), or
 * OfflineAssetHelper with the server clock, and wraps the result in a fresh AssetModel. The flags
 * set on that model tell the consumer what kind of change it carries, and AssetModel.isEmpty lets
 * callers skip models with nothing to show.
 */
package app.offline3;

import android.content.Context;

import app.notifications.support.DownloadSettingsUtils;
import app.offline2.DownloadItem;
import com.ralrevex.orionandroid.offline.model.IAssetModel;
import com.briridor.virtuososdk.client.IIdentifier;
import offline.OfflineAssetManager;
import offline.OfflineManager;
import offline2.OfflineAssetHelper;
import time.ClockService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadAssetModelFactory extends AbstractDownloadRepository {
   public DownloadAssetModelFactory(Context context, OfflineManager assetMarker, ClockService clockService) {
      super(context, assetMarker, clockService);
   }

   /**
    * Wraps a single deleted id in a one-element list; the user-initiated flag is copied from the
    * provider's cancelledByUser field as it stands at call time.
    */
   public Object fetchById(String assetId) {
      AssetModel model = new AssetModel();
      List deleted = Collections.singletonList(assetId);
      boolean userInitiated = ((OfflineAssetManager)this.assetProvider).cancelledByUser;
      model.deletedAssets = new ArrayList(deleted);
      model.removingHappenedByUser = userInitiated;
      return model;
   }

   /**
    * Returns a model only for an asset created after the last download-bar completion time. For
    * example, creation time 5000 against a last-complete time of 4000 yields a model, while an
    * equal or older time, or a null lookup, yields null. The asset goes into expiredAsset, the
    * slot that getExpiredAsset exposes.
    */
   public Object loadAsset(IIdentifier identifier) {
      DownloadItem asset = OfflineAssetHelper.toQueuedAsset(identifier, this.assetProvider, this.serverTime);
      if(asset != null && asset.getCreationTime() > DownloadSettingsUtils.getDownloadBarLastCompleteTime()) {
         AssetModel model = new AssetModel();
         model.expiredAsset = asset;
         return model;
      } else {
         return null;
      }
   }

   /**
    * Reuses loadItem and then sets the percentage flag so consumers treat the result as a progress
    * update.
    */
   public Object loadAssetState(IIdentifier identifier) {
      AssetModel model = (AssetModel)this.loadItem(identifier);
      model.increaseDownloadingPercentage = true;
      return model;
   }

   public Object executeChecked() throws Exception {
      return new AssetModel(((OfflineAssetManager)this.assetProvider).getAllAssets());
   }

   /**
    * Returns null instead of an empty model when the repository holds no assets, unlike
    * executeChecked, which always returns a model.
    */
   public Object loadAll() {
      List assets = ((OfflineAssetManager)this.assetProvider).offlineRepository.getAllAssets();
      return assets.isEmpty()?null:new AssetModel(assets);
   }

   /**
    * collectAsset fills the local list for the identifier, and the model receives its own copy of
    * that list.
    */
   public IAssetModel loadItem(IIdentifier identifier) {
      ArrayList assets = new ArrayList();
      OfflineAssetHelper.collectAsset(assets, identifier, this.assetProvider, this.serverTime);
      AssetModel model = new AssetModel();
      model.assetList = new ArrayList(assets);
      return model;
   }

   public static final class AssetModel implements IAssetModel {
      public List assetList;
      public List deletedAssets;
      public boolean increaseDownloadingPercentage;
      public DownloadItem expiredAsset;
      public boolean removingHappenedByUser;

      public AssetModel() {
      }
   @SuppressWarnings("unchecked")
      public AssetModel(List assets) {
         this.assetList = new ArrayList(assets);
      }

      public List getAssetList() {
         return this.assetList;
      }

      public List getDeletedAssets() {
         return this.deletedAssets;
      }

      public DownloadItem getExpiredAsset() {
         return this.expiredAsset;
      }

      /**
       * A model counts as empty only when assetList and deletedAssets are both null or empty and
       * expiredAsset is unset; a loadItem model with nothing collected is therefore empty.
       */
      public boolean isEmpty() {
         List list = this.assetList;
         if(list == null || list.isEmpty()) {
            list = this.deletedAssets;
            if((list == null || list.isEmpty()) && this.expiredAsset == null) {
               return true;
            }
         }

         return false;
      }

      public boolean isIncreaseDownloadingPercentage() {
         return this.increaseDownloadingPercentage;
      }

      public boolean isRemovingHappendByUser() {
         return this.removingHappenedByUser;
      }
   }
}
