package app.countries;

import android.content.Context;

import json.k;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;

import l4.c_2;

import app.kotlin.internal.j;

public final class CountryListConverter implements c_2 {
    public final pl.a gson;
    public final Type listType;

    public CountryListConverter(pl.a gson) {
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
        // A null stream yields a null list, not an empty one.
        InputStream inputStream = (InputStream) obj;
        List list = null;
        if (inputStream != null) {
            try {
                k provider2 = (k) this.gson.get();
                Charset charset = yf0.a.V;
                list = (List) provider2.F(new InputStreamReader(inputStream, charset), this.listType);
            } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        nc0.a.P(inputStream, th);
                    }
            }
            nc0.a.P(inputStream, null);
        }
        return list;
    }
}
