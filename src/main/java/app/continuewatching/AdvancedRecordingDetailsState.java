package app.continuewatching;

import java.util.List;

/**
 * The JSON body of the continue-watching delete request: the title ids and the show ids to
 * remove for the profile.
 */
public final class AdvancedRecordingDetailsState {
    public final List<String> titleIds;
    public final List<String> showIds;

    public AdvancedRecordingDetailsState(List<String> titleIds, List<String> showIds) {
        this.titleIds = titleIds;
        this.showIds = showIds;
    }
}
