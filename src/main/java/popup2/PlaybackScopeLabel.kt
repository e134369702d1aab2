@file:JvmName("PlaybackScopeLabel")

package popup2

/**
 * The MQTT form of a backend series scope, as PlaybackScopeKt.toScopeLabel gives it, for Kotlin
 * callers.
 */
fun String?.toScopeLabel(): String? = PlaybackScopeKt.toScopeLabel(this)
