/*
 * Reports, through a ResultListener, the ids of downloaded assets whose stored license fails the
 * offline validity check. It opens a DRM helper from the owner, reads the downloaded assets from
 * the owner's offline repository, and looks up each asset's license in the owner's license store
 * by id. The helper is released when the scan finishes. The listener receives an empty list when
 * no helper or no offline settings are available.
 */
package app.offline5;

import callbacks2.ResultListener;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import app.offline2.ContentItem;
import app.offline2.DownloadItem;
import offline.OfflineAssetManager;
import offline.OfflineManager;
import app.collections.EmptyImmutableList;
import app.collections.SetFactory;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.kotlin.internal.NullChecks;

/**
 * A task that collects the ids of the not expired assets whose offline license is not valid.
 */
public final class InvalidLicenseIdsTask
        implements Runnable
{
    public final ResultListener invalidLicensesListener;

    public final OfflineLicenseStorage owner;

    public InvalidLicenseIdsTask(ResultListener invalidLicensesListener, OfflineLicenseStorage owner)
    {
        this.invalidLicensesListener = invalidLicensesListener;
        this.owner = owner;
    }

    public final void run()
    {
        ResultListener invalidLicensesListener = this.invalidLicensesListener;
        OfflineLicenseStorage owner = this.owner;

        NullChecks.checkParameter(invalidLicensesListener, "$invalidLicensesListener");
        NullChecks.checkParameter(owner, "this$0");
        // Stays null when no helper or no provider is obtained. Both cases end by delivering the
        // empty list.
        List invalidIds = null;

        // If createDrmSession returns null, the whole check is skipped.
        OfflineLicenseHelper session = owner.createDrmSession();
        if(session != null)
        {
            // The finally block releases the helper even when the scan throws. In that case run
            // ends with the exception and the listener is not called.
            try
            {
                OfflineManager provider = owner.getDrmSettings().getOfflineSettings();
                if(provider != null)
                {
                    Iterable assets = ((OfflineAssetManager)provider).offlineRepository.getDownloadedAssets();
                    NullChecks.checkExpression(assets, "provider.notExpiredAssets");
                    ArrayList invalidAssets = new ArrayList();
                    Iterator iterator = assets.iterator();

                    // For example, with assets A and B where only B's stored license fails the
                    // check, invalidAssets becomes [B] and ids becomes [B's id].
                    while(iterator.hasNext())
                    {
                        Object element = iterator.next();
                        ContentItem item = (DownloadItem)element;
                        if(!CommonExtensionsKt.isOfflineLicenseValid(session, owner.getLicenseStore().get(item.getId())))
                        {
                            invalidAssets.add(element);
                        }
                    }

                    // A second pass maps the kept items to their ids, with AppUtils.sizeOrDefault
                    // supplying the initial capacity.
                    ArrayList ids = new ArrayList(AppUtils.sizeOrDefault(invalidAssets, 10));
                    iterator = invalidAssets.iterator();

                    String id;
                    while(iterator.hasNext())
                    {
                        DownloadItem item = (DownloadItem)iterator.next();
                        id = item.getId();

                        ids.add(id);
                    }

                    invalidIds = SetFactory.toList(ids);
                }

                if(invalidIds == null)
                {
                    invalidIds = EmptyImmutableList.INSTANCE;
                }
            }
            finally
            {
                session.release();
            }
        }

        // On a normal run the listener is called once, and never with null.
        invalidLicensesListener.onResult(invalidIds != null ? invalidIds : EmptyImmutableList.INSTANCE);
    }
}
