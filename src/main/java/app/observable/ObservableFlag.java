/*
 * Holds an on/off flag and a nullable confirmation answer; setters only mark a change, which
 * reaches observers once one registers.
 */
package app.observable;

import java.util.Observable;
import java.util.Observer;

import app.kotlin.internal.j;

public final class ObservableFlag extends Observable {

    public boolean enabled;
    public final void disable() {
        setChanged();
        enabled = false;
    }

    public final void confirm() {
        Boolean value = Boolean.TRUE;
        setChanged();
        confirmed = value;
    }

    public final void enable() {
        setChanged();
        enabled = true;
    }

    public synchronized void addObserver(Observer o) {
        j.C(o, "o");
        super.addObserver(o);
        if (!(o instanceof ObservableFlagObserver)) {
            String t = "You must use only ";
            throw new IllegalArgumentException(t + ObservableFlag.class.getSimpleName() + ".class as observer".toString());
        } else {
            // Does nothing unless a setter ran since the last delivery; otherwise it clears the
            // change mark and notifies every registered observer, not just the new one.
            notifyObservers(this);
        }
    }
    public Boolean confirmed = null;
}
