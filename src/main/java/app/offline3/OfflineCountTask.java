/*
 * Background task that, when offline assets exist, asks the preference source for a count; if that
 * count is -1 it returns the integer from invalidateUnavailableAssets, and otherwise it returns 0.
 * Both collaborators are resolved lazily through DependencyResolver on first use.
 */
package app.offline3;

import app.data.repository.PreferenceSource;
import app.task.ThrowingTask;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import offline.OfflineAssetManager;

public class OfflineCountTask extends ThrowingTask<Integer> {
   public final Lazy<PreferenceSource> apiCallLazy = DependencyResolver.inject(PreferenceSource.class, null, null, 6);

   public final Lazy<OfflineDownloadsManager> sessionLazy = DependencyResolver.inject(OfflineDownloadsManager.class, null, null, 6);

   public Integer executeChecked() throws Exception {
      OfflineAssetManager assetManager = (OfflineAssetManager)this.sessionLazy.getValue().getOfflineSettings();
      if(!assetManager.getAllAssets().isEmpty()) {
         // -1 from the count request means incomplete assets have to be cleaned up
         boolean countUnavailable;
         // A failing request is treated like any result other than -1, so an error never triggers
         // invalidation and the task returns 0.
         try {
            Integer count = this.apiCallLazy.getValue().getCount().execute();
            countUnavailable = count != null && count.intValue() == -1;
         } catch (Exception e) {
            countUnavailable = false;
         }

         if(countUnavailable) {
            return Integer.valueOf(assetManager.invalidateUnavailableAssets());
         }
      }

      return Integer.valueOf(0);
   }
}
