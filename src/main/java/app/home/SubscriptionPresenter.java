package app.home;

import android.content.Context;

public abstract class SubscriptionPresenter extends c2.b_2 {

    public SubscriptionPresenter(Context context) {
        super(context);
    }

    /**
     * Subclasses pair subscribe() with a later unsubscribe() call.
     */
    public abstract void subscribe();

    public abstract void unsubscribe();

}
