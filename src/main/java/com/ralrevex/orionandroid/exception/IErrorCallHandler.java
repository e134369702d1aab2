/*
 * Contract for reacting to a failed call: it receives the call, the model updater, the error and a
 * reloading flag, and exposes a fixed string key constant.
 */
package com.ralrevex.orionandroid.exception;

import android.content.Context;

import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;

public interface IErrorCallHandler {

    String SYSTEM_SERVICE_KEY = "xcore:errorhandler";

    <Model> void onErrorCallHandle(Context context, ICall<Model> endlessCall, IUpdate<Model> updateModel, Throwable exception, boolean isReloading);
}
