/*
 * Receives the result of the opt-in activation request started by OptedInHelper.activateOptIn. Its
 * callbacks run on the handler it is given, which is the main looper there, so they can show
 * dialogs. Success shows the opted-in dialog. An error shows the same dialog only when an HTTP 400
 * body reports the profile as already opted in, and otherwise offers a retry.
 */
package com.ralrevex.orionandroid.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.http.ResponseBadRequest;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;
import com.ralrevex.orionandroid.xcore.gson.JsonHelper;
import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.List;

import unnamed.BadRequestListTypeToken;

public final class OptedInHelper$10 extends StatusResultReceiver {
    final Activity activity;
    final Runnable alreadyOptedInAction;
    final Runnable optInAction;
    final Runnable declineAction;

    /**
     * The three runnables are stored only to be passed on to the result dialogs.
     */
    OptedInHelper$10(Handler handler, Activity act, Runnable alreadyOptedIn, Runnable optIn, Runnable decline) {
        super(handler);
        activity = act;
        alreadyOptedInAction = alreadyOptedIn;
        optInAction = optIn;
        declineAction = decline;
    }

    @Override
    public final void onStart(Bundle resultData) {

    }

    @Override
    public final void onDone(Bundle resultData) {
        OptedInHelper.showOptedInDialog(activity, alreadyOptedInAction);
    }

    /**
     * Only an IOStatusException with status 400 is inspected. A body starting with "[" is parsed
     * as a list and only its first entry is checked; a body starting with "{" is parsed as one
     * object. Example: an entry with type "state", code "alreadyOptedIn" and reason "prohibited"
     * leads to the opted-in dialog. Any other body, status or exception leads to the retry dialog.
     * The entity value is dereferenced, so it must not be null here.
     */
    @Override
    public final void onError(Exception ex) {
        List<ResponseBadRequest> responses = null;
        boolean isAlreadyOptedInProhibited = false;
        if (ex instanceof IOStatusException && HttpURLConnection.HTTP_BAD_REQUEST == ((IOStatusException) ex).getStatusCode()) {
            String errorJsonMessage = ((IOStatusException) ex).getEntityValue();
            if (errorJsonMessage.startsWith("[")) {
                // A Type object is needed because a plain class literal cannot carry the list's
                // element type for JsonHelper.
                Type type = new BadRequestListTypeToken(this).getType();
                responses = JsonHelper.stringToObject(type, errorJsonMessage);
                if (responses != null && !responses.isEmpty()) {
                    ResponseBadRequest badRequest = responses.get(0);
                    if ("state".equals(badRequest.getType())
                            && "alreadyOptedIn".equals(badRequest.getCode())
                            && "prohibited".equals(badRequest.getReason())) {
                        isAlreadyOptedInProhibited = true;
                    }

                }
            } else if (errorJsonMessage.startsWith("{")) {
                BadRequest val = GsonFactory.getInstance().fromJson(errorJsonMessage, BadRequest.class);
                if (val != null && "state".equals(val.getType())
                        && "alreadyOptedIn".equals(val.getCode())
                        && "prohibited".equals(val.getReason())) {
                    isAlreadyOptedInProhibited = true;
                }
            }
        }
        if (isAlreadyOptedInProhibited) {
            OptedInHelper.showOptedInDialog(activity, alreadyOptedInAction);
        } else {
            OptedInHelper.showOptInRetryDialog(activity, optInAction, declineAction);
        }
    }
}
