/*
 * A runnable that setZappingData runs or defers; running it posts a ZappingDataApplier to the
 * view, so the adapter rebinds on a later main-thread pass.
 */
package com.ralrevex.horizon.ui.player.zapping;

import app.watchtv.ProgrammeTileSource;

public class ZappingDataPoster implements Runnable {
    public final HardZappingView zappingView;
    public final ProgrammeTileSource tileSource;

    public ZappingDataPoster(HardZappingView zappingView, ProgrammeTileSource tileSource) {
        this.zappingView = zappingView;
        this.tileSource = tileSource;
    }

    @Override
    public void run() {
        zappingView.post(new ZappingDataApplier(this));
    }
}
