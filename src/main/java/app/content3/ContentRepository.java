package app.content3;

import app.cursor2.Result;

import java.util.List;

import app.coroutines.d_2;

import app.solrolin.genre.SolroLinGenreModel;

public interface ContentRepository {

    /**
     * The list comes back wrapped in a Result through cont, selected by genreId and profileId.
     */
    Object fetchItems(String genreId, String profileId,
                      d_2<? super Result<? extends List<SolroLinGenreModel>>> cont);

}
