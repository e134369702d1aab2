package vast.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed ad response: a plain VAST document (adSet) or a VMAP document (adBreaks, each with the
 * VAST data of its ad source).
 */
public class VastDocument {
    /** The ads of a plain VAST response; null for a VMAP response. */
    public VastAdSet adSet;
    public final List<VastAdBreak> adBreaks = new ArrayList<>();

    /** A vmap:AdBreak element. */
    public static class VastAdBreak {
        public String timeOffset;
        public String breakType;
        public String breakId;
        public String repeatAfter;
        public final AdSource details = new AdSource();
        /** The break's vmap:Tracking events (event attribute, URL text). */
        public final List<Ad.Tracking> trackings = new ArrayList<>();

        /** The break's tracking events as a JSON array of {"event", "url"} objects (the stored vmapTracking column). */
        public String getVmapTracking() {
            JSONArray list = new JSONArray();
            try {
                for (Ad.Tracking t : trackings)
                    list.put(new JSONObject().put("event", t.event).put("url", t.url));
            } catch (JSONException e) {
                // put with a String key and value does not throw
            }
            return list.toString();
        }
    }

    /** A vmap:AdSource element and the VAST document of its vmap:VASTAdData. */
    public static class AdSource {
        public String sourceId;
        public boolean allowMulti;
        public boolean followRedirects;
        public VastAdSet adSet;
    }
}
