package com.ralrevex.orionandroid.componentprovider.recordings.ldvr;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.XCoreHelper.IAppServiceKey;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionError;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionResult;

/**
 * The box recording (LDVR) actions as the screens see them: a request is pending from the moment it
 * is sent until its result or error reaches the listeners.
 */
public interface ILdvrActionManager extends IAppServiceKey {

    String APP_SERVICE_KEY = "app:service:ldvr_action_manager";

    void addListener(ILdvrActionStateListener listener);

    void removeListener(ILdvrActionStateListener listener);

    boolean isPendingState(String eventId);

    void performRecordingAction(LdvrActionRequest request);

    static ILdvrActionManager get() {
        return Impl.get();
    }

    interface ILdvrActionStateListener {

        void onPendingStateChanged(String eventId, boolean isInPendingState);

        void onSuccess(LdvrActionResult actionResult);

        void onError(LdvrActionError error);
    }

    final class Impl {

        private Impl() {
        }

        public static ILdvrActionManager get() {
            return AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
