/*
 * Holds a fixed set of eighteen title-card action values, sixteen booleans and two nullable Action
 * objects, and maps them to and from a flat JSON object through the nested Gson TypeAdapter. The
 * constructor passes every value, in declaration order, to the superclass. read collects values
 * into locals keyed by JSON name and then calls this constructor, so the argument order in read,
 * in the constructor and in the superclass must agree exactly. write and read use the same
 * eighteen JSON names, so an object written here reads back with the same values.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ralrevex.orionandroid.interfaces.titlecard.Action;

import java.io.IOException;

/**
 * Both the class and its constructor are package-private, so instances are created only from this
 * package, for example by GsonTypeAdapter.read below.
 */
final class AutoValue_Actions extends $AutoValue_Actions {
    /**
     * The parameters are positional and most share the boolean type, so swapping two of them still
     * compiles but silently exchanges the two flags; keep this order identical to the superclass
     * constructor and to the call in read.
     */
    AutoValue_Actions(
            final boolean watchActionAvailable,
            final boolean watchOnTvActionAvailable,
            final boolean watchOnExternalTvAppActionAvailable,
            final boolean offlineActionAvailable,
            final boolean offlinePromoActionAvailable,
            final boolean loginActionAvailable,
            final boolean replayActionAvailable,
            final boolean activateReplayActionAvailable,
            final boolean startOverActionAvailable,
            @Nullable final Action recordingAction,
            @Nullable final Action infoAction,
            final boolean reminderActionAvailable,
            final boolean addToWatchListActionAvailable,
            final boolean shareActionAvailable,
            final boolean replayEntitledActionAvailable,
            final boolean noLiveAndNoReplayStreamExists,
            final boolean thirdPartyAvailable,
            final boolean rentActionAvailable
    ) {
        // Values are passed on unchanged with no validation or defaulting, so null Action values
        // go straight through.
        super(
                watchActionAvailable,
                watchOnTvActionAvailable,
                watchOnExternalTvAppActionAvailable,
                offlineActionAvailable,
                offlinePromoActionAvailable,
                loginActionAvailable,
                replayActionAvailable,
                activateReplayActionAvailable,
                startOverActionAvailable,
                recordingAction,
                infoAction,
                reminderActionAvailable,
                addToWatchListActionAvailable,
                shareActionAvailable,
                replayEntitledActionAvailable,
                noLiveAndNoReplayStreamExists,
                thirdPartyAvailable,
                rentActionAvailable
        );
    }

    /**
     * Converts Actions to a JSON object and back, using one delegate adapter per value; because it
     * is public, code outside this package can register it with a Gson instance.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<Actions> {
        /**
         * Each field handles the JSON form of one value, so changing how a single value is encoded
         * means swapping only its adapter.
         */
        private final TypeAdapter<Boolean> watchActionAvailableAdapter;
        private final TypeAdapter<Boolean> watchOnTvActionAvailableAdapter;
        private final TypeAdapter<Boolean> watchOnExternalTvAppActionAvailableAdapter;
        private final TypeAdapter<Boolean> offlineActionAvailableAdapter;
        private final TypeAdapter<Boolean> offlinePromoActionAvailableAdapter;
        private final TypeAdapter<Boolean> loginActionAvailableAdapter;
        private final TypeAdapter<Boolean> replayActionAvailableAdapter;
        private final TypeAdapter<Boolean> activateReplayActionAvailableAdapter;
        private final TypeAdapter<Boolean> startOverActionAvailableAdapter;
        /**
         * The two Action values use whatever adapter the supplied Gson resolves for Action, so
         * their JSON shape depends on how that Gson is configured.
         */
        private final TypeAdapter<Action> recordingActionAdapter;
        private final TypeAdapter<Action> infoActionAdapter;
        private final TypeAdapter<Boolean> reminderActionAvailableAdapter;
        private final TypeAdapter<Boolean> addToWatchListActionAvailableAdapter;
        private final TypeAdapter<Boolean> shareActionAvailableAdapter;
        private final TypeAdapter<Boolean> replayEntitledActionAvailableAdapter;
        private final TypeAdapter<Boolean> noLiveAndNoReplayStreamExistsAdapter;
        private final TypeAdapter<Boolean> thirdPartyAvailableAdapter;
        private final TypeAdapter<Boolean> rentActionAvailableAdapter;

