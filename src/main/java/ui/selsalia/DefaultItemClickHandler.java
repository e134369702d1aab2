/*
 * Singleton click callback that ignores the channel it receives and returns Unit; the adapter
 * starts with it, so taps do nothing until another handler is assigned.
 */
package ui.selsalia;

import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DefaultItemClickHandler extends Lambda<Unit> implements Function1<ISelsaLiaChannel, Unit> {
    public static final DefaultItemClickHandler INSTANCE = new DefaultItemClickHandler();

    public DefaultItemClickHandler() {
        super(1);
    }

    @Override
    public Unit invoke(ISelsaLiaChannel it) {
        return Unit.INSTANCE;
    }
}
