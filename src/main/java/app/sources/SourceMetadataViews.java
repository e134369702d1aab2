/*
 * Looks up the metadata views inside a source tile layout and keeps only the availability text
 * view for later use.
 */
package app.sources;

import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

public class SourceMetadataViews {

    public final TextView availabilityView;
    /**
     * The given view should contain these ids, since findViewById returns null for any that are
     * missing.
     */
    public SourceMetadataViews(View view) {
        view.findViewById(R.id.metadata_subtitles_and_audio_frame);
        TextView subtitlesView = view.findViewById(R.id.metadata_subtitles);
        TextView audioMainView = view.findViewById(R.id.metadata_audio_main);
        TextView audioDescView = view.findViewById(R.id.metadata_audio_description);
        this.availabilityView = view.findViewById(R.id.metadata_availability);
    }
}
