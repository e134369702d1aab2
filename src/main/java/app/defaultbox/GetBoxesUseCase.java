package app.defaultbox;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

import java.util.ArrayList;
import java.util.List;

import app.metrics.StringCatalog;
import app.mqtt.DeviceCounter;

/**
 * Maps the account's recording boxes to picker entries. A box that is offline, has no disk or
 * whose disk is full is listed as inactive, with the matching message as its display title.
 */
public final class GetBoxesUseCase {
    public final DeviceCounter storageCounter;
    public final StringCatalog.CatalogMessages messages;

    public GetBoxesUseCase(DeviceCounter storageCounter, StringCatalog.CatalogMessages messages) {
        this.storageCounter = storageCounter;
        this.messages = messages;
    }

    public final List<SettingsBoxPickerModel> invoke(List<RemoteDeviceModel> boxes) {
        List<SettingsBoxPickerModel> models = new ArrayList<>(boxes.size());
        for (RemoteDeviceModel box : boxes) {
            String name = box.getName();
            String displayTitle = null;
            if (!box.isAvailable()) {
                displayTitle = messages.getBoxOfflineText(name);
            } else if (!box.isLocalDvrCapable()) {
                displayTitle = messages.getBoxNoDiskText(name);
            } else if (storageCounter.isOverThreshold(box.getId())) {
                displayTitle = messages.getBoxFullDiskText(name);
            }
            boolean active = displayTitle == null;
            models.add(new SettingsBoxPickerModel(box.getId(), name, active ? name : displayTitle, active));
        }
        return models;
    }
}
