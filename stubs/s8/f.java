// ExoPlayer's DefaultTrackSelector under the short name the app's player uses: a(d_2) is setParameters, d_2 holds
// the selector's Parameters.
package s8;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class f extends DefaultTrackSelector {
    public f(Context context) {
        super(context);
    }

    public void a(d_2 parameters) {
        setParameters(parameters.parameters);
    }

    public static final class d_2 {
        public final DefaultTrackSelector.Parameters parameters;

        public d_2(DefaultTrackSelector.Parameters parameters) {
            this.parameters = parameters;
        }
    }
}
