/*
 * Collects stateless helpers, mostly extension functions, over Android framework types, ExoPlayer
 * errors and DRM data, strings, calendars and collections; Java callers reach them as static
 * methods of CommonExtensionsKt. The ContentValues readers come in layers: the typed getters throw
 * IllegalArgumentException on a missing key, and the OrDefault, OrZero, OrEmpty and OrNull
 * wrappers catch that to supply a fallback. The Cursor ByName readers resolve a column index with
 * getColumnIndexOrThrow and then call the index-based nullable readers. Toast, tint and selector
 * helpers funnel into showToast and ResourceDrawables.loadDrawable. No top-level property holds
 * state, so side effects land only on the receivers and system services passed in.
 */
@file:JvmName("CommonExtensionsKt")
@file:JvmMultifileClass

package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.telephony.TelephonyManager
import android.util.Base64
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.auth2.VelocixTokenService
import app.auth2.TokenModel
import app.auth2.TokenResponse
import app.datatype.CalendarDatatypeFactory
import app.datatype.DurationImpl
import app.drawable.ResourceDrawables
import app.fragment.ActivityGuardedRunnable
import app.fragment.getConnectivityManager
import app.fragment.getWindowManager
import app.license.error.PlayerFailure
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoTimeoutException
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import di.inject.DependencyResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import provider2.Provider2
import response.status.ErrorList
import ui.animation.AnimatorCallbackAdapter
import ui.animation.AnimatorCallbacks
import java.io.Closeable
import java.io.InputStream
import java.io.Serializable
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.text.Normalizer
import java.util.Calendar
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

fun <T> Context.withStyledAttribute(
    attr: Int,
    block: (TypedArray) -> T
): T {
    val ta = obtainStyledAttributes(intArrayOf(attr))
    // The try/finally recycles the TypedArray even when block throws, so block must return a plain
    // value and must not keep the array, which is invalid after recycle.
    try {
        return block(ta)
    } finally {
        ta.recycle()
    }
}

/**
 * Parses value as Boolean
 * Stricter, than Java parseBoolean,
 *
 * @throws IllegalArgumentException if key not exist in values
 */
fun ContentValues.getBoolean(key: String): Boolean {
    // A key that is absent and a key stored with a null value both throw here, because get returns
    // null for both.
    val value = get(key) ?: throw IllegalArgumentException("Boolean ContentValues with $key key not exist")

    // Worked cases: Int 1 or String "1" gives true, Int 0 or "0" gives false, Int 2 gives
    // "2".toBoolean() which is false, "TRUE" gives true because toBoolean ignores case, and a
    // Boolean true goes through toString to "true".
    return when (value) {
        is Int -> {
            when (value) {
                1 -> true
                0 -> false
                else -> value.toString().toBoolean()
            }
        }
        is String -> {
            when (value) {
                "1" -> true
                "0" -> false
                else -> value.toString().toBoolean()
            }
        }
        else -> value.toString().toBoolean()
    }
}

/**
 * Contexts that are not an Activity, such as the application context, count as alive; an Activity
 * is alive until it is finishing or destroyed.
 */
fun isActivityAlive(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    if (context is Activity && (context.isFinishing || context.isDestroyed)) {
        return false
    }
    return true
}

inline fun <T> Collection<T>?.isNullOrEmpty(): Boolean = this == null || isEmpty()

/**
 * Works on a clone, so the receiver is unchanged; Calendar.add rolls across month ends, so Jan 31
 * plus 1 day gives Feb 1, and negative days move backwards.
 */
inline fun Calendar.addDays(days: Int): Calendar {
    return (clone() as Calendar).also {
        it.add(Calendar.DAY_OF_MONTH, days)
    }
}

/**
 * Equal sizes plus this key set containing every key of right means both key sets are identical.
 * Nested Bundles are compared recursively; other values use ==, so arrays compare by identity, not
 * by content.
 */
fun Bundle.bundlesEqual(right: Bundle?): Boolean {
    return when {
        right == null -> false
        size() != right.size() -> false
        keySet().containsAll(right.keySet()).not() -> false
        else -> keySet().all { key ->
            val leftValue = this[key]
            val rightValue = right[key]
            when {
                leftValue is Bundle && rightValue is Bundle -> leftValue.bundlesEqual(rightValue)
                else -> leftValue == rightValue
            }
        }
    }
}

fun Context.getThemeColor(@AttrRes attrResId: Int): Int {
    // Returns -1 when the attribute is undefined or cannot be read as a color; -1 is also the int
    // value of opaque white.
    return withStyledAttribute(attrResId) { kotlin.runCatching { it.getColor(0, -1) }.getOrDefault(-1) }
}

