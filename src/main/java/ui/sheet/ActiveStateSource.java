/*
 * Contract for an object with an on/off active state that can be queried and that notifies
 * registered listeners with a Boolean.
 */
package ui.sheet;

import functional.j;

import app.functional2.l;

public interface ActiveStateSource {
    void addStateListener(l<? super Boolean, j> listener);

    boolean isActive();

    void removeStateListener(l<? super Boolean, j> listener);
}
