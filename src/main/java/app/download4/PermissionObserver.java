/*
 * Bridges an asynchronous permission callback to a waiting thread. The callback writes its four
 * values into a shared PermissionResult and then counts down the latch.
 */
package app.download4;

import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IQueue;

import java.util.concurrent.CountDownLatch;

/**
 * 权限结果观察者
 * 用于异步获取权限资源状态
 */
public class PermissionObserver implements IQueue.IQueuedAssetPermissionObserver {
    public final PermissionResult result;
    public final CountDownLatch latch;

    public PermissionObserver(PermissionResult result, CountDownLatch latch) {
        this.result = result;
        this.latch = latch;
    }

    /**
     * The fields are written before countDown, so a thread returning from await sees them set. The
     * second argument goes to fromCache and the last to status.
     */
    @Override
    public void Z(boolean hasPermission, boolean isNewAsset, IAsset asset, int newCredits) {
        this.result.granted = hasPermission;
        this.result.fromCache = isNewAsset;
        this.result.asset = asset;
        this.result.status = newCredits;

        this.latch.countDown();
    }
}
