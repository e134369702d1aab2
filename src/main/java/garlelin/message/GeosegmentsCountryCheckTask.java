package garlelin.message;

import app.cq.remote.CqDataSource;
import app.settings3.AppSettings2;
import app.task.ThrowingTask;
import com.ralrevex.orionandroid.model.cq.garlelin.GarlelinModel;
import java.util.List;
import java.util.Locale;
import kotlin.Lazy;

/**
 * Checks the user's country (as GarlelinMessageTask reads it) against the geosegments: 1 when a
 * geosegment lists it (or there are none), 2 when one suppresses it, 0 when none lists it.
 * TitleCardCountryCheck refuses 0 and 2.
 */
public final class GeosegmentsCountryCheckTask extends ThrowingTask<Integer> {
    public final Lazy<CqDataSource> garlelinApi = lh0.b_2.B(CqDataSource.class, null, null, 6);
    public final Lazy<AppSettings2> userSession = lh0.b_2.B(AppSettings2.class, null, null, 6);

    @Override
    public Integer executeChecked() throws Exception {
        List<GarlelinModel> geosegments = garlelinApi.getValue().getGeosegments().execute();
        String country = userSession.getValue().getLanguage2().toUpperCase(Locale.ROOT);
        int result = geosegments.isEmpty() ? 1 : 0;
        for (GarlelinModel item : geosegments) {
            if (item.getSuppressedCountries() != null && item.getSuppressedCountries().contains(country)) {
                return 2;
            }
            if (item.getCountries().contains(country)) {
                result = 1;
            }
        }
        return result;
    }
}