inline fun OfflineLicenseHelper.isOfflineLicenseValid(drmPersistData: ByteArray?): Boolean {
    if (drmPersistData == null) {
        return false
    }

    return try {
        // The pair's first value is the remaining license time in seconds; any exception from the
        // helper, such as unreadable persisted data, makes the license count as invalid.
        getLicenseDurationRemainingSec(drmPersistData).first > 0
    } catch (e: Exception) {
        e.message
        false
    }
}

inline fun CookieManager.takeCookie(url: String?): String? {
    val cookie = if (url != null) {
        getCookie(url)
    } else {
        null
    }
    // The cookie is read before the store is cleared; every cookie is removed and flushed even
    // when url is null, so this call always empties the cookie store.
    removeAllCookies(null)
    flush()
    return cookie
}

inline val Cursor.hasRows get() = count != 0

inline fun Context.getColorCompat(@ColorRes resourceId: Int): Int {
    return ContextCompat.getColor(this, resourceId)
}

inline fun <T> Collection<T>?.isNotEmpty(): Boolean = !(this == null || this.isEmpty())

inline fun Cursor.getDouble(column: String): Double? {
    // Throws IllegalArgumentException when the column does not exist; a SQL NULL yields null
    // instead of 0.0.
    return getColumnIndexOrThrow(column).takeIf { !isNull(it) }?.let { getDouble(it) }
}

inline fun ExoPlaybackException.isTimeoutError(): Boolean {
    // Only renderer-type failures whose direct cause is an ExoTimeoutException count as timeouts.
    return this.type == ExoPlaybackException.TYPE_RENDERER && this.cause is ExoTimeoutException
}

fun ExoPlaybackException.getErrorMessage(): String {
    // Each typed getter (getSourceException and the others) is called only inside its matching
    // type branch, where it is valid; any throw still falls back to an empty string. Renderer
    // messages end with the renderer index.
    return kotlin.runCatching {
        when (this.type) {
            ExoPlaybackException.TYPE_SOURCE -> {
                "${getSourceException().javaClass.simpleName} ${getSourceException().message}"
            }
            ExoPlaybackException.TYPE_RENDERER -> {
                "${getRendererException().javaClass.simpleName} ${getRendererException().message} $rendererIndex"
            }
            ExoPlaybackException.TYPE_UNEXPECTED -> {
                "${getUnexpectedException().javaClass.simpleName} ${getUnexpectedException().message}"
            }
            ExoPlaybackException.TYPE_REMOTE -> {
                message ?: "Remote exception ${cause?.message}"
            }
            else -> ""
        }
    }.getOrElse { "" }
}

inline fun Context.showLongToast(text: String?) {
    showToast(text, Toast.LENGTH_LONG)
}

fun Context.createVectorDrawable(@DrawableRes resId: Int): AnimatedVectorDrawableCompat? {
    return AnimatedVectorDrawableCompat.create(this, resId)
}

// Builds a case and accent insensitive pattern from the given text
fun toAccentInsensitiveRegex(string: String): String {
    // Matches square brackets and every accent variant of the vowels in both cases
    val accentGroupPattern = Regex(
        "[\\[\\]" + "aáàäâã".withUppercaseVariants() + "eéèëê".withUppercaseVariants() +
            "iíìî".withUppercaseVariants() + "oóòöôõ".withUppercaseVariants() +
            "uúùüû".withUppercaseVariants() + "]"
    )

    // Replace each vowel with the bracketed group of all its accent variants, escape '*' and '?'
    val escapedString = string.lowercase(Locale.getDefault())
        .replaceBracketed("aáàäâã")
        .replaceBracketed("eéèëê")
        .replaceBracketed("iíìî")
        .replaceBracketed("oóòöôõ")
        .replaceBracketed("uúùüû")
        .replace("*", "[*]")
        .replace("?", "[?]")

    // Traced example: "Ca?" becomes "ca?", then "c[aáàäâãAÁÀÄÂÃ]?", then "c[aáàäâãAÁÀÄÂÃ][?]"; the
    // loop below turns c into [cC] and keeps the bracketed groups, giving "[cC][aáàäâãAÁÀÄÂÃ][?]".
    return buildString {
        for (char in escapedString) {
            val charString = char.toString()
            when {
                // Characters of the accent groups and brackets are kept as is
                accentGroupPattern.containsMatchIn(charString) -> append(char)

                // Any other letter is matched in both cases
                char.isLetter() -> {
                    append("[").append(char.lowercaseChar()).append(char.uppercaseChar()).append("]")
                }

                // Append all other characters as is
                else -> append(char)
            }
        }
    }
}

private fun String.withUppercaseVariants(): String {
    return this + this.uppercase(Locale.getDefault())
}

/**
 * The backslashes make the brackets literal in the replacement string; each character from chars
 * is replaced by the whole bracketed group, so "pão" becomes "p[aáàäâãAÁÀÄÂÃ]o".
 */
