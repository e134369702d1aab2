/*
 * Gates loading behind isLoadAllowed. loadAndStore is final, and when a subclass's isLoadAllowed
 * returns false it returns null without calling loadAndStoreChecked.
 */
package com.ralrevex.orionandroid.backendservice;

public abstract class BackendServiceWithCondition<R> extends BackendService<R> {

    @Override
    public final R loadAndStore() throws Exception {
        if (isLoadAllowed()) {
            return loadAndStoreChecked();
        } else {
            return null;
        }
    }

    public boolean isLoadAllowed() {
        return true;
    }

    public abstract R loadAndStoreChecked() throws Exception;
    
}
