package actionmenu3

import actionmenu3.executeChecked as loadActionMenuModel
import android.content.Context
import android.database.Cursor
import app.actions4.Actions
import app.cursor2.CursorWrapper2
import app.listing2.ActionDetails
import app.model.actionmenu.ActionMenuModel
import app.permission.PermissionChecker
import app.task.ThrowingTask
import app.util.AppUtils
import entitlements.EntitlementsModel
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import text.StringFormatter
import time.ClockService

/**
 * Loads the long-press action menu model of one item. The details row and the entitlements are
 * fetched together (executeChecked in ExecuteCheckedCoroutine.kt); each subclass reads its own
 * item kind: actionType 0 a listing, 1 a media item.
 */
abstract class BaseActionMenuModelExecutable(val itemId: String) : ThrowingTask<ActionMenuModel>() {

    val koin: Koin
        get() = AppUtils.getKoinContext()

    val serverTime: ClockService by lazyValue { koin.get<ClockService>() }

    /** Resizes the portrait image url (buildTitle), as the tile mappers' highResMatcher. */
    val configProvider: StringFormatter by lazyValue { koin.get<StringFormatter>() }

    val permissionChecker: PermissionChecker by lazyValue { koin.get<PermissionChecker>() }

    val applicationContext: Context
        get() = AppUtils.getApplication()

    abstract val actionType: Int

    /** The details row of itemId, or null when none is stored. */
    abstract suspend fun fetchListingId(): CursorWrapper2?

    abstract suspend fun fetchListingsBatch(): EntitlementsModel

    abstract fun buildListingDetails(cursor: CursorWrapper2): ActionDetails

    /** The rented-time text of the row. */
    abstract fun extractIdFromCursor(cursor: Cursor): String

    /** The availability text of the row. */
    abstract fun buildSerializedDetails(actions: Actions, actionDetails: ActionDetails, cursor: Cursor): String

    /** Sets the fields only this item kind has; runs last, while the cursor is still open. */
    abstract fun applyActionDetails(commonActionModel: ActionMenuModel, cursor: CursorWrapper2): ActionMenuModel

    fun <T> lazyValue(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** Blocks the calling (background) thread until both loads are done. */
    override fun executeChecked(): ActionMenuModel = runBlocking { loadActionMenuModel() }
}