private fun String.replaceBracketed(chars: String): String {
    return Regex("[$chars]").replace(this, "\\[${chars.withUppercaseVariants()}\\]")
}

/**
 * Falls back to defaultValue when the key is missing or the value cannot be converted to an Int.
 */
inline fun ContentValues.getIntOrDefault(key: String, defaultValue: Int = 0): Int {
    return kotlin.runCatching { getIntValue(key) }.getOrDefault(defaultValue)
}

fun FragmentTransaction.commitOrDefer(fragmentManager: FragmentManager) {
    commitOrDefer(fragmentManager, true)
}

fun FragmentTransaction.commitOrDefer(
    fragmentManager: FragmentManager,
    useDefaultIfStateSaved: Boolean
) {
    // Once the manager has saved its state, commit() would throw IllegalStateException, so only
    // the unsaved state uses a plain commit.
    if (!fragmentManager.isStateSaved) {
        commit()
    } else {
        if (useDefaultIfStateSaved) {
            commitAllowingStateLoss()
        } else {
            commitAllowingStateLoss()
        }
    }
}

/**
 * The set is backed by ConcurrentHashMap, so it allows concurrent access and rejects null
 * elements.
 */
@Suppress("UNCHECKED_CAST")
inline fun <T> newConcurrentSet(): MutableSet<T> =
    Collections.newSetFromMap(ConcurrentHashMap())

/**
 * column is an index here; a SQL NULL yields null rather than the 0 that getInt would return.
 */
inline fun Cursor.getNullableInt(column: Int): Int? {
    return column.takeIf { !isNull(it) }?.let { getInt(it) }
}

inline fun Context.openUrlOrToast(url: String?) {
    openUrl(url, null)
}

/**
 * Only ActivityNotFoundException is caught, which happens when no app can handle ACTION_VIEW for
 * the parsed URI.
 */
fun Context.openUrl(url: String?, onFail: (() -> Unit)?) {
    try {
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
            startActivity(this)
        }
    } catch (e: ActivityNotFoundException) {
        e.message
        // Without an onFail callback the user sees a short toast; with one, no toast is shown.
        if (onFail == null) {
            showShortToast("Please install browser")
        } else {
            onFail.invoke()
        }
    }
}

inline fun Cursor.getNullableIntByName(column: String): Int? {
    return getNullableInt(getColumnIndexOrThrow(column))
}

/**
 * runCatching swallows anything thrown by close, and a null closeable is ignored.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        kotlin.runCatching { closeable.close() }
    }
}

/**
 * Parses value as Int
 *
 * @throws IllegalArgumentException if key not exist in values
 */
fun ContentValues.getIntValue(key: String): Int {
    // getAsInteger returns null both for a missing key and for a value it cannot convert, such as
    // "abc", so both cases throw.
    return getAsInteger(key)
        ?: throw IllegalArgumentException("Int ContentValues with $key key not exist")
}

public inline fun <K, V> LinkedHashMap<K, V>.putIfAbsent(key: K, value: V) {
    // A key mapped to null counts as absent and is overwritten; an existing non-null value is left
    // unchanged.
    if (get(key) == null) {
        put(key, value)
    }
}

/**
 * Returns 0 when the data is null, the helper is null, or the lookup throws.
 */
inline fun OfflineLicenseHelper?.getLicenseRemainingSec(drmPersistData: ByteArray?): Long {
    drmPersistData ?: return 0
    return runCatching {
        this?.getLicenseDurationRemainingSec(drmPersistData)
            ?.let {
                // Takes the smaller of license and playback remaining seconds, so (3600, 600)
                // yields 600.
                minOf(it.first, it.second).also { result ->
                    "getLicenseDurationRemaining for license: ${it.first} playback: ${it.second} result: $result"
                }
            } ?: 0L
    }.getOrNull() ?: 0
}

inline fun ContentValues.putBooleanIfNotNull(key: String?, value: Boolean?) {
    if (value != null) {
        put(key, value)
    }
}

fun Context.getMobileCountryIso(): String {
    // Only an active mobile network gives a country; Wi-Fi, no network or a missing context all
    // give an empty string.
    if (getNetworkType(this) == ConnectivityManager.TYPE_MOBILE) {
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val iso = manager?.networkCountryIso.orEmpty()
        // Locale.ENGLISH keeps uppercasing independent of the device locale, so "us" always
        // becomes "US".
        return if (iso.isNotEmpty()) iso.uppercase(Locale.ENGLISH) else ""
    }
    return ""
}

inline fun ContentValues.putStringIfNotNull(key: String?, value: String?) {
    if (value != null) {
        put(key, value)
    }
}

/**
 * Lowercases everything, then uppercases the first word character after each word boundary: "hELLO
 * o'neil" becomes "Hello O'Neil".
 */
fun String.capitalizeWords(): String {
    return this.lowercase(Locale.getDefault())
        .replace("\\b\\w".toRegex()) { it.value.uppercase(Locale.getDefault()) }
}

