package app.search;

import com.ralrevex.orionandroid.xcore.gson.thinkanalyticssearch.GarriNixSearchResponse;

import java.util.List;

/**
 * Subclassed so the list's element type stays known when the voice search JSON is parsed.
 */
public final class SearchResponseListType extends ne.a<List<? extends GarriNixSearchResponse>> {
}
