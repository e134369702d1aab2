package dvr;

import com.ralrevex.orionandroid.dbentities.Promo;
import com.ralrevex.orionandroid.xcore.gson.response.PromoResponse;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;

import app.parse.gson.GsonLoader;
import dvr.provider.ContentProviderApi;

/**
 * The promo feed's processor (PromoRequest's result class): parses the PromoResponse and stores the
 * feed's row (its pause) in the Promo table and its items in the PromoItem table.
 */
public class PinCodeFragment extends GsonLoader<PromoResponse> {

    public PinCodeFragment(ContentProviderApi provider) {
        super(Promo.class, PromoResponse.class, provider);
    }

    @Override
    public PromoResponse parse(Gson gson, BufferedReader reader) {
        JsonElement json = JsonParser.parseReader(reader);
        // stored through the values adapter: the Promo row and its nested PromoItem rows
        gson.fromJson(json, ContentValues.class);
        return gson.fromJson(json, PromoResponse.class);
    }
}