inline fun Intent.putParcelableExtra(key: String, value: Parcelable): Intent {
    return putExtra(key, value)
}

/**
 * The view's x and y come back in a two-element array and are wrapped into a Point.
 */
inline fun View.getLocationInWindow(): Point {
    return IntArray(2).also { getLocationInWindow(it) }.let { Point(it[0], it[1]) }
}

/**
 * For example "crème" decomposes to "e" plus a combining grave accent, which is removed, giving
 * "creme".
 */
fun String.removeAccents(): String {
    // Normalize the string to NFD (canonical decomposition form)
    val normalizedString = Normalizer.normalize(this, Normalizer.Form.NFD)
    // Regex to match combining diacritical marks
    val regex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    // Replace all occurrences of the regex with an empty string
    return regex.replace(normalizedString, "")
}

inline fun View.getLocationOnScreen(): Point {
    return IntArray(2).also { getLocationOnScreen(it) }.let { Point(it[0], it[1]) }
}

/**
 * Mutates the receiver in place, unlike addDays, moving it to midnight of the same day.
 */
inline fun Calendar.clearTimeOfDay() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * The same adapter gets the start, end and other events and, for a ValueAnimator, the per-frame
 * updates too.
 */
inline fun Animator.addAnimatorListeners(init: AnimatorCallbacks.() -> Unit) {
    val callbacks = AnimatorCallbacks().apply(init)
    val adapter = AnimatorCallbackAdapter(callbacks)
    addListener(adapter)
    if (this is ValueAnimator) {
        addUpdateListener(adapter)
    }
}

/**
 * Does nothing for a null or finishing or destroyed activity; otherwise the runnable is wrapped in
 * ActivityGuardedRunnable before being posted to the UI thread.
 */
inline fun Activity?.runOnUiThreadIfAlive(runnable: Runnable) {
    this?.takeIf { isActivityAlive(it) }?.let { it.runOnUiThread(ActivityGuardedRunnable(it, runnable)) }
}

inline fun ContentValues.getLongOrDefault(key: String, defaultValue: Long = 0): Long {
    return kotlin.runCatching { getLongValue(key) }.getOrDefault(defaultValue)
}

/**
 * Also zeroes the minute, so the receiver is truncated in place to the start of its hour.
 */
