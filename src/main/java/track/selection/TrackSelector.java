/*
 * Contract for a track selector: it takes a TrackSource and exposes audio and subtitle options,
 * with a listener for changes; SelectionOptions is only a marker type.
 */
package track.selection;

import android.content.Context;

import cast.language.BaseLanguage;

public interface TrackSelector {

    void setTracks(Context context, TrackSource trackSource);

    SelectionOptions getAudioOptions();

    SelectionOptions getSubsOptions();

    /**
     * Holds information for track or language selection
     */
    interface SelectionOptions {
    }

    interface SelectionListener {

        void onAudioChanged(BaseLanguage language);

        void onSubsChanged(BaseLanguage language);
    }
}
