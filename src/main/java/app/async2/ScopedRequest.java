/*
 * Extends VolumeProviderHolder with a link back to a controller record. The show and hide listener
 * tasks follow that link to reach the item listener.
 */
package app.async2;

import media.session.VolumeProviderHolder;

public class ScopedRequest extends VolumeProviderHolder {
    public final SettingsPresenter.Controller.Record parent;

    public ScopedRequest(SettingsPresenter.Controller.Record parent2, int progress, int max, int level, String curTask) {
        // The four values go unchanged to the superclass constructor.
        super(progress, max, level, curTask);
        this.parent = parent2;
    }
}
