/*
 * Posts a device request that marks one device as enabled or disabled. It uses the device carried
 * in the params bundle or, failing that, this device's registry id.
 */
package com.briridor.virtuososdk.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.IBackplaneDevice;

import java.util.ArrayList;

import app.backplane2.BackplaneRequest;
import app.backplane2.DeviceRequest;

/**
 *
 * Helper task to update the enabled state of this device
 *
 */
public class DeviceEnabledStateTask implements Runnable {

   public final VirtuosoService service;
   public final Bundle params;
   public final boolean enabled;

   public DeviceEnabledStateTask(VirtuosoService service, Bundle params, boolean enabled) {
      this.service = service;
      this.params = params;
      this.enabled = enabled;
   }

   @Override
   public void run() {
      // The id comes from the parcel under "backplane_device". The registry's id is used instead
      // when params is null, lacks that key, or yields an empty id.
      String devid = null;
      if ((params != null) && (params.containsKey("backplane_device"))) {
         devid = ((IBackplaneDevice)params.getParcelable("backplane_device")).getDeviceId();
      }
      if (TextUtils.isEmpty(devid)) {
         devid = service.deviceRegistry.getDeviceId();
      }
      BackplaneRequest request = new DeviceRequest(1);
      ArrayList<String> enables = new ArrayList<>();
      ArrayList<String> disables = new ArrayList<>();

      // Both lists are always sent and one of them is empty: with enabled false and id "A",
      // devices_enabled is [] and devices_disabled is ["A"].
      if (enabled) {
         enables.add(devid);
      } else {
         disables.add(devid);
      }

      Bundle b =  new Bundle();
      b.putStringArrayList("devices_enabled", enables);
      b.putStringArrayList("devices_disabled", disables);

      request.postForJson(service.getApplicationContext(), b);
   }
}
