/*
 * Answers one yes/no license question for a single asset id through a ResultListener. Any missing
 * piece yields false: a null id, no offline settings, no asset with that id, or no DRM helper.
 * Otherwise the listener gets the validity check's result for the license stored under the item's
 * id.
 */
package app.offline5;

import callbacks2.ResultListener;
import app.util.CommonExtensionsKt;
import app.offline2.ContentItem;
import offline.OfflineAssetManager;
import offline.OfflineManager;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;

import app.kotlin.internal.NullChecks;

/**
 * A task that checks whether the offline license of an asset is valid.
 */
public final class LicenseValidityTask
        implements Runnable
{
    public final ResultListener isValidLicenseListener;

    public final OfflineLicenseStorage owner;

    public final String assetId;

    public LicenseValidityTask(ResultListener isValidLicenseListener, OfflineLicenseStorage owner, String assetId)
    {
        this.isValidLicenseListener = isValidLicenseListener;
        this.owner = owner;
        this.assetId = assetId;
    }


    public final void run()
    {
        ResultListener isValidLicenseListener = this.isValidLicenseListener;
        OfflineLicenseStorage owner = this.owner;
        String assetId = this.assetId;

        NullChecks.checkParameter(isValidLicenseListener, "$isValidLicenseListener");
        NullChecks.checkParameter(owner, "this$0");
        // Retrieve the content item by providing its id
        ContentItem item = null;
        boolean result;
        if(assetId != null)
        {
            OfflineManager provider = owner.getDrmSettings().getOfflineSettings();

            item = provider != null ? ((OfflineAssetManager)provider).offlineRepository.findAssetById(assetId) : null;
        }

        // Starts as false, so every early-out path reports false.
        boolean valid = false;
        if(item != null)
        {
            OfflineLicenseHelper session = owner.createDrmSession();

            if(session != null)
            {
                // The helper is released in finally, so an exception from the check still frees it
                // but skips the listener call.
                try
                {
                    // Check whether the stored offline license is still valid
                    result = CommonExtensionsKt.isOfflineLicenseValid(session, owner.getLicenseStore().get(item.getId()));
                }
                finally
                {
                    session.release();
                }

                // result is read only here, after the try block has finished normally.
                valid = result;
            }
        }

        // Called once per normal run.
        isValidLicenseListener.onResult(valid);
    }

}
