package com.ixnotec.dragon.toolkit.speechkit;

/**
 * Ends a vibrate prompt once its vibration time is over.
 */
final class VibrateCallback implements Runnable {
    private final SKPrompt$Vibrate prompt;

    VibrateCallback(SKPrompt$Vibrate prompt) {
        this.prompt = prompt;
    }

    @Override
    public void run() {
        this.prompt.handler = null;
        this.prompt.stopTask = null;
        this.prompt.done();
    }
}
