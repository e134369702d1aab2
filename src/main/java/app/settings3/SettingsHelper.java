/*
 * Declares a Context-based helper that is initialized and reset, reads stored values and account
 * lists, and checks, requests or revokes permissions; the permission check answers through two
 * Boolean listeners, a callback and an interrupt.
 */
package app.settings3;

import android.content.Context;

import callbacks2.ResultListener;

import java.util.List;

public interface SettingsHelper {

    void initialize(Context context);

    void reset();

    List<String> listValues(Context context, String key);

    List<String> listAccounts(Context context);

    String getStoredValue(Context context, String key);

    void checkPermissions(Context context, ResultListener<Boolean> callback, ResultListener<Boolean> interrupt);

    void requestPermission(Context context, String source);

    void revokePermission(Context context, String source);
}