inline fun Calendar.clearSecondsAndMillis() {
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

inline fun Context.showToastResource(@StringRes foundedTitleId: Int) {
    showShortToast(getString(foundedTitleId))
}

/**
 * use closes the stream even on failure; lineSequence splits on \n, \r\n and \r, so "a\r\nb\n"
 * becomes "a\nb" with the final line break dropped.
 */
fun InputStream.readText(): String = use {
    it.bufferedReader().lineSequence().joinToString("\n")
}

inline fun Context.showShortToast(text: String?) {
    showToast(text, Toast.LENGTH_SHORT)
}

inline fun Cursor.getNullableLong(column: Int): Long? {
    return column.takeIf { !isNull(it) }?.let { getLong(it) }
}

fun View.showKeyboard() {
    // Focus is requested first so the input method has a focused view to attach to.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Empty or null parts are skipped: "a" with "b" gives "a b", "" with "b" gives "b", and "a" with
 * null gives "a".
 */
fun String.joinWithSpace(nextPart: String?) =
    if (nextPart.isNullOrEmpty()) this else if (this.isEmpty()) nextPart else "$this $nextPart"

inline fun Cursor.getNullableLongByName(column: String): Long? {
    return getNullableLong(getColumnIndexOrThrow(column))
}

/**
 * Folds from an empty string, so joinWords("a", "", "b") gives "a b" and no arguments give "".
 */
fun joinWords(vararg strings: String): String {
    return strings.fold("") { accumulator, nextPart -> accumulator.joinWithSpace(nextPart) }
}

/**
 * Parses value as Long
 *
 * @throws IllegalArgumentException if key not exist in values
 */
fun ContentValues.getLongValue(key: String): Long {
    return getAsLong(key)
        ?: throw IllegalArgumentException("Long ContentValues with $key key not exist")
}

/**
 * A tint of 0 clears the tint instead of resolving a color; selectedTint defaults to 0, so by
 * default the selected drawable keeps its own colors.
 */
inline fun Context.createSelectorDrawable(
    @DrawableRes src: Int,
    @ColorRes tint: Int,
    @DrawableRes selector: Int,
    @ColorRes selectedTint: Int = 0,
): StateListDrawable {
    val selectedDrawable = ResourceDrawables.loadDrawable(this, selector)?.apply {
        // mutate gives the drawable its own state, so tinting it does not affect other drawables
        // loaded from the same resource.
        mutate()
        if (selectedTint == 0) {
            setTintList(null)
        } else {
            setTint(getColorCompat(selectedTint))
        }
    }

    // StateListDrawable uses the first state set that matches, so selected and pressed must be
    // added before the empty set.
    return StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        addState(intArrayOf(android.R.attr.state_pressed), selectedDrawable)

        val regularDrawable = ResourceDrawables.loadDrawable(this@createSelectorDrawable, src)?.apply {
            mutate()
            if (tint == 0) {
                setTintList(null)
            } else {
                setTint(getColorCompat(tint))
            }
        }
        // The empty state set matches every state, so this must stay the last entry.
        addState(intArrayOf(), regularDrawable)
    }
}

inline fun <T> Iterable<T>.forEachItem(action: (T) -> Unit) {
    // Iterates over a copy, so the source may change while the action runs
    for (element in this.toList()) action(element)
}

/**
 * Returns a ConnectivityManager TYPE_ constant of the active network, or -1 when there is no
 * context, no manager or no active network.
 */
fun getNetworkType(context: Context?): Int {
    context ?: return -1

    val manager = context.getConnectivityManager() ?: return -1

    return manager.activeNetworkInfo?.type ?: -1
}

/**
 * Every "?" becomes "#", so "a?b=1" parses with "b=1" as the fragment and no query.
 */
inline fun String.parseUriSafe(): Uri {
    return Uri.parse(if (contains("?")) replace("?", "#") else this)
}

inline fun String.containsIgnoreCase(substring: String): Boolean {
    return indexOf(substring, 0, true) != -1
}

inline fun Context.getOrientation(): Int {
    return resources.configuration.orientation
}

/**
 * For an IOStatusException the text is built from the HTTP status and the response body, then the
 * exception message is appended with no separator.
 */
fun Throwable.getErrorDescription(): String {
    val exception = this
    return buildString {
        if (exception is IOStatusException) {
            val statusCode = exception.statusCode
            val statusMessage = exception.entityValue
            try {
                // The body is parsed as an ErrorList JSON document through the Provider2 resolved
                // from DependencyResolver.
                val obj: Any? = DependencyResolver.get(Provider2::class.java)
                    .get().fromJson(
                        statusMessage,
                        ErrorList::class.java
                    )
                val errorList = ErrorList::class.java.cast(obj)
                // With status 404 and a first error of code 12 and reason "x", the text starts
                // "404.12.x"; an empty list gives "404." followed by the raw body.
                if (!errorList.isNullOrEmpty()) {
                    val gson = errorList[0]
                    append("${statusCode}.${gson.code}.${gson.reason}")
                } else {
                    append("${statusCode}.${statusMessage}")
                }
            } catch (e: Exception) {
                // A parse or cast failure prefixes the exception's simple class name and a dot
                // before status and body.
                val simpleName = exception.javaClass.simpleName
                if (simpleName.isNotEmpty()) {
                    append(simpleName)
                    append(".")
                }
                e.message
                append("${statusCode}.${statusMessage}")
            }
        }

        // This runs for every throwable, so a non-HTTP exception yields just its message, or an
        // empty string when the message is null.
        exception.message?.let {
            append(it)
        }
    }
}

inline fun Context.createLocalizedContext(requestedLocale: Locale): Context {
    // The receiver's configuration is copied before setLocale, so only the new context uses
    // requestedLocale.
    return Configuration(resources.configuration).run {
        setLocale(requestedLocale)
        createConfigurationContext(this)
    }
}

inline fun Context.createRemoteViews(@LayoutRes resId: Int): RemoteViews {
    return RemoteViews(packageName, resId)
}

inline fun ExoPlaybackException.mapPlaybackError(): PlayerFailure {
    // Each known type maps to its PlayerFailure subtype carrying getErrorMessage; any other type
    // carries only the cause's simple class name, or an empty string.
    return when (type) {
        ExoPlaybackException.TYPE_SOURCE -> PlayerFailure.TypeSourceFailure(getErrorMessage())
        ExoPlaybackException.TYPE_RENDERER -> PlayerFailure.TypeRendererFailure(getErrorMessage())
        ExoPlaybackException.TYPE_UNEXPECTED -> PlayerFailure.TypeUnexpectedFailure(
            getErrorMessage()
        )
        ExoPlaybackException.TYPE_REMOTE -> PlayerFailure.TypeRemoteFailure(getErrorMessage())
        else -> PlayerFailure.UndefinedFailure(cause?.javaClass?.simpleName.orEmpty())
    }
}

fun String?.parseTimeMillis(ifEmpty: Long): Long {
    return when {
        // Null or empty input returns ifEmpty; any other text is handed to DurationImpl and
        // evaluated against a Calendar for the current time.
        this.isNullOrEmpty() -> ifEmpty
        else -> {
            CalendarDatatypeFactory()
            DurationImpl(this).getTimeInMillis(Calendar.getInstance())
        }
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun SharedPreferences.getStringPref(key: String): String {
    // A missing key and a stored null both come back as an empty string.
    return this.getString(key, "").orEmpty()
}

fun String?.parseIntOrDefault(def: Int): Int {
    if (this.isNullOrEmpty()) {
        return def
    }

    // Integer.valueOf does not trim, so "12" gives 12 while " 12", "1.5" and values beyond Int
    // range give def.
    return kotlin.runCatching { Integer.valueOf(this) }.getOrDefault(def)
}

inline fun String.countOccurrences(substring: String): Int {
    // Splits on the literal substring: "a,b,c" gives three parts, so two occurrences.
    val size = split(substring).size

    return if (size != 0) {
        size - 1
    } else 0
}

inline fun ByteArray.bytesToInt(): Int {
    // Reads the first four bytes big-endian, the ByteBuffer default, so [0, 0, 1, 0] gives 256;
    // arrays shorter than four bytes throw.
    return ByteBuffer.wrap(this, 0, 4).int
}

fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(ctx, clazz)
    if (params.isNotEmpty()) {
        for (slot in params) {
            val value = slot.second
            // The first matching branch decides which putExtra overload stores the value. A null
            // value stores the key with a null Serializable, a Bundle is merged with putExtras and
            // its key is ignored, and an unsupported type throws.
            when (value) {
                null -> intent.putExtra(slot.first, null as Serializable?)
                is Int -> intent.putExtra(slot.first, value)
                is Long -> intent.putExtra(slot.first, value)
                is CharSequence -> intent.putExtra(slot.first, value)
                is String -> intent.putExtra(slot.first, value)
                is Float -> intent.putExtra(slot.first, value)
                is Double -> intent.putExtra(slot.first, value)
                is Char -> intent.putExtra(slot.first, value)
                is Short -> intent.putExtra(slot.first, value)
                is Boolean -> intent.putExtra(slot.first, value)
                is Serializable -> intent.putExtra(slot.first, value)
                is Bundle -> intent.putExtras(value)
                is Parcelable -> intent.putExtra(slot.first, value)
                is Array<*> -> when {
                    value.isArrayOf<CharSequence>() -> intent.putExtra(slot.first, value)
                    value.isArrayOf<String>() -> intent.putExtra(slot.first, value)
                    value.isArrayOf<Parcelable>() -> intent.putExtra(slot.first, value)
                    else -> throw Exception("Intent extra ${slot.first} has wrong type ${value.javaClass.name}")
                }
                is IntArray -> intent.putExtra(slot.first, value)
                is LongArray -> intent.putExtra(slot.first, value)
                is FloatArray -> intent.putExtra(slot.first, value)
                is DoubleArray -> intent.putExtra(slot.first, value)
                is CharArray -> intent.putExtra(slot.first, value)
                is ShortArray -> intent.putExtra(slot.first, value)
                is BooleanArray -> intent.putExtra(slot.first, value)
                else -> throw Exception("Intent extra ${slot.first} has wrong type ${value.javaClass.name}")
            }
        }
    }
    return intent
}

inline fun ContentValues.getStringOrDefault(key: String, defaultValue: String = ""): String {
    // getAsString converts any non-null value with toString, so the default is used only for a
    // missing key or a null value.
    return kotlin.runCatching { getStringValue(key) }.getOrDefault(defaultValue)
}

inline fun String.md5Hex(): String {
    val digest = MessageDigest.getInstance("MD5")
    val hash = digest.digest(toByteArray())
    // Each of the 16 digest bytes becomes two lowercase hex digits, giving a 32-character string;
    // toByteArray encodes as UTF-8.
    return hash.joinToString("") { "%02x".format(it) }
}

fun Context.getDrawableCompat(@DrawableRes resId: Int): Drawable? {
    return ResourceDrawables.loadDrawable(this, resId)
}

fun Point.toPointF(): PointF {
    return PointF(x.toFloat(), y.toFloat())
}

inline fun Context.getTintedDrawable(@DrawableRes resId: Int, @ColorRes tint: Int): Drawable? {
    return ResourceDrawables.loadDrawable(this, resId)?.apply {
        mutate()
        // As in createSelectorDrawable, a tint of 0 clears the tint instead of resolving a color
        // resource.
        if (tint == 0) {
            setTintList(null)
        } else {
            setTint(getColorCompat(tint))
        }
    }
}

inline fun ContentValues.getStringOrNull(key: String): String? {
    return kotlin.runCatching { getStringValue(key) }.getOrNull()
}

val RectF.topLeftPoint: PointF
    get() {
        return PointF(left, top)
    }

fun Animator.addOneShotEndListener(callback: () -> Unit) {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            callback()
            // The listener removes itself after the first end callback, so restarting the animator
            // does not call callback again.
            this@addOneShotEndListener.removeListener(this)
        }
    })
}

