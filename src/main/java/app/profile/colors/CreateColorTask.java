package app.profile.colors;

import android.database.Cursor;

import app.query.TaskLauncher;
import app.settings3.AppSettings2;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.urls.ServiceUrls;
import auth.TokenRefreshDataSource;
import by.eltafen.android.xcore.source.DataSourceRequest;
import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import profile.color.ProfileColorModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The colours a new profile can take: the country's available colours, in server order, without
 * those other stored profiles already use.
 */
public class CreateColorTask extends ThrowingTask {
    public final Lazy<ServiceUrls> serviceUrls = DependencyResolver.inject(ServiceUrls.class, null, null, 6);
    public final Lazy<AppSettings2> appSettings = DependencyResolver.inject(AppSettings2.class, null, null, 6);

    /** A colour name that stays in the list even though a stored profile uses it; may be null. */
    public final String keptColourName;

    public CreateColorTask() {
        this(null);
    }

    public CreateColorTask(String keptColourName) {
        this.keptColourName = keptColourName;
    }

    @Override
    public Object executeChecked() throws Exception {
        String url = serviceUrls.getValue().availableColoursUrl(appSettings.getValue().getCountryCode());
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        builder.serviceClass = TokenRefreshDataSource.class;
        builder.resultClass = AvailableColoursProcessor.class;
        AvailableColour[] colours = (AvailableColour[]) builder.execute();

        Set<String> used = usedColourNames();
        List<ProfileColorModel> result = new ArrayList<>();
        if (colours != null) {
            for (AvailableColour colour : colours) {
                if (!used.contains(colour.name) || (colour.name != null && colour.name.equals(keptColourName))) {
                    result.add(new ProfileColorModel(colour.code, colour.name));
                }
            }
        }
        return result;
    }

    private static Set<String> usedColourNames() {
        Set<String> used = new HashSet<>();
        Cursor cursor = CursorUtils.getDatabase().rawQuery("SELECT " + TeltaRel.COLOUR + " FROM " + TeltaRel.TABLE, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    used.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        return used;
    }
}
