/*
 * Contract for loading genre models asynchronously, delivered to a coroutine continuation as a
 * Result.
 */
package app.drateren;

import app.cursor2.Result;
import replay2.DrateRenGenreModel;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface BoxesSource {
    Object fetchBoxes(Continuation<? super Result<? extends List<DrateRenGenreModel>>> continuation);
}
