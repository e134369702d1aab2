package media.parser;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

/**
 * Wraps another parser and narrows its output by track list. T must filter into its own type, so
 * filtered and unfiltered results share one type.
 */
public final class FilteringParserLoader<T extends Filterable<T>> implements ParsingLoadable.Parser<T> {

    /**
     * Underlying parser to parse the response stream.
     * Its output is used if {@link #tracks} is empty
     * or {@code null}. Otherwise it's filtered with this {@link #tracks}
     */
    public final ParsingLoadable.Parser<? extends T> dataSource;

    /**
     * List of tracks to be used to filter the output
     * of the {@link #dataSource}.
     */
    public final List<MediaVersion> tracks;

    public FilteringParserLoader(ParsingLoadable.Parser<? extends T> dataSource, List<MediaVersion> tracks) {
        this.dataSource = dataSource;
        this.tracks = tracks;
    }

    /**
     * Tries to parse the data read from {@code inputStream}.
     * The filtering rules are applied to this output of this parsing.
     *
     *
     * @param uri The uri of the input stream to parse.
     * @param inputStream The input stream to parse.
     * @return parsed and filtered object.
     * @throws IOException
     */
    @Override
    public T parse(Uri uri, InputStream inputStream) throws IOException {
        // Parse first: filtering works on the complete object, and an IOException from dataSource
        // propagates before any filtering.
        T manifest = this.dataSource.parse(uri, inputStream);

        // A null or empty list means no filtering; the parsed object is returned unchanged.
        if (tracks != null && !tracks.isEmpty()) {
            return manifest.applyFilter(tracks);
        }

        return manifest;
    }
}
