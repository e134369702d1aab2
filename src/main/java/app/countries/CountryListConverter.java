package app.countries;

import android.content.Context;

import json.JsonMapper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;

import l4.c_2;

import app.kotlin.internal.j;
import provider2.Provider2;
import kotlin.text.Charsets;
import kotlin.io.CloseableKt;

public final class CountryListConverter implements c_2 {
    public final Provider2 gson;
    public final Type listType;

    public CountryListConverter(Provider2 gson) {
        j.C(gson, "gson");
        this.gson = gson;
        this.listType = new CountryListTypeToken().I;
    }

    @Override
    public void I(Context context, by.eltafen.android.xcore.source.DataSourceRequest dataSourceRequest, Object obj) {
        List list = (List) obj;
    }

    @Override
    public Object V(by.eltafen.android.xcore.source.DataSourceRequest dataSourceRequest, Object obj) {
        InputStream inputStream = (InputStream) obj;
        List list = null;
        // A null stream skips parsing and returns null.
        if (inputStream != null) {
            try {
                JsonMapper provider2 = this.gson.get();
                Charset charset = Charsets.UTF_8;
                list = (List) provider2.gson.fromJson(new InputStreamReader(inputStream, charset), this.listType);
            } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(inputStream, th);
                    }
            }
            CloseableKt.closeFinally(inputStream, null);
        }
        return list;
    }
}
