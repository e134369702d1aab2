/*
 * Runs on the view's message queue to give the adapter the poster's tile source and refresh it,
 * finishing the rebind that ZappingDataPoster schedules.
 */
package com.ralrevex.horizon.ui.player.zapping;

import app.layout2.ZappingProgramAdapter;

public class ZappingDataApplier implements Runnable {
    public final ZappingDataPoster dataPoster;

    public ZappingDataApplier(ZappingDataPoster dataPoster) {
        this.dataPoster = dataPoster;
    }

    @Override
    public void run() {
        ZappingProgramAdapter adapter = dataPoster.zappingView.zappingAdapter;
        adapter.programmes = dataPoster.tileSource;
        adapter.F.I();
    }
}
