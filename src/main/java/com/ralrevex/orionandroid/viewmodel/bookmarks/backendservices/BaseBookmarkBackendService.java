/*
 * Bookmark backend service gated on login: isLoadAllowed reports HorizonConfig's logged-in state,
 * and loadAndStoreChecked hands the work to the subclass's loadAndStoreForLoggedInUser.
 */
package com.ralrevex.orionandroid.viewmodel.bookmarks.backendservices;

import com.ralrevex.orionandroid.backendservice.BackendServiceWithCondition;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;

public abstract class BaseBookmarkBackendService<T> extends BackendServiceWithCondition<T> {
    @Override
    public T loadAndStoreChecked() throws Exception {
        return loadAndStoreForLoggedInUser();
    }

    @Override
    public boolean isLoadAllowed() {
        return HorizonConfig.getInstance().isLoggedIn();
    }

    protected abstract T loadAndStoreForLoggedInUser() throws Exception;
}
