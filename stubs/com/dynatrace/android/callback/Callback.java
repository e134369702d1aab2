// Stand-in for the Dynatrace OneAgent callback API (com.dynatrace.android.callback.Callback), which no
// registry serves. The agent's build plugin inserts these calls around clicks, lifecycle methods and
// URL connections; here they only pass the connection calls through and record nothing.
package com.dynatrace.android.callback;

import android.app.Activity;
import android.app.Application;
import android.view.MenuItem;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class Callback {

    private Callback() {
    }

    public static void onClick_ENTER(View view) {
    }

    public static void onClick_EXIT() {
    }

    public static void onItemClick_ENTER(View view, int position) {
    }

    public static void onItemClick_EXIT() {
    }

    public static void onOptionsItemSelected_ENTER(MenuItem item) {
    }

    public static void onOptionsItemSelected_EXIT() {
    }

    public static void onCreate(Application application) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPostResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void openConnection(URLConnection connection) {
    }

    public static InputStream getInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }

    public static OutputStream getOutputStream(URLConnection connection) throws IOException {
        return connection.getOutputStream();
    }

    public static int getResponseCode(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode();
    }
}
