package app.search.results;

import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import functional.e;
import app.media.model.TitleCardArguments;

public interface LearnEventFactory {
    /**
     * Builds the e value from one search result and the incoming title card arguments.
     */
    e<TitleCardArguments, LearnEventModel> createLearnEvent(IGarriNixSearchResultModel learnEventBuilder, TitleCardArguments arguments);
}
