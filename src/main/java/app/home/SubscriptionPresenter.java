package app.home;

import android.content.Context;

public abstract class SubscriptionPresenter extends androidx.core.view.ActionProvider {

    public SubscriptionPresenter(Context context) {
        super(context);
    }

    /**
     * Subclasses pair subscribe() with a later unsubscribe() call.
     */
    public abstract void subscribe();

    public abstract void unsubscribe();

}
