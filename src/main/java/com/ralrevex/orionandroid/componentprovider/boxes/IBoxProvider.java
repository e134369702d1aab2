package com.ralrevex.orionandroid.componentprovider.boxes;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

import java.util.List;

/**
 * The user's set-top boxes, their capabilities and reachability; an app service registered under
 * APP_SERVICE_KEY. Observers hear of each change of the box list.
 */
public interface IBoxProvider extends IAppServiceKey {
    String APP_SERVICE_KEY = "app:service:box_provider";

    void addObserver(ISuccess<Void> resultListener);

    void removeObserver(ISuccess<Void> resultListener);

    void notifyObservers();

    List<RemoteDeviceModel> getBoxes(int status, int order);

    List<RemoteDeviceModel> getBoxes(int status, int order, String boxType);

    List<RemoteDeviceModel> getBoxes(int status, int order, int capability);

    List<RemoteDeviceModel> getBoxes(int status, int order, String boxType, int capability);

    List<RemoteDeviceModel> getBoxes(int status, String boxType, int capability);

    boolean hasBox(int privilege);

    boolean hasBox(int privilege, String deviceType);

    boolean hasBox(int privilege, int capability);

    boolean hasBox(int privilege, String deviceType, int capability);

    boolean hasAvailableBoxes();

    boolean hasAvailableEosBox();

    String getBoxStatus(String boxType, String id);

    RemoteDeviceModel getBox(String deviceType, String id);

    RemoteDeviceModel getBoxById(String boxId);

    String getBoxName(String deviceType, String id);

    boolean isBoxAvailable(String boxId);

    boolean isBoxCapable(String smartCardId, int capability);

    static IBoxProvider get() {
        return Impl.get();
    }

    final class Impl {

        private Impl() {
        }

        public static IBoxProvider get() {
            return AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
