package app.profile.colors;

/**
 * The colours an edited profile can take: as for a new profile, but the profile's own colour stays
 * in the list.
 */
public final class EditColorTask extends CreateColorTask {

    public EditColorTask(String selectedProfileColorName) {
        super(selectedProfileColorName);
    }
}
