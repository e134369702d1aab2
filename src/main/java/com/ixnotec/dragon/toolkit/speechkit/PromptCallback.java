package com.ixnotec.dragon.toolkit.speechkit;

/** Told when a started SKPrompt has finished playing. */
interface PromptCallback {
    void onDone(SKPrompt prompt);
}
