@file:JvmName("CommonExtensionsKt")
@file:JvmMultifileClass

package app.util

import android.animation.Animator
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.view.View
import android.view.Window
import android.webkit.CookieManager
import android.webkit.ValueCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import app.database.SqlDatabase
import app.query.Query
import app.theme2.CursorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import java.util.Locale
import ui.animation.AnimatorCallbacks

// Further members of the CommonExtensionsKt facade (see CommonExtensionsKt.kt): the names and
// argument shapes that callers use beside the ones defined there.

fun activityAlive(context: Context?): Boolean = isActivityAlive(context)

fun Animator.addAnimatorListener(init: AnimatorCallbacks.() -> Unit) = addAnimatorListeners(init)

fun CookieManager.clearCookies(callback: ValueCallback<Boolean>?) = removeAllCookies(callback)

fun FragmentTransaction.commitFragment(fragmentManager: FragmentManager) = commitOrDefer(fragmentManager)

fun FragmentTransaction.commitTransaction(fragmentManager: FragmentManager, useDefaultIfStateSaved: Boolean) =
    commitOrDefer(fragmentManager, useDefaultIfStateSaved)

fun RecyclerView.findFirstVisibleChild(): View? = getFirstVisibleView()

fun RecyclerView.firstVisibleChild(): View? = getFirstVisibleView()

/** Runs f for every item on the IO dispatcher and waits until all are done. */
fun <T> Iterable<T>.forEachParallel(f: suspend (T) -> Unit) {
    runBlocking {
        map { async(Dispatchers.IO) { f(it) } }.forEach { it.await() }
    }
}

/**
 * String.format with the given locale; a set bit 2 of mask (the default-argument mask) or a null
 * locale means Locale.ENGLISH.
 */
fun String.formatLocale(args: Array<out Any?>, locale: Locale?, mask: Int): String =
    String.format(if (mask and 2 != 0 || locale == null) Locale.ENGLISH else locale, this, *args)

fun String.format(args: Array<out Any?>, locale: Locale?, mask: Int): String = formatLocale(args, locale, mask)

fun String.formatWithLocale(args: Array<out Any?>, locale: Locale?, mask: Int): String =
    formatLocale(args, locale, mask)

/** The channel description: format filled with the station title and the out-of-home label. */
fun formatDescription(format: String, stationTitle: String?, outOfHome: String?): String =
    String.format(format, stationTitle.orEmpty(), outOfHome.orEmpty())

fun getString(column: String, cursor: Cursor): String? = CursorUtils.getString(column, cursor)

fun Cursor.getString(column: String): String? = CursorUtils.getString(column, this)

fun Cursor.getStringColumn(column: String): String? = CursorUtils.getString(column, this)

fun Cursor.getStringOrNull(column: String): String? = CursorUtils.getString(column, this)

fun Cursor.getStringValue(column: String): String? = CursorUtils.getString(column, this)

fun Cursor.readString(column: String): String? = CursorUtils.getString(column, this)

fun Cursor.readBoolean(column: String): Boolean? = CursorUtils.getBoolean(this, column)

fun getLong(column: String, cursor: Cursor): Long? = CursorUtils.getLong(column, cursor)

fun Cursor.getLongValue(column: String): Long? = CursorUtils.getLong(column, this)

fun Cursor.getNullableLong(column: String): Long? = CursorUtils.getLong(column, this)

fun Cursor.getNullableBoolean(column: String): Boolean? = CursorUtils.getBoolean(this, column)

fun Cursor.getBooleanValue(column: String): Boolean = CursorUtils.getBooleanValue(column, this)

fun Cursor.nullableStringByName(column: String): String? = getNullableStringByName(column)

fun Cursor.nullableLongByName(column: String): Long? = getNullableLongByName(column)

fun Cursor.nullableIntByName(column: String): Int? = getNullableIntByName(column)

fun Cursor.nullableBooleanByName(column: String): Boolean? = getNullableBooleanByName(column)

/** True for an open cursor with rows. */
fun Cursor?.isValid(): Boolean = this != null && !isClosed && count > 0

fun Cursor?.moveToFirstRow(): Boolean = this != null && moveToFirst()

fun Cursor.hasRows(): Boolean = count != 0

/** The value of key, or "" when absent and bit 2 of mask (default argument) is set, else defaultValue. */
fun ContentValues.getStringOrDefaultWithMask(key: String, defaultValue: String?, mask: Int): String? =
    getAsString(key) ?: if (mask and 2 != 0) "" else defaultValue

fun SharedPreferences.readString(key: String): String? = getString(key, null)

fun getDatabase(): SqlDatabase = CursorUtils.getDatabase()

fun query(): Query = CursorUtils.newQuery()

fun getKoinContext(): Koin = KoinContextHandler.get()

fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

fun String.getUriBuilder(): Uri.Builder = toUriBuilder()

fun String.toApplicationUriFormat(): Uri = Uri.parse(this)

fun Context.getWidgetIds(clazz: kotlin.reflect.KClass<out android.appwidget.AppWidgetProvider>): IntArray =
    getAppWidgetIds(clazz)

fun <T> List<T>?.hasItems(): Boolean = !isNullOrEmpty()

fun <T> Collection<T>?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun hideKeyboardFromActivity(view: View?) = hideFocusedKeyboard(view)

fun View.hideSoftInput(flags: Int) = hideKeyboard(flags)

/** The two texts joined by a space; an empty part adds nothing. */
fun joinText(text: String, nextPart: String?): String = text.joinWithSpace(nextPart)

fun <K, V> MutableMap<K, V>.putIfAbsent(key: K, value: V): V? = get(key) ?: run { put(key, value); null }

fun RectF.topLeftPoint(): PointF = topLeftPoint

/** The view bounds as the float rectangle an anchored menu is placed against. */
fun Rect.toAnchorBounds(): RectF = toRectF()

fun Context?.getWindowOf(): Window? = getActivity()?.window

fun Context.getStringResourceByName(name: String?): String? = getStringByName(name)

fun Context.getColorStateListCompat(colorId: Int): ColorStateList? =
    AppCompatResources.getColorStateList(this, colorId)

/** Appends the pair from param only when condition holds. */
fun Uri.Builder.appendQueryParameterIf(condition: Boolean, param: () -> Pair<String, String?>): Uri.Builder {
    if (condition) {
        val (name, value) = param()
        appendQueryParameter(name, value)
    }
    return this
}

/** Appends the parameter unless value is null or empty. */
fun Uri.Builder.appendIfNotEmpty(name: String, value: Any?): Uri.Builder {
    val text = value?.toString()
    if (!text.isNullOrEmpty()) {
        appendQueryParameter(name, text)
    }
    return this
}

fun Activity?.isActivityValid(): Boolean = isActivityAlive(this)
