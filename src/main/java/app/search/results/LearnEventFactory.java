package app.search.results;

import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import functional.Pair;
import app.media.model.TitleCardArguments;

public interface LearnEventFactory {
    /**
     * Builds the Pair value from one search result and the incoming title card arguments.
     */
    Pair<TitleCardArguments, LearnEventModel> createLearnEvent(IGarriNixSearchResultModel learnEventBuilder, TitleCardArguments arguments);
}
