/*
 * A background task that returns what an ItemListLoader fetches for one fixed BookmarkQuery. The
 * loader sits behind a kotlin Lazy, so it is looked up on the first executeChecked and the same
 * instance serves later calls.
 */
package bookmark;

import app.bookmarks.model.BookmarkQuery;

import app.task.ThrowingTask;

import app.util2.AppUtils;

import itemrepository.ItemListLoader;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

public final class ViewStateDataSource extends ThrowingTask implements KoinComponent {
    public final BookmarkQuery dataSourceParams;
    public final Lazy repository;

    @Override
    public Object executeChecked() {
        ItemListLoader itemListLoader = (ItemListLoader) this.repository.getValue();
        BookmarkQuery bookmarkQuery = this.dataSourceParams;
        return itemListLoader.fetchItems(bookmarkQuery);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public ViewStateDataSource(BookmarkQuery dataSourceParams) {
        Intrinsics.checkNotNullParameter(dataSourceParams, "dataSourceParams");
        this.dataSourceParams = dataSourceParams;
        // The root scope is read here at construction, while the loader lookup in it waits for the
        // Lazy; a null query has already been rejected above.
        Scope scope = AppUtils.getKoinContext().getRootScope();
        this.repository = AppUtils.lazyValue(
                () -> scope.get(Reflection.getOrCreateKotlinClass(ItemListLoader.class), null, null));
    }
}
