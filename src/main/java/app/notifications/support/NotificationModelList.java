/*
 * Keeps pending notification models in insertion order. add appends and allows duplicates, and
 * remove drops the first equal entry. drainModels returns a copy of all models, then empties the
 * list, so each queued model is handed out once.
 */
package app.notifications.support;

import java.util.ArrayList;
import java.util.List;

import app.notification.NotificationModel;
import app.kotlin.internal.j;
import kotlin.collections.CollectionsKt;

public final class NotificationModelList implements NotificationModelQueue {
    public final List<NotificationModel> models = new ArrayList<NotificationModel>();

    @Override
    public void removeModel(NotificationModel model) {
        j.C(model, "model");
        this.models.remove(model);
    }

    @Override
    public void addModel(NotificationModel model) {
        j.C(model, "model");
        this.models.add(model);
    }

    @Override
    public List<NotificationModel> drainModels() {
        List models = CollectionsKt.toMutableList(this.models);
        this.models.clear();
        return models;
    }
}
