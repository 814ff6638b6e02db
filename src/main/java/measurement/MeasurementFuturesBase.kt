/*
 * Declares two measurement calls as Guava ListenableFutures, the API status and trigger
 * registration, for subclasses to implement.
 */
package measurement

import com.google.common.util.concurrent.ListenableFuture

/**
 * The measurement calls that every futures wrapper offers.
 */
abstract class MeasurementFuturesBase {

    abstract val apiStatus: ListenableFuture<Int>

    abstract fun registerTrigger(trigger: android.net.Uri): ListenableFuture<Unit>
}
