package unnamed;

import android.content.Context;
import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.EntitlementsService;

/**
 * Loads and stores the listing's entitlement first (the row the start-over query joins), then
 * checks start-over as StartOverHandlerTask does; a failed load leaves the stored row. Which data
 * the load refreshes is a guess from the name: the entitlement is the one part of the start-over
 * query a live card may not hold yet.
 */
public final class StartOverLoaderTask implements Runnable {
    private final String listingId;
    private final Context context;
    private final Handler handler;
    private final ISuccess<Boolean> success;

    public StartOverLoaderTask(String listingId, Context context, Handler handler, ISuccess<Boolean> success) {
        this.listingId = listingId;
        this.context = context;
        this.handler = handler;
        this.success = success;
    }

    @Override
    public void run() {
        try {
            new EntitlementsService(Api.getListingsEntitlements(listingId)).loadAndStore();
        } catch (Exception e) {
            // the stored entitlement is read below
        }
        new StartOverHandlerTask(context, listingId, handler, success).run();
    }
}
