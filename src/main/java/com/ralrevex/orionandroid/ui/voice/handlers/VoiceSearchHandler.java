/*
 * Turns a speech-recognition response into one of four outcomes: a search, a channel lookup, a
 * tune, or an error message. onHandleRecognitionResponse chooses by intent name. For media intents
 * it builds a query string from the first interpretation in the raw JSON. Channel intents are
 * handed to buildVoiceStationModel. handleChannelTuneIntent then turns a chosen station into
 * onTune or an error. Subclasses supply the four abstract callbacks, and the tracker is updated
 * along the way.
 */
package com.ralrevex.orionandroid.ui.voice.handlers;

import android.util.Base64;

import by.eltafen.android.xcore.utils.EncodeDecodeUtil;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.voice.VoiceRecognitionResponse;
import com.ralrevex.orionandroid.ui.voice.VoiceStationModel;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class VoiceSearchHandler {

    public abstract void onSearch(String searchTitle, String searchQuery);

    public abstract void onTune(String stationValue);

    public abstract void onError(int code, Object... formParams);

    public abstract void buildVoiceStationModel(VoiceRecognitionResponse response);

    public void onHandleRecognitionResponse(VoiceRecognitionResponse recognitionResponse,
                                            JSONObject object, long recognitionTime, String deviceId) {
        String intent = recognitionResponse.getIntent();
        String literal = recognitionResponse.getLiteral();
        // Voice search data is prepared for every response before the intent is examined, so
        // unmatched and failed recognitions are recorded too.
        ILgiTracker.Impl.get().prepareVoiceSearchData("Search", deviceId, recognitionTime, recognitionResponse.getIntent(), recognitionResponse.getLiteral(), recognitionResponse.getConfidence());
        // All three media intents share one path: the query comes from the raw JSON object, not
        // from recognitionResponse.
        if ("nuance_tv_media_search".equals(intent) || "nuance_tv_media_recommend".equals(intent) || "nuance_tv_media_na".equals(intent)) {
            String queryString = null;
            try {
                StringBuilder queryStringBuilder = new StringBuilder();
                // getJSONArray throws when "interpretations" is absent; the catch below turns that
                // into a null query and the try-again error.
                JSONArray inter = object.getJSONArray("interpretations");
                if (inter != null && inter.length() > 0) {
                    JSONObject interpretationObject = inter.getJSONObject(0);
                    if (interpretationObject != null) {
                        // optJSONObject returns null instead of throwing, so a missing "concepts"
                        // falls through to the plain literal query in the else branch.
                        JSONObject concepts = interpretationObject.optJSONObject("concepts");
                        if (concepts != null) {
                            // Each concept key becomes "nuance:<key>=<value>", joined by "&", e.g.
                            // keys A and B give "nuance:A=x&nuance:B=y".
                            Iterator<String> keys = concepts.keys();
                            while (keys.hasNext()) {
                                String nextKey = keys.next();
                                // The calendar concept's "value" is a JSON object rather than a
                                // string, so it is serialised and Base64-encoded instead of passed
                                // through EncodeDecodeUtil.
                                if ("nuance_CALENDARX".equals(nextKey)) {
                                    JSONArray nextObject = concepts.getJSONArray(nextKey);
                                    if (nextObject != null && nextObject.length() > 0) {
                                        JSONObject tempObject = nextObject.getJSONObject(0);
                                        if (tempObject != null) {
                                            if (tempObject.has("value")) {
                                                JSONObject value = tempObject.getJSONObject("value");
                                                // All whitespace is removed, including any inside
                                                // string values, before encoding.
                                                String encodedValue = value.toString().replaceAll("\\s", "");
                                                // Base64.DEFAULT wraps lines and pads with '='; both
                                                // the line breaks and the padding are stripped from
                                                // the appended text.
                                                queryStringBuilder.append("nuance:")
                                                        .append(nextKey)
                                                        .append("=")
                                                        .append(Base64.encodeToString(encodedValue.getBytes(), Base64.DEFAULT).replaceAll("(\\s|=)", ""));

                                                // The separator is added only while the iterator
                                                // still has keys.
                                                if (keys.hasNext()) {
                                                    queryStringBuilder.append("&");
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    JSONArray nextObject = concepts.getJSONArray(nextKey);
                                    if (nextObject != null && nextObject.length() > 0) {
                                        JSONObject tempObject = nextObject.getJSONObject(0);
                                        String value = null;
                                        if (tempObject != null) {
                                            if (tempObject.has("value")) {
                                                // "value" takes precedence over "literal"; if
                                                // neither is present, value stays null and the key
                                                // is skipped by the check below.
                                                value = EncodeDecodeUtil.encode(tempObject.getString("value"));
                                            } else if (tempObject.has("literal")) {
                                                value = EncodeDecodeUtil.encode(tempObject.getString("literal"));
                                            }
                                        }

                                        if (!StringUtil.isEmpty(value)) {
                                            queryStringBuilder.append("nuance:")
                                                    .append(nextKey)
                                                    .append("=")
                                                    .append(value);
                                            if (keys.hasNext()) {
                                                queryStringBuilder.append("&");
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no concepts, the query is "q=" plus the encoded literal; a
                            // missing "literal" throws and ends in the error branch.
                            String encode = EncodeDecodeUtil.encode(interpretationObject.getString("literal"));
                            if (!StringUtil.isEmpty(encode)) {
                                queryStringBuilder
                                        .append("q=")
                                        .append(encode);
                            }
                        }
                    }
                }
                // An empty builder gives "", which the isEmpty check below treats the same as
                // null.
                queryString = queryStringBuilder.toString();
            } catch (JSONException e) {
                queryString = null;
            }
            if (!StringUtil.isEmpty(queryString)) {
                // The recognised literal is passed as the display title, and the built string as
                // the query.
                onSearch(recognitionResponse.getLiteral(), queryString);
            } else {
                onError(R.string.VOICE_RECOGNITION_TRY_AGAIN);
            }
        } else if ("nuance_tv_channel_set".equals(intent)) {
            // Building the station model is left to the subclass.
            buildVoiceStationModel(recognitionResponse);
        } else if ("NO_MATCH".equals(intent) || "NO_INTENT".equals(intent)) {
            // The literal is passed three times as format arguments for the not-recognised
            // message.
            onError(R.string.VOICE_RECOGNITION_LITERAL_NOT_RECOGNIZED, literal, literal, literal);
        } else {
            // Any other intent, including null, ends here.
            onError(R.string.VOICE_RECOGNITION_COULDNOT_HEAR);
        }
    }

    /**
     * The station value decides success; the literal is used only to name the channel in the
     * not-found message. Tracking happens only after a successful onTune.
     */
    public void handleChannelTuneIntent(VoiceStationModel bestStation) {
        String stationValue = bestStation.getStationValue();
        String stationLiteral = bestStation.getStationLiteral();
        if (StringUtil.isEmpty(stationValue)) {
            if (StringUtil.isEmpty(stationLiteral)) {
                onError(R.string.VOICE_RECOGNITION_COULDNOT_HEAR);
            } else {
                onError(R.string.VOICE_RECOGNITION_CHANNEL_NOT_FOUND, stationLiteral);
            }
        } else {
            onTune(stationValue);
            ILgiTracker.Impl.get().trackVoiceSearch("intent");
        }
    }
}
