/*
 * Registers and removes personalization payload listeners by tag.
 */
package app.personalization2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PersonalizationSubscriber {

    public void subscribe(String tag, Function1<? super PersonalizationPayload, Unit> listener);

    public void unsubscribe(String tag);
}
