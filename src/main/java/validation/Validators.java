package validation;

import app.mostrelevant.MostRelevantEpisodeShowResponseModel;

/**
 * Checks on server models before they are used to build a task.
 */
public final class Validators {

    private Validators() {
    }

    /** A most-relevant show can open a replay only when it is present and has an id. */
    public static boolean isValid(MostRelevantEpisodeShowResponseModel show) {
        return show != null && show.getId() != null && !show.getId().isEmpty();
    }
}
