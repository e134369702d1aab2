/*
 * Models a show page as one of two states. Preparation carries the parameters used to load the
 * show; Episode carries the most relevant episode response. Each state has value equality on its
 * single field, so two states of the same kind with equal payloads compare equal.
 */
package app.listing2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.mostrelevant.MostRelevantEpisodeResponse;
import app.util.text.StringHelper;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;

public abstract class ShowPageState {
    /**
     * The marker argument is ignored; both subclasses pass null.
     */
    public ShowPageState(DefaultConstructorMarker marker) {
    }

    public static final class Preparation extends ShowPageState {
        public final ShowPageParams showLoadingParams;

        public Preparation(ShowPageParams showLoadingParams) {
            super((DefaultConstructorMarker) null);
            // Null params are rejected, which lets hashCode call showLoadingParams.hashCode
            // directly.
            Intrinsics.checkNotNullParameter(showLoadingParams, "showLoadingParams");

            this.showLoadingParams = showLoadingParams;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Preparation)) {
                return false;
            } else {
                Preparation preparation = (Preparation) other;
                if (!Intrinsics.areEqual(this.showLoadingParams, preparation.showLoadingParams)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            return this.showLoadingParams.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("Preparation(showLoadingParams=");
            return builder.append(this.showLoadingParams).append(')').toString();
        }

    }

    public static final class Episode extends ShowPageState {
        public final MostRelevantEpisodeResponse showMostRelevantEpisode;

        public Episode(MostRelevantEpisodeResponse showMostRelevantEpisode) {
            super((DefaultConstructorMarker) null);
            // A null response is accepted; hashCode maps it to 0 and toString prints it as null.
            this.showMostRelevantEpisode = showMostRelevantEpisode;
        }


        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Episode)) {
                return false;
            } else {
                Episode episode = (Episode) other;

                // Two Episodes that both hold null compare equal, since areEqual(null, null) is
                // true.
                if (!Intrinsics.areEqual(this.showMostRelevantEpisode, episode.showMostRelevantEpisode)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            return this.showMostRelevantEpisode == null ? 0 : this.showMostRelevantEpisode.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("Episode(showMostRelevantEpisode=");
            return builder.append(this.showMostRelevantEpisode).append(')').toString();
        }

    }
}
