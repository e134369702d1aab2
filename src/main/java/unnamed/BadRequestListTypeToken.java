package unnamed;

import com.google.gson.reflect.TypeToken;
import com.ralrevex.orionandroid.helper.OptedInHelper$10;
import com.ralrevex.orionandroid.http.ResponseBadRequest;

import java.util.List;

/** The type of a failed activation's list body, for OptedInHelper's activation result. */
public final class BadRequestListTypeToken extends TypeToken<List<ResponseBadRequest>> {

    public BadRequestListTypeToken(OptedInHelper$10 receiver) {
    }
}
