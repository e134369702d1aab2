/*
 * Filters the owner's AssetQueue in queue order by one fail reason. For each match it submits an
 * AcquireLicenseTask to the owner's executor, so the license requests are handed to that executor.
 */
package app.offline5;

import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

import java.util.ArrayList;
import java.util.Iterator;

import app.kotlin.internal.NullChecks;

/**
 * A task that requests the license again for every queued asset whose fail reason
 * matches the given one, clearing that fail reason first.
 */
public final class FailedAssetRetryTask
        implements Runnable
{
    public final OfflineLicenseStorage owner;

    public final int failReason;

    public FailedAssetRetryTask(OfflineLicenseStorage owner, int failReason)
    {
        this.owner = owner;
        this.failReason = failReason;
    }

    public final void run()
    {
        OfflineLicenseStorage owner = this.owner;
        int failReason = this.failReason;

        NullChecks.checkParameter(owner, "this$0");
        AssetQueue assets = owner.assetRegistry;
        ArrayList<PreCachedAsset> matchingAssets = new ArrayList<>();

        // Matches are copied into a separate list first, which fixes the set to retry before any
        // reason is reset or any task is submitted. With failReason 0, every asset whose reason is
        // already 0 is submitted again.
        for(Iterator<PreCachedAsset> iterator = assets.iterator(); iterator.hasNext(); )
        {
            PreCachedAsset element = iterator.next();
            if(element.getFailReason() == failReason)
            {
                matchingAssets.add(element);
            }
        }

        PreCachedAsset asset;
        // The execute call sits in the loop's update clause, so it runs after the body. Each
        // asset's reason is therefore already 0 when its task is submitted.
        for(Iterator<PreCachedAsset> iterator = matchingAssets.iterator(); iterator.hasNext(); owner.executor.execute(new AcquireLicenseTask(owner, asset)))
        {
            asset = iterator.next();
            asset.setFailReason(0);
        }

    }
}
