package com.ralrevex.orionandroid.ui.startup;

/**
 * Told when a session error could not be recovered (auth.SessionManager.ISessionError hands it on; no caller shows
 * its calls).
 */
public interface IErrorCallback {
}
