/*
 * WorkerVocalizer built with two null arguments, whose worker thread handler comes from
 * Factory.createNMTHandler on every request.
 */
package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.oem.api.Factory;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

public class VocalizerImpersonator extends WorkerVocalizer {
    @Override 
    protected NMTHandler getWorkerThreadHandler() {
        return Factory.createNMTHandler();
    }

    protected VocalizerImpersonator() {
        super(null, null);
    }
}
