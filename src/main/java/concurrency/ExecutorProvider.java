/*
 * A contract that supplies separate executor services for network, main and IO work.
 */
package concurrency;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {
    ExecutorService getNetworkExecutor();

    ExecutorService getMainExecutor();

    ExecutorService getIoExecutor();
}