fun Cursor.getNullableString(column: Int): String? {
    return if (isNull(column)) null else getString(column)
}

inline fun Rect.toRectF(): RectF {
    return RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
}

fun RecyclerView.postUntilNotAnimating(callback: RecyclerView.() -> Unit): Boolean {
    return post(object : Runnable {
        override fun run() {
            val recyclerView = this@postUntilNotAnimating
            // While the item animator runs, the same runnable is posted again, so callback runs
            // exactly once after animations finish, or right away when there is no animator.
            if (recyclerView.itemAnimator?.isRunning == true) {
                recyclerView.post(this)
            } else {
                callback(recyclerView)
            }
        }
    })
}

fun Cursor.getNullableStringByName(column: String): String? {
    return getNullableString(getColumnIndexOrThrow(column))
}

fun TokenResponse?.toTokenModel(oldTokenModel: TokenModel): TokenModel {
    // A null response yields a default TokenModel; otherwise a null token becomes "" and a null
    // type defaults to the literal checked below.
    return this?.let { response ->
        val token = response.token ?: ""
        val resolver = VelocixTokenService(null, 1)
        val tokenType = response.tokenType ?: "velocix"

        // Velocix tokens carry their expiration inside, other types use a configured interval
        val expireAt: Long? = if (tokenType == "velocix") {
            kotlin.runCatching {
                val decodedToken = String(Base64.decode(token, Base64.DEFAULT), Charsets.UTF_8)
                resolver.velocixTokenService.expirationRegex.find(decodedToken, 0)
                    ?.groupValues?.get(1)?.toLong()
            }.getOrNull()
        } else {
            // Other types add the configured duration for that type to the current time; a type
            // without a configured duration gives null.
            resolver.configuration.playerSettings.tokenValidityDurations[tokenType]?.let { interval ->
                resolver.timeProvider.currentTime + interval
            }
        }

        // The fallback uses the "_unknown_" duration, or adds 0 when that is also missing, so the
        // token expires at the current time.
        val tokenExpireAt = expireAt ?: (resolver.timeProvider.currentTime +
            (resolver.configuration.playerSettings.tokenValidityDurations["_unknown_"] ?: 0))
        // A missing interval in the response keeps the interval of oldTokenModel.
        val interval = response.interval ?: oldTokenModel.interval
        "toTokenModel: tokenExpireAt: $tokenExpireAt interval: $interval type: $response.tokenType"
        // The model stores response.tokenType as received, which may be null; the defaulted
        // tokenType only selects how the expiry is found.
        TokenModel(token, tokenExpireAt, response.tokenType, interval)
    } ?: TokenModel()
}

