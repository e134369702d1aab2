package unnamed;

import com.google.gson.reflect.TypeToken;
import com.ralrevex.orionandroid.ui.tablet.settings.VerificationFragment$VerificationReceiver;
import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;

import java.util.List;

/** The type of a refused verification's 400 body, a list of BadRequest, for VerificationFragment's receiver. */
public final class BadRequestListToken extends TypeToken<List<BadRequest>> {

    public BadRequestListToken(VerificationFragment$VerificationReceiver receiver) {
    }
}
