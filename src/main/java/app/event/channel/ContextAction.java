/*
 * Generic action performed with an Android Context and a value of type T.
 */
package app.event.channel;

import android.content.Context;

public interface ContextAction<T> {
    void perform(Context context, T t);
}
