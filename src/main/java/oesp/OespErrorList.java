package oesp;

import java.util.ArrayList;

/**
 * The errors list of an OESP error reply, as the cast receiver forwards it in a playbackError
 * message. Read with Gson; ChromeCastPlayerPresenter acts on the first entry only.
 */
public final class OespErrorList extends ArrayList<OespErrorList.OespError> {

    public static final class OespError {
        public String code;
        public String details;
        public String system;
        public String reason;
    }
}
