/*
 * Exposes the calls of a MeasurementClient as ListenableFutures for callers that use futures
 * rather than coroutines. Each method starts an async block on Dispatchers.Default in a new
 * CoroutineScope, runs one delegate call in it and converts the resulting Deferred with
 * CoroutineFutures.toListenableFuture. The delegate is the only shared state.
 */
package measurement

import com.google.common.util.concurrent.ListenableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import measurementapi.DeletionRequest
import measurementapi.MeasurementClient
import measurementapi.WebRequest
import measurementapi.WebSourceRequest
import measurementapi.WebTriggerRequest

import util.CoroutineFutures

class MeasurementFutures(val delegate: MeasurementClient) : MeasurementFuturesBase() {

    /**
     * The getter builds a new coroutine and future on every read, so each access queries the
     * delegate again.
     */
    override val apiStatus: ListenableFuture<Int>
        get() {
            // The scope is created per call and not stored, so the returned future is the only
            // handle on this work.
            return CoroutineFutures.toListenableFuture(
                CoroutineScope(Dispatchers.Default).async { delegate.getApiStatus() }
            )
        }

    override fun registerTrigger(trigger: android.net.Uri): ListenableFuture<Unit> {
        return CoroutineFutures.toListenableFuture(
            CoroutineScope(Dispatchers.Default).async { delegate.registerTrigger(trigger) }
        )
    }

    /**
     * Open, unlike the overridden members, so subclasses may replace it.
     */
    open fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<Unit> {
        return CoroutineFutures.toListenableFuture(
            CoroutineScope(Dispatchers.Default).async { delegate.deleteRegistrations(deletionRequest) }
        )
    }

    /**
     * A null inputEvent is passed to the delegate unchanged.
     */
    open fun registerSource(attributionSource: android.net.Uri, inputEvent: android.view.InputEvent?): ListenableFuture<Unit> {
        return CoroutineFutures.toListenableFuture(
            CoroutineScope(Dispatchers.Default).async { delegate.registerSource(attributionSource, inputEvent) }
        )
    }

    open fun registerWebSourceRequest(request: WebSourceRequest): ListenableFuture<Unit> {
        return CoroutineFutures.toListenableFuture(
            CoroutineScope(Dispatchers.Default).async { delegate.registerWebSourceRequest(request) }
        )
    }

    open fun registerWebTriggerRequest(request: WebTriggerRequest): ListenableFuture<Unit> {
        return CoroutineFutures.toListenableFuture(
            CoroutineScope(Dispatchers.Default).async { delegate.registerWebTriggerRequest(request) }
        )
    }

    open fun registerWebRequest(request: WebRequest): ListenableFuture<Unit> {
        return CoroutineFutures.toListenableFuture(
            CoroutineScope(Dispatchers.Default).async { delegate.registerWebRequest(request) }
        )
    }
}
