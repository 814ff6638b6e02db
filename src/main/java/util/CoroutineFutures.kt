/*
 * Wraps a coroutine Deferred as a Guava ListenableFuture, so its result, failure or cancellation
 * reach future listeners.
 */
package util

import com.google.common.util.concurrent.ListenableFuture

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.guava.asListenableFuture

/**
 * Bridges coroutines to Guava futures.
 */
object CoroutineFutures {

    fun <T> toListenableFuture(deferred: Deferred<T>): ListenableFuture<T> = deferred.asListenableFuture()
}
