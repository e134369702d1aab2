package com.ralrevex.orionandroid.ui.startup;

/**
 * Told when a sign-in that a session error restarted has completed (auth.SessionManager.ISessionError hands it on;
 * no caller shows its calls).
 */
public interface LoginCompleteListener {
}
