/*
 * The watch list response itself is never used to build the result; only the later database query
 * decides what is returned, and a null cursor gives null.
 */
package app.saved;

import android.database.Cursor;

import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import functional.Lazy;
import functional.ResultUtils;
import watchlist.WatchListRequest;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.xcore.gson.response.WatchListResponse;

/**
 * Loads the next saved item to resume.
 *
 * <p>Loading logic:
 * <ol>
 *     <li>Requests the latest watch list.
 *     <li>Reads the next watch list entry from the local database.
 * </ol>
 */
public final class SavedItemLoader extends ThrowingTask<ISavedModel.ISavedItem> implements KoinComponent
{

	/**
	 * Each lazy resolves its dependency from the Koin root scope on first access, so getKoin must
	 * work when the loader is constructed.
	 */
	public final Lazy httpService = AppUtils.lazyValue(new HttpServiceProvider(getKoin().rootScope, null, null));
	public final Lazy userDataProvider = AppUtils.lazyValue(new UserDataProviderFactory(getKoin().rootScope, null, null));
	public final Lazy recordingsStore = AppUtils.lazyValue(new RecordingsStoreFactory(getKoin().rootScope, null, null));
	public final Lazy playbackHistory = AppUtils.lazyValue(new PlaybackHistoryFactory(getKoin().rootScope, null, null));

	@Override
	public ISavedModel.ISavedItem executeChecked() {
		Object value;
		try {
			WatchListRequest request;
			// Any Throwable from the request is wrapped as a failure value, so a network error
			// never stops the local read.
			request = new WatchListRequest("XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
			value = ((WatchListResponse)request.runIfEnabled());
		} catch (Throwable e) {
			value = AppUtils.createFailure(e);
		}

		// A failed watch list request is ignored.
		Throwable error = ResultUtils.exceptionOrNull(value);
		if (error != null) {
			error.getMessage();
		}

		ISavedModel.ISavedItem savedItem = null;
		// The query takes no arguments; the mapper receives both the cursor and this loader.
		Cursor entryCursor = CursorUtils.getDatabase().rawQuery(SavedContentQueries.nextWatchListEntryQuery, null);
		if (entryCursor != null) {

			WatchlistItemMapper function = new WatchlistItemMapper(entryCursor, this);
			Cursor cursor = entryCursor;
			Throwable failure = null;
			// The cursor is closed whether mapping succeeds or throws; a caught throwable is
			// handed to closeWithSuppressed and then rethrown.
			try {
				savedItem = (ISavedModel.ISavedItem) function.invoke(cursor);
			} catch (Throwable throwable) {
				failure = throwable;
				throw throwable;
			}finally {
				AppUtils.closeWithSuppressed(entryCursor, failure);
			}
		}

		return savedItem;
	}

	@Override
	public KoinScopeManager getKoin() {
		return AppUtils.getKoinContext();
	}
}