/**
 * runBlocking blocks the calling thread until every call finishes; each element gets its own async
 * on Dispatchers.IO.
 */
inline fun <T1, T2> Iterable<T1>.executeParallelBlocking(
    crossinline f: suspend (T1) -> T2
): List<T2> = runBlocking {
    this@executeParallelBlocking.map {
        // Awaiting in list order keeps results aligned with the input; a failure in any call
        // cancels the others and is rethrown.
        async(Dispatchers.IO) { f(it) }
    }.map { it.await() }
}

inline fun ContentValues.getStringValue(key: String): String {
    return getAsString(key)
        ?: throw IllegalArgumentException("String ContentValues with $key key not exist")
}

inline fun String.toUriBuilder(): Uri.Builder {
    return Uri.parse(this).buildUpon()
}

fun RecyclerView.getFirstVisibleView(): View? {
    val layoutManager = layoutManager
    return if (layoutManager is LinearLayoutManager) {
        // Only LinearLayoutManager and its subclasses are handled; with no visible item the
        // position is NO_POSITION and findViewByPosition returns null.
        layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
    } else {
        null
    }
}

fun Context.getStringByName(name: String?): String? {
    // getIdentifier returns 0 when no string resource has that name in this package, so an unknown
    // or null name yields null.
    val identifier = resources.getIdentifier(name, "string", packageName)
    return if (identifier != 0) getString(identifier) else null
}

/**
 * Null or empty text shows nothing.
 */
fun Context?.showToast(text: String?, duration: Int) {
    if (text.isNullOrEmpty()) {
        return
    }
    Toast.makeText(this, text, duration).show()
}

/**
 * Returns the first scheme data matching C.WIDEVINE_UUID, or null when no entry matches.
 */
fun DrmInitData.findSchemeData(): DrmInitData.SchemeData? {
    for (i in 0 until schemeDataCount) {
        val schemeData = this[i]
        if (schemeData.matches(C.WIDEVINE_UUID)) {
            return schemeData
        }
    }
    return null
}

/**
 * Returns null for a null or empty map, a missing key or a null value; other values go through
 * toString.
 */
fun getMapString(map: Map<String, Any>?, key: String) =
    if (map.isNullOrEmpty() || key !in map) null else map[key]?.toString()

