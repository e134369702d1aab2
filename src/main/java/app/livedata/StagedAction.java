package app.livedata;

import n2.c0_2;

public abstract class StagedAction extends c0_2 {

    public void prepare() {
    }

    public abstract void execute();

    /**
     * Fixes the order prepare then execute; final, so subclasses cannot change it.
     */
    @Override
    protected final void onCleared() {
        prepare();
        execute();
    }

}
