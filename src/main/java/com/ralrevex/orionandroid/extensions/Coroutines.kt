package com.ralrevex.orionandroid.extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// Runs the function for every element in parallel on the IO dispatcher and collects the results in order.
suspend fun <T, R> Iterable<T>.AwaitAll(function: suspend (T) -> R): List<R> = coroutineScope {
    // Finishes only when every call is done. If one call throws, the rest are cancelled and that
    // exception is rethrown.
    map { async(Dispatchers.IO) { function(it) } }.map { it.await() }
}
