/*
 * Posts a device-info request describing either this device, taken from the registry, or a
 * supplied backplane device. A supplied Parcelable is cast to IBackplaneDevice, so it must
 * implement that interface.
 */
package com.briridor.virtuososdk.service;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.IBackplaneDevice;

import app.backplane2.BackplaneRequest;
import app.backplane2.DeviceRequest;

/**
 * Helper task to update the device info
 *
 */
public class DeviceInfoSendTask implements Runnable {

   public final VirtuosoService service;
   public final Parcelable device;
   public final String nickName;

   public DeviceInfoSendTask(VirtuosoService service, Parcelable device, String nickName) {
      this.service = service;
      this.device = device;
      this.nickName = nickName;
   }

   @Override
   public void run() {
      BackplaneRequest request = new DeviceRequest(0);
      Bundle params = new Bundle();
      // With no device, only the id and nick name are sent, and a null or empty nick name falls
      // back to the registry id.
      if (device == null) {
         params.putString("device_id", service.deviceRegistry.getDeviceId());
         params.putString("nick_name", (TextUtils.isEmpty(nickName)?service.deviceRegistry.getDeviceId():nickName));
      } else {
         // A supplied device contributes its id, model, versions and external id. Its own id
         // becomes the nick name when none was given, e.g. nickName "" with id "D1" sends
         // nick_name "D1".
         IBackplaneDevice localDevice = (IBackplaneDevice)device;
         params.putString("device_id", localDevice.getDeviceId());
         params.putString("device_model", localDevice.getDeviceModel());
         params.putString("device_version", localDevice.getDeviceVersion());
         params.putString("client_version", localDevice.getClientVersion());
         params.putString("protocol_version", localDevice.getProtocolVersion());
         params.putString("external_device_id", localDevice.getExternalDeviceId());
         params.putString("nick_name", (TextUtils.isEmpty(nickName)?localDevice.getDeviceId():nickName));
      }
      request.postForJson(service.getApplicationContext(), params);
   }
}
