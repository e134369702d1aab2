/*
 * Posts a deregistration request for a backplane device, with an empty bundle as the request
 * parameters. It passes the device's id, or a null id when no device was supplied.
 */
package com.briridor.virtuososdk.service;

import android.os.Bundle;
import android.os.Parcelable;

import com.briridor.virtuososdk.client.IBackplaneDevice;

import app.backplane2.DeregisterDeviceRequest;

/**
 * Helper task to deregister the device
 *
 */
public class DeviceStatusTask implements Runnable {

   public final VirtuosoService service;
   public final Parcelable device;

   public DeviceStatusTask(VirtuosoService service, Parcelable device) {
      this.service = service;
      this.device = device;
   }

   @Override
   public void run() {
      String deviceId = null;
      // A non-null device must implement IBackplaneDevice, since it is cast before its id is read.
      if (device != null) {
         deviceId = ((IBackplaneDevice)device).getDeviceId();
      }
      DeregisterDeviceRequest request = new DeregisterDeviceRequest(deviceId);
      request.postForJson(service.getApplicationContext(), new Bundle());
   }
}