/**
 * An empty cursor skips action entirely because moveToFirst returns false; action reads the
 * current row from the cursor itself and finishes past the last row.
 */
fun Cursor.forEachRow(action: () -> Unit) {
    if (moveToFirst()) {
        do {
            action()
        } while (moveToNext())
    }
}

/**
 * Resolves the hosting Activity through getActivity and is null when there is none.
 */
val Context?.window: Window?
    inline get() = getActivity()?.window

/**
 * Locale.ENGLISH by default keeps separators stable: "%.1f".formatLocale(1.5) gives "1.5" even on
 * a device using a decimal comma.
 */
inline fun String.formatLocale(vararg args: Any?, locale: Locale = Locale.ENGLISH): String {
    return String.format(locale, this, *args)
}

fun Context.getScreenHeight(): Int {
    val rect = Rect()
    getWindowManager().defaultDisplay.getRectSize(rect)
    return rect.height()
}

/**
 * Unwraps ContextWrapper layers recursively until an Activity is found, or returns null at a
 * context that is neither.
 */
fun Context?.getActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.getActivity()
        else -> null
    }
}

fun Context.getScreenWidth(): Int {
    val rect = Rect()
    getWindowManager().defaultDisplay.getRectSize(rect)
    return rect.width()
}

/**
 * Lists the placed widget ids for that provider class in this package; the array is empty when
 * none is placed.
 */
fun Context.getAppWidgetIds(clazz: KClass<out AppWidgetProvider>): IntArray {
    return AppWidgetManager.getInstance(this)
        .getAppWidgetIds(ComponentName(packageName, clazz.java.name))
}

inline fun isAtLeastN(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
}

/**
 * A BitmapDrawable hands back its own bitmap; any other drawable is rendered into a new ARGB_8888
 * bitmap.
 */
fun ImageView.extractBitmap(): Bitmap? {
    if (drawable == null) {
        return null
    }
    (drawable as? BitmapDrawable)?.bitmap?.let {
        return it
    }
    // Drawables without positive intrinsic size, such as a plain color, report -1 and get a 1x1
    // bitmap.
    val bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
        Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    } else {
        // Single color bitmap will be created of 1x1 pixel
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
    val canvas = Canvas(bitmap)
    // setBounds changes the bounds of the drawable the ImageView shows.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

inline fun isAtLeastNMR1(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
}

inline fun isAtLeastO(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

inline fun ContentValues.getBooleanOrDefault(key: String, defaultValue: Boolean = false): Boolean {
    return kotlin.runCatching { getBoolean(key) }.getOrDefault(defaultValue)
}

fun hideFocusedKeyboard(view: View?) {
    if (view == null) {
        return
    }
    val context = view.context
    // Unlike getActivity, this unwraps at most one ContextWrapper level before giving up.
    val activity = when (context) {
        is Activity -> context
        is ContextWrapper -> context.baseContext as? Activity
        else -> null
    }
    // Hides the keyboard through whichever view currently holds focus in the activity, not through
    // the view passed in; with no focused view nothing happens.
    activity?.currentFocus?.hideKeyboard(InputMethodManager.HIDE_NOT_ALWAYS)
}

fun View.hideKeyboard() {
    hideKeyboard(0)
}

fun Cursor.getNullableBoolean(column: Int): Boolean? {
    if (isNull(column)) {
        return null
    }
    // Only 1 maps to true; 0 and any other integer map to false.
    return getNullableInt(column)?.let { it == 1 }
}

fun View.hideKeyboard(flags: Int) {
    // A view that is not attached has no window token, and the call is skipped.
    if (windowToken != null) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, flags)
    }
}

fun Cursor.getNullableBooleanByName(column: String): Boolean? {
    return getNullableBoolean(getColumnIndexOrThrow(column))
}

/**
 * False for a missing context or manager, or when there is no active network.
 */
fun isNetworkConnected(context: Context?): Boolean {
    context ?: return false

    val manager = context.getConnectivityManager() ?: return false

    return manager.activeNetworkInfo?.isConnected ?: false
}

inline fun ContentValues.getIntOrZero(key: String): Int {
    return getIntOrDefault(key, 0)
}

inline fun ContentValues.getLongOrZero(key: String): Long {
    return getLongOrDefault(key, 0)
}

/**
 * Passes selectedTint as 0, so the selected and pressed drawable keeps its own colors.
 */
fun Context.createSelectorDrawableDefault(
    @DrawableRes src: Int,
    @ColorRes tint: Int,
    @DrawableRes selector: Int
) = createSelectorDrawable(src, tint, selector)

inline fun ContentValues.getStringOrEmpty(key: String): String {
    return getStringOrDefault(key, "")
}

inline fun ContentValues.getBooleanOrFalse(key: String): Boolean {
    return getBooleanOrDefault(key, false)
}
