/*
 * Flushes stored ad impressions as a WorkManager background task. It loads every saved impression
 * and hands each one to a sender. Impressions the sender accepts are deleted and rejected ones are
 * saved back. The run ends in success when nothing was left unsent, in retry when at least one
 * send failed, and in failure when any exception escapes.
 */
package com.briridor.virtuososdk.ads;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import ads.AdImpression2;
import ads.ImpressionSender;
import app.util.text.StringHelper;

import java.util.Iterator;
import java.util.List;

public class AdImpressionWorker extends Worker {
    public AdImpressionWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public ListenableWorker.Result doWork() {
        boolean allSent;
        // Result starts as Retry and only turns into Success when allSent stays true, so a single
        // failed send makes WorkManager run the work again later.
        ListenableWorker.Result result = new ListenableWorker.Result.Retry();
        try {
            Context context = CommonUtil.applicationContext;
            CnCLogger logger = CnCLogger.Log;
            CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.DEBUG;
            if (logger.isLoggable(level)) {
                logger.log(level, "Running worker for ad impressions", new Object[0]);
            }
            ImpressionSender impressionSender = new ImpressionSender(context);
            List<AdImpression2> impressions = AdImpression2.loadAll();
            // With no impressions or no connection the loop is skipped and allSent stays true, so
            // the run reports Success and WorkManager does not retry it.
            if (impressions.size() <= 0 || !impressionSender.connected) {
                allSent = true;
            } else {
                Iterator<AdImpression2> it = impressions.iterator();
                allSent = true;
                while (it.hasNext()) {
                    AdImpression2 next = it.next();
                    // An accepted impression is removed from storage; a rejected one is saved back
                    // and kept for a later run.
                    if (impressionSender.sendImpression(next)) {
                        next.delete();
                    } else {
                        allSent = false;
                        next.save();
                    }
                }
            }
            if (allSent) {
                result = new ListenableWorker.Result.Success();
            }
            CnCLogger completedLogger = CnCLogger.Log;
            CommonUtil.CnCLogLevel completedLevel = CommonUtil.CnCLogLevel.DEBUG;
            if (completedLogger.isLoggable(completedLevel)) {
                completedLogger.log(completedLevel, "Completed worker for ad impressions", new Object[0]);
            }
            return result;
        } catch (Exception e) {
            String message = StringHelper.appendExceptionMessage(e, StringHelper.newBuilder("Error in worker for ad impressions: "));
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, message, new Object[0]);
            return new ListenableWorker.Result.Failure();
        }
    }
}
