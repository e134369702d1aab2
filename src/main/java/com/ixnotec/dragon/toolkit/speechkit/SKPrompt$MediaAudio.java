/*
 * Prompt that plays nothing: starting it logs an error and completes at once through done(), and
 * cancelling does nothing.
 */
package com.ixnotec.dragon.toolkit.speechkit;

import android.content.res.AssetFileDescriptor;

import com.ixnotec.dragon.toolkit.oem.api.Logger;

public class SKPrompt$MediaAudio extends SKPrompt {

    public SKPrompt$MediaAudio(AssetFileDescriptor audioFileDescriptor) {
    }

    @Override
    protected void onStart() {
        Logger.error(this, "Audio prompts not implemented");
        done();
    }

    @Override
    protected void onCancel() {
    }
}
