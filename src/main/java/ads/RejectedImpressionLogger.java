/*
 * Handles tasks the executor refuses by logging an error with the task's string form; the task is
 * then discarded, neither run nor requeued.
 */
package ads;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.concurrent.ThreadPoolExecutor;

public class RejectedImpressionLogger implements java.util.concurrent.RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Rejected a ad impression task: " + r);
    }
}
