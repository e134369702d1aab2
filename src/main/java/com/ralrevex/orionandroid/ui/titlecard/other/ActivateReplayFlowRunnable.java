/*
 * A no-argument callback that is also Serializable, so implementations can be serialized.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

import java.io.Serializable;

public interface ActivateReplayFlowRunnable extends Serializable {
    void run();
}
