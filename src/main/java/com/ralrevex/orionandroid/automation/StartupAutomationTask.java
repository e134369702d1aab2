package com.ralrevex.orionandroid.automation;

import app.diagnostics2.LoadingTimeWriter;

/**
 * Stores the two start-up loading times as loadingtime.json, as the later diagnostics' writer
 * does.
 */
final class StartupAutomationTask implements Runnable {

    private final double firstTime;
    private final double secondTime;

    StartupAutomationTask(StartupAutomationTesting testing, double firstTime, double secondTime) {
        this.firstTime = firstTime;
        this.secondTime = secondTime;
    }

    @Override
    public void run() {
        new LoadingTimeWriter(null, firstTime, secondTime).run();
    }
}
