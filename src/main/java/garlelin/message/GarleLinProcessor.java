package garlelin.message;

import android.content.Context;

import app.util.CommonExtensionsKt;
import by.eltafen.android.xcore.source.DataSourceRequest;
import com.ralrevex.orionandroid.model.cq.garlelin.GarlelinModel;
import processor.DataProcessor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the geosegments file (an array of garlelins, keys as in dbentities.cq.Garlelin) into
 * GarlelinModels; cache keeps nothing.
 */
public class GarleLinProcessor implements DataProcessor {

    @Override
    public void cache(Context context, DataSourceRequest request, Object data) {
    }

    @Override
    public Object execute(DataSourceRequest request, Object data) throws Exception {
        JSONArray items = new JSONArray(CommonExtensionsKt.readText((InputStream) data));
        List<GarlelinModel> result = new ArrayList<>(items.length());
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONArray suppressed = item.optJSONArray("suppressMessageForCountries");
            result.add(new GarlelinModel(item.getString("id"), item.optString("startDate", "0"),
                    item.optString("translationKeyTitle", null), item.optString("translationKeyText", null),
                    item.optBoolean("showMessage"), strings(item.optJSONArray("countries")),
                    suppressed == null ? null : strings(suppressed)));
        }
        return result;
    }

    private static List<String> strings(JSONArray array) throws Exception {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
