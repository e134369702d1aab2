package com.ralrevex.orionandroid.ui.voice.handlers;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.voice.VoiceRecognitionResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What a recognition result becomes: a search query, a channel to tune, or a message. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchHandlerTest {
    private final List<String> calls = new ArrayList<>();

    private final VoiceSearchHandler handler = new VoiceSearchHandler() {
        @Override
        public void onSearch(String searchTitle, String searchQuery) {
            calls.add("search " + searchTitle + " " + searchQuery);
        }

        @Override
        public void onTune(String stationValue) {
            calls.add("tune " + stationValue);
        }

        @Override
        public void onError(int code, Object... formParams) {
            calls.add("error " + code + " " + Arrays.toString(formParams));
        }

        @Override
        public void buildVoiceStationModel(VoiceRecognitionResponse response) {
            calls.add("station " + response.getStationValue());
        }
    };

    private void recognise(String json) throws Exception {
        handler.onHandleRecognitionResponse(new Gson().fromJson(json, VoiceRecognitionResponse.class), new JSONObject(json), 1000L, "session");
    }

    private static String heard(String intent, String literal, String concepts) {
        return "{\"interpretations\": [{\"literal\": \"" + literal + "\", \"action\": {\"intent\": {\"value\": \"" + intent + "\", \"confidence\": 0.9}}"
                + (concepts == null ? "" : ", \"concepts\": " + concepts) + "}]}";
    }

    @Test
    public void aMediaSearchWithoutConceptsSearchesTheWordsHeard() throws Exception {
        recognise(heard("nuance_tv_media_search", "late news", null));
        assertEquals(Arrays.asList("search late news q=late%20news"), calls);
    }

    @Test
    public void aMediaSearchWithConceptsSearchesTheirValues() throws Exception {
        recognise(heard("nuance_tv_media_recommend", "football films", "{\"nuance_GENRE\": [{\"value\": \"sports\"}], \"nuance_TITLE\": [{\"literal\": \"legends\"}]}"));
        assertEquals(Arrays.asList("search football films nuance:nuance_GENRE=sports&nuance:nuance_TITLE=legends"), calls);
    }

    @Test
    public void aChannelIntentLooksUpTheStationAndOtherIntentsAreMessages() throws Exception {
        recognise(heard("nuance_tv_channel_set", "channel one", "{\"nuance_CHANNEL\": [{\"value\": \"one;two\", \"literal\": \"one\"}]}"));
        recognise(heard("NO_MATCH", "mumble", null));
        recognise(heard("nuance_weather", "rain", null));
        recognise(heard("nuance_tv_media_search", "", "{}"));
        assertEquals(Arrays.asList("station one;two",
                "error " + R.string.VOICE_RECOGNITION_LITERAL_NOT_RECOGNIZED + " [mumble, mumble, mumble]",
                "error " + R.string.VOICE_RECOGNITION_COULDNOT_HEAR + " []",
                "error " + R.string.VOICE_RECOGNITION_TRY_AGAIN + " []"), calls);
    }

    @Test
    public void aStationFoundTunesAndNoneIsAMessage() {
        handler.handleChannelTuneIntent(com.ralrevex.orionandroid.ui.voice.VoiceStationModel.builder().setStationValue("st-1").build());
        handler.handleChannelTuneIntent(com.ralrevex.orionandroid.ui.voice.VoiceStationModel.builder().setStationLiteral("seven").build());
        assertEquals(Arrays.asList("tune st-1", "error " + R.string.VOICE_RECOGNITION_CHANNEL_NOT_FOUND + " [seven]"), calls);
    }
}
