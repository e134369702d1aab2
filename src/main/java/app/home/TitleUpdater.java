/*
 * Callback taking a Throwable or null that sets the host activity's title to the stored text and
 * returns null.
 */
package app.home;

import kotlin.jvm.functions.Function1;

public final class TitleUpdater implements Function1 {
    public final MainActivity2 host;

    public final CharSequence title;

    @Override
    public final Object invoke(Object obj) {
        Throwable error = (Throwable) obj;
        this.host.setTitle(this.title);
        return null;
    }

    public TitleUpdater(MainActivity2 activity, CharSequence charSequence) {
        this.host = activity;
        this.title = charSequence;
    }
}
