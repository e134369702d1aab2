/*
 * Serializable read-only view of whether scrubbing, restarting and replaying are allowed.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.entitlements;

import java.io.Serializable;

public interface IPermissions extends Serializable {
    boolean isScrubAllowed();

    boolean isRestartAllowed();

    boolean isReplayAllowed();
}
