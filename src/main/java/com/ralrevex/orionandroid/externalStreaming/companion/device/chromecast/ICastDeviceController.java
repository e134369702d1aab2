package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import com.ralrevex.orionandroid.externalStreaming.companion.device.IExternalDeviceController;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;

/**
 * The Chromecast side of the companion controller: besides the common device control it can
 * suspend its session and offers the receiver's audio and subtitle tracks.
 */
public interface ICastDeviceController extends IExternalDeviceController {

    void suspend();

    ILanguageProvider getLangProvider();
}
