/*
 * Bridges a keyed popup selection to WatchOnDeviceController.watchOnDevice. The action map, button
 * parameters and popup are captured at construction and passed through unchanged with the chosen
 * key.
 */
package app.companion2;

import app.actions.ExternalDeviceButtonParams;
import callbacks2.Dismissable;
import java.util.Map;
import popup2.KeyedCallback;

public final class DeviceSelectionCallback
        implements KeyedCallback {
   public final WatchOnDeviceController controller;
   public final ExternalDeviceButtonParams actionParams;
   public final Map actionMap;
   public final Dismissable popupMenu;

   public DeviceSelectionCallback(WatchOnDeviceController controller,
                                  Map actionMap,
                                  ExternalDeviceButtonParams actionParams,
                                  Dismissable popupMenu) {
      this.controller = controller;
      this.actionMap = actionMap;
      this.actionParams = actionParams;
      this.popupMenu = popupMenu;
   }

   @Override
   public final void accept(Object item, String deviceId) {
      controller.watchOnDevice(deviceId, actionMap, actionParams, popupMenu);
   }
}
