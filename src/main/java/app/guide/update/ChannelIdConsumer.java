/*
 * Observer that casts each emitted value to a Long time and passes it to the owning grid
 * fragment's restoreTime, with true as the second argument.
 */
package app.guide.update;

import java.util.Objects;

import app.viewmodel.Observer2;

public final class ChannelIdConsumer implements Observer2 {
    public final EpgGridFragment owner;

    @Override
    public final void onChanged(Object o) {
        EpgGridFragment fragment = this.owner;
        Long time = (Long) o;
        Objects.requireNonNull(fragment);
        fragment.restoreTime(time, true);
    }

    public ChannelIdConsumer(EpgGridFragment gridFragment) {
        owner = gridFragment;
    }
}
