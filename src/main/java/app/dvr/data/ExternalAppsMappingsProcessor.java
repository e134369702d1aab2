/*
 * Builds a Mappings table of external apps from a JSON body: each key under externalApps becomes a
 * Mappings.App with its phone and optional tablet ids and store links. When execute gets no stream
 * it returns the mappings already held by the injected MappingsHolder instead, and cache only
 * casts the result.
 */
package app.dvr.data;

import android.content.Context;

import com.ralrevex.orionandroid.xcore.impl.model.Mappings;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import app.model.mappings.MappingsHolder;
import app.query.util.StringUtils;
import app.util.CommonExtensionsKt;
import by.eltafen.android.xcore.source.DataSourceRequest;
import di.inject.DependencyResolver;
import functional.c_2;
import processor.DataProcessor;

public class ExternalAppsMappingsProcessor implements DataProcessor
{

    /**
     * Supplies the MappingsHolder through getValue(); it is read only when execute receives a null
     * stream.
     */
    public final c_2<MappingsHolder> mCqMappingsHolderLazy;

    public ExternalAppsMappingsProcessor() {
        mCqMappingsHolderLazy = DependencyResolver.inject(MappingsHolder.class, null, null, 6);
    }

    @Override
    public void cache(Context context, DataSourceRequest request, Object data) throws Exception
    {
        Mappings mappings = (Mappings) data;
    }

    @Override
    public Object execute(DataSourceRequest request, Object object) throws Exception
    {
        Mappings ret;
        InputStream is = (InputStream) object;
        if (is == null) {
            ret = mCqMappingsHolderLazy.getValue().mappings;
        } else {
            String stringValue = CommonExtensionsKt.readText(is);
            // org.json's getJSONObject throws a JSONException when externalApps is missing or is
            // not an object, so such a body fails the whole call.
            JSONObject externalAppsObj = new JSONObject(stringValue).getJSONObject("externalApps");

            if (externalAppsObj != null) {
                HashMap<String, Mappings.App> externalAppsMap = new HashMap<String, Mappings.App>();
                Iterator<String> keys = externalAppsObj.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    JSONObject app = externalAppsObj.getJSONObject(key);
                    if (app != null) {
                        String appId = app.getString("appId");
                        String storeLink = app.getString("appstoreLink");
                        String appIdTablet = null;
                        String storeLinkTablet = null;
                        // Tablet fields are optional and stay null when absent, while getString on
                        // appId or appstoreLink throws if either key is missing.
                        if (app.has("appIdTablet")) {
                            appIdTablet = app.getString("appIdTablet");
                        }
                        if (app.has("appstoreLinkTablet")) {
                            storeLinkTablet = app.getString("appstoreLinkTablet");
                        }

                        // Entries for which StringUtils.isEmptyValue holds on appId or the store
                        // link are left out of the map, so the result can hold fewer apps than the
                        // JSON has keys.
                        if (!StringUtils.isEmptyValue(appId) && !StringUtils.isEmptyValue(storeLink))
                            externalAppsMap.put(key, new Mappings.App(appId, storeLink, appIdTablet, storeLinkTablet));
                    }

                }

                ret = new Mappings(externalAppsMap);
            } else {
                ret = null;
            }
        }

        return ret;
    }

}