        /**
         * Adapters are looked up once, when this adapter is constructed, and are then reused for
         * every later read and write.
         */
        public GsonTypeAdapter(final Gson gson) {
            // All sixteen boolean values use Gson's adapter for boxed Boolean; the primitive
            // getters are autoboxed on write and the results are unboxed on read.
            this.watchActionAvailableAdapter = gson.getAdapter(Boolean.class);
            this.watchOnTvActionAvailableAdapter = gson.getAdapter(Boolean.class);
            this.watchOnExternalTvAppActionAvailableAdapter = gson.getAdapter(Boolean.class);
            this.offlineActionAvailableAdapter = gson.getAdapter(Boolean.class);
            this.offlinePromoActionAvailableAdapter = gson.getAdapter(Boolean.class);
            this.loginActionAvailableAdapter = gson.getAdapter(Boolean.class);
            this.replayActionAvailableAdapter = gson.getAdapter(Boolean.class);
            this.activateReplayActionAvailableAdapter = gson.getAdapter(Boolean.class);
            this.startOverActionAvailableAdapter = gson.getAdapter(Boolean.class);
            this.recordingActionAdapter = gson.getAdapter(Action.class);
            this.infoActionAdapter = gson.getAdapter(Action.class);
            this.reminderActionAvailableAdapter = gson.getAdapter(Boolean.class);
            this.addToWatchListActionAvailableAdapter = gson.getAdapter(Boolean.class);
            this.shareActionAvailableAdapter = gson.getAdapter(Boolean.class);
            this.replayEntitledActionAvailableAdapter = gson.getAdapter(Boolean.class);
            this.noLiveAndNoReplayStreamExistsAdapter = gson.getAdapter(Boolean.class);
            this.thirdPartyAvailableAdapter = gson.getAdapter(Boolean.class);
            this.rentActionAvailableAdapter = gson.getAdapter(Boolean.class);
        }

