package com.ralrevex.orionandroid.viewmodel.cq;

import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

/**
 * One getCQ request: leaves the factory's call once it has answered and hands the answer to the
 * caller's update, if there is one.
 */
final class CQFactoryCallback implements IUpdate<CQ> {
    private final CQFactory$CQFactoryImpl factory;
    private final IUpdate<CQ> update;

    CQFactoryCallback(CQFactory$CQFactoryImpl factory, IUpdate<CQ> update) {
        this.factory = factory;
        this.update = update;
    }

    @Override
    public void onResult(CQ cq) {
        factory.mCall.unsubscribe(this);
        if (update != null) {
            update.onResult(cq);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        factory.mCall.unsubscribe(this);
        if (update != null) {
            update.onError(throwable);
        }
    }
}
