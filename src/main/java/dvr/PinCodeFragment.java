package dvr;

import com.ralrevex.orionandroid.dbentities.Promo;
import com.ralrevex.orionandroid.xcore.gson.response.PromoResponse;

import app.parse.gson.GsonLoader;
import dvr.provider.ContentProviderApi;

/**
 * The promo feed's processor (PromoRequest's result class): parses the PromoResponse and stores the
 * feed's row (its pause) in the Promo table.
 */
public class PinCodeFragment extends GsonLoader<PromoResponse> {

    public PinCodeFragment(ContentProviderApi provider) {
        super(Promo.class, PromoResponse.class, provider);
    }
}
