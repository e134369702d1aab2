/*
 * Contract for receiving analytics-style category/action/value events and LearnEventModel events.
 */
package learning;

import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;

public interface LearnEventSink {
    void logEvent(String category, String action, int value);

    void onLearnEvent(LearnEventModel learnEventModel);
}
