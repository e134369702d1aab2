package com.ralrevex.orionandroid.viewmodel.companiondevice;

/**
 * The message shown while another app runs on the external device.
 */
public interface ICastPlayerAppsStateModel {

    String getStateMessage();
}
