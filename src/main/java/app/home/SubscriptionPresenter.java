package app.home;

import android.content.Context;
import android.view.View;

public abstract class SubscriptionPresenter extends androidx.core.view.ActionProvider {

    /**
     * The view a subclass builds in onCreateActionView and keeps until unsubscribe.
     */
    public View actionView;

    public SubscriptionPresenter(Context context) {
        super(context);
    }

    /**
     * Subclasses pair subscribe() with a later unsubscribe() call.
     */
    public abstract void subscribe();

    public abstract void unsubscribe();

}
