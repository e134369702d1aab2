package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrevex.orionandroid.xcore.gson.response.CredentialsResponse;

import java.io.BufferedReader;

/**
 * Reads the profile credential answer (one entry per credential kind, each with lockoutEndTime and
 * lockoutStatus) into a CredentialsResponse keyed by the Credentials columns.
 */
public class CredentialsProcessor extends AbstractGsonProcessor<CredentialsResponse> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:credentials:object:processor";
    private static final String[] KINDS = {"password", "adultPin", "norvaRen", "profilePin"};

    public CredentialsProcessor() {
        super(null, CredentialsResponse.class, null);
    }

    @Override
    public CredentialsResponse parse(DataSourceRequest dataSourceRequest, Gson gson, BufferedReader bufferedReader) {
        JsonElement answer = JsonParser.parseReader(bufferedReader);
        ContentValues status = new ContentValues();
        for (String kind : KINDS) {
            JsonElement entry = answer.isJsonObject() ? answer.getAsJsonObject().get(kind) : null;
            if (entry != null && entry.isJsonObject()) {
                JsonObject credential = entry.getAsJsonObject();
                if (credential.has("lockoutEndTime") && !credential.get("lockoutEndTime").isJsonNull()) {
                    status.put(kind + "_time", credential.get("lockoutEndTime").getAsLong());
                }
                if (credential.has("lockoutStatus") && !credential.get("lockoutStatus").isJsonNull()) {
                    status.put(kind + "_status", credential.get("lockoutStatus").getAsString());
                }
            }
        }
        return new CredentialsResponse(status);
    }

    /**
     * Nothing is stored here; CredentialsHelper saves the statuses to preferences.
     */
    @Override
    public void cache(Context context, DataSourceRequest dataSourceRequest, CredentialsResponse credentialsResponse) {
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
