package app.ratings;

import android.content.Context;

import java.util.List;

import app.remote3.TvPushCallback;
import async2.BackgroundTask;
import com.ralrevex.orionandroid.http.AsyncException;
import com.ralrevex.orionandroid.xcore.gson.websession.ParentalSettings;

/**
 * Saves the chosen age rating: params[0] holds the content rating codes that stay unrestricted,
 * and they are sent to the server as the profile's parental settings.
 */
public class RatingsLoader extends BackgroundTask<List<String>, Void, Void> {
    public final TvPushCallback repository;
    public LoadCallback callback;

    public RatingsLoader(Context context, TvPushCallback repository) {
        super(context);
        this.repository = repository;
    }

    @Override
    public Void doInBackground(List<String>... codes) throws AsyncException {
        ParentalSettings settings = new ParentalSettings();
        settings.setUnrestrictedContentRatingCodes(codes[0]);
        try {
            repository.applyParentalSettings(settings);
        } catch (Exception e) {
            AsyncException error = new AsyncException();
            error.initCause(e);
            throw error;
        }
        return null;
    }

    /**
     * Marks the screen that started the save.
     */
    public interface LoadCallback {
    }
}
