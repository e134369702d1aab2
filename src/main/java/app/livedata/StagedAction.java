/*
 * ViewModel whose clearing runs prepare and then execute; onCleared is final, so subclasses cannot
 * change that order.
 */
package app.livedata;

import androidx.lifecycle.ViewModel;

public abstract class StagedAction extends ViewModel {

    public void prepare() {
    }

    public abstract void execute();

    @Override
    protected final void onCleared() {
        prepare();
        execute();
    }

}
