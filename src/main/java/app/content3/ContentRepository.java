/*
 * Declares a Kotlin suspending fetch of genre models for a genre and profile; the Continuation
 * parameter and Object return are the suspend calling form.
 */
package app.content3;

import app.cursor2.Result;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.solrolin.genre.SolroLinGenreModel;

public interface ContentRepository {

    Object fetchItems(String genreId, String profileId,
                      Continuation<? super Result<? extends List<SolroLinGenreModel>>> cont);

}