        /**
         * Writes one JSON object with all eighteen names in a fixed order, whatever their values,
         * so a false flag is written explicitly rather than omitted.
         */
        @Override
        public final void write(final JsonWriter jsonWriter, final Actions actions) throws IOException {
            // A null Actions becomes a JSON null rather than an empty object, which matches the
            // null check at the top of read.
            if (actions == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("watchActionAvailable");
            this.watchActionAvailableAdapter.write(jsonWriter, actions.isWatchActionAvailable());
            jsonWriter.name("watchOnTvActionAvailable");
            this.watchOnTvActionAvailableAdapter.write(jsonWriter, actions.isWatchOnTvActionAvailable());
            jsonWriter.name("watchOnExternalTvAppActionAvailable");
            this.watchOnExternalTvAppActionAvailableAdapter.write(jsonWriter, actions.isWatchOnExternalTvAppActionAvailable());
            jsonWriter.name("offlineActionAvailable");
            this.offlineActionAvailableAdapter.write(jsonWriter, actions.isOfflineActionAvailable());
            jsonWriter.name("offlinePromoActionAvailable");
            this.offlinePromoActionAvailableAdapter.write(jsonWriter, actions.isOfflinePromoActionAvailable());
            jsonWriter.name("loginActionAvailable");
            this.loginActionAvailableAdapter.write(jsonWriter, actions.isLoginActionAvailable());
            jsonWriter.name("replayActionAvailable");
            this.replayActionAvailableAdapter.write(jsonWriter, actions.isReplayActionAvailable());
            jsonWriter.name("activateReplayActionAvailable");
            this.activateReplayActionAvailableAdapter.write(jsonWriter, actions.isActivateReplayActionAvailable());
            jsonWriter.name("startOverActionAvailable");
            this.startOverActionAvailableAdapter.write(jsonWriter, actions.isStartOverActionAvailable());
            // recordingAction and infoAction may be null; how a null is written is left to the
            // Action adapter and the writer's settings.
            jsonWriter.name("recordingAction");
            this.recordingActionAdapter.write(jsonWriter, actions.getRecordingAction());
            jsonWriter.name("infoAction");
            this.infoActionAdapter.write(jsonWriter, actions.getInfoAction());
            jsonWriter.name("reminderActionAvailable");
            this.reminderActionAvailableAdapter.write(jsonWriter, actions.isReminderActionAvailable());
            jsonWriter.name("addToWatchListActionAvailable");
            this.addToWatchListActionAvailableAdapter.write(jsonWriter, actions.isAddToWatchListActionAvailable());
            jsonWriter.name("shareActionAvailable");
            this.shareActionAvailableAdapter.write(jsonWriter, actions.isShareActionAvailable());
            jsonWriter.name("replayEntitledActionAvailable");
            this.replayEntitledActionAvailableAdapter.write(jsonWriter, actions.isReplayEntitledActionAvailable());
            jsonWriter.name("noLiveAndNoReplayStreamExists");
            this.noLiveAndNoReplayStreamExistsAdapter.write(jsonWriter, actions.isNoLiveAndNoReplayStreamExists());
            jsonWriter.name("thirdPartyAvailable");
            this.thirdPartyAvailableAdapter.write(jsonWriter, actions.isThirdPartyAvailable());
            jsonWriter.name("rentActionAvailable");
            this.rentActionAvailableAdapter.write(jsonWriter, actions.isRentActionAvailable());
            jsonWriter.endObject();
        }

        /**
         * Reads a JSON object with keys in any order; each value starts at false or null and
         * changes only when its name appears with a non-null value. For example,
         * {"shareActionAvailable":true,"infoAction":null,"extra":1} yields shareActionAvailable
         * true and infoAction null, skips the extra key, and leaves every other flag false.
         */
        @Override
        public final Actions read(final JsonReader jsonReader) throws IOException {
            // A top-level JSON null is consumed and returned as a null Actions, so callers must
            // handle a null result.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // These defaults are what a missing key leaves in place, so even an empty object {}
            // produces a valid instance with all flags false.
            boolean watchActionAvailable = false;
            boolean watchOnTvActionAvailable = false;
            boolean watchOnExternalTvAppActionAvailable = false;
            boolean offlineActionAvailable = false;
            boolean offlinePromoActionAvailable = false;
            boolean loginActionAvailable = false;
            boolean replayActionAvailable = false;
            boolean activateReplayActionAvailable = false;
            boolean startOverActionAvailable = false;
            Action recordingAction = null;
            Action infoAction = null;
            boolean reminderActionAvailable = false;
            boolean addToWatchListActionAvailable = false;
            boolean shareActionAvailable = false;
            boolean replayEntitledActionAvailable = false;
            boolean noLiveAndNoReplayStreamExists = false;
            boolean thirdPartyAvailable = false;
            boolean rentActionAvailable = false;
            // If a name occurs more than once, each occurrence is read in turn and the last one
            // wins, because each case simply reassigns its local.
            while (jsonReader.hasNext()) {
                final String nextName = jsonReader.nextName();
                // A null value is consumed here and never reaches the typed adapters; otherwise a
                // Boolean adapter would return null and unboxing it into a primitive local would
                // throw.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                } else {
                    // Names are matched exactly and case-sensitively, so a renamed or differently
                    // cased key falls through to default.
                    switch (nextName) {
                        case "watchActionAvailable": {
                            watchActionAvailable = this.watchActionAvailableAdapter.read(jsonReader);
                            // continue applies to the enclosing while loop and moves on to the
                            // next name once the value has been consumed.
                            continue;
                        }
                        case "watchOnTvActionAvailable": {
                            watchOnTvActionAvailable = this.watchOnTvActionAvailableAdapter.read(jsonReader);
                            continue;
                        }
                        case "watchOnExternalTvAppActionAvailable": {
                            watchOnExternalTvAppActionAvailable = this.watchOnExternalTvAppActionAvailableAdapter.read(jsonReader);
                            continue;
                        }
                        case "offlineActionAvailable": {
                            offlineActionAvailable = this.offlineActionAvailableAdapter.read(jsonReader);
                            continue;
                        }
                        case "offlinePromoActionAvailable": {
                            offlinePromoActionAvailable = this.offlinePromoActionAvailableAdapter.read(jsonReader);
                            continue;
                        }
                        case "loginActionAvailable": {
                            loginActionAvailable = this.loginActionAvailableAdapter.read(jsonReader);
                            continue;
                        }
                        case "replayActionAvailable": {
                            replayActionAvailable = this.replayActionAvailableAdapter.read(jsonReader);
                            continue;
                        }
                        case "activateReplayActionAvailable": {
                            activateReplayActionAvailable = this.activateReplayActionAvailableAdapter.read(jsonReader);
                            continue;
                        }
                        case "startOverActionAvailable": {
                            startOverActionAvailable = this.startOverActionAvailableAdapter.read(jsonReader);
                            continue;
                        }
                        case "recordingAction": {
                            recordingAction = this.recordingActionAdapter.read(jsonReader);
                            continue;
                        }
                        case "infoAction": {
                            infoAction = this.infoActionAdapter.read(jsonReader);
                            continue;
                        }
                        case "reminderActionAvailable": {
                            reminderActionAvailable = this.reminderActionAvailableAdapter.read(jsonReader);
                            continue;
                        }
                        case "addToWatchListActionAvailable": {
                            addToWatchListActionAvailable = this.addToWatchListActionAvailableAdapter.read(jsonReader);
                            continue;
                        }
                        case "shareActionAvailable": {
                            shareActionAvailable = this.shareActionAvailableAdapter.read(jsonReader);
                            continue;
                        }
                        case "replayEntitledActionAvailable": {
                            replayEntitledActionAvailable = this.replayEntitledActionAvailableAdapter.read(jsonReader);
                            continue;
                        }
                        case "noLiveAndNoReplayStreamExists": {
                            noLiveAndNoReplayStreamExists = this.noLiveAndNoReplayStreamExistsAdapter.read(jsonReader);
                            continue;
                        }
                        case "thirdPartyAvailable": {
                            thirdPartyAvailable = this.thirdPartyAvailableAdapter.read(jsonReader);
                            continue;
                        }
                        case "rentActionAvailable": {
                            rentActionAvailable = this.rentActionAvailableAdapter.read(jsonReader);
                            continue;
                        }
                        // An unknown name has its whole value skipped, including any nested object
                        // or array, so payloads with extra fields still parse.
                        default: {
                            jsonReader.skipValue();
                            continue;
                        }
                    }
                }
            }
            // endObject needs the reader to be at the closing brace, which holds because each
            // branch above consumed exactly one value.
            jsonReader.endObject();
            // Arguments follow the constructor order, not the order of keys in the input.
            return new AutoValue_Actions(
                    watchActionAvailable, watchOnTvActionAvailable, watchOnExternalTvAppActionAvailable,
                    offlineActionAvailable, offlinePromoActionAvailable, loginActionAvailable,
                    replayActionAvailable, activateReplayActionAvailable, startOverActionAvailable,
                    recordingAction, infoAction, reminderActionAvailable, addToWatchListActionAvailable,
                    shareActionAvailable, replayEntitledActionAvailable, noLiveAndNoReplayStreamExists,
                    thirdPartyAvailable, rentActionAvailable
            );
        }
    }
}
