/*
 * Tests MeasurementFutures by handing it a recording MeasurementClient and waiting on the futures
 * it returns. One test runs every call and compares the recorded arguments in call order; the
 * other makes deleteRegistrations throw and expects the future to fail with that very exception as
 * its cause. Each get waits at most 5 s, so a call that never completes fails with a timeout
 * instead of hanging.
 */
package measurement

import android.net.Uri
import android.view.InputEvent

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

import measurementapi.DeletionRequest
import measurementapi.MeasurementClient
import measurementapi.WebRequest
import measurementapi.WebSourceRequest
import measurementapi.WebTriggerRequest

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeasurementFuturesTest {

    /** A client as the library's caller hands one in: it records each call it gets. */
    private class RecordingClient(val failure: Exception? = null) : MeasurementClient {
        /**
         * Typed Any? because registerSource records a list whose event may be null.
         */
        val calls = mutableListOf<Any?>()

        /**
         * A fixed 1, which the status future is expected to carry.
         */
        override suspend fun getApiStatus(): Int = 1

        override suspend fun registerTrigger(trigger: Uri) {
            calls += trigger
        }

        override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
            // Records source and event as one two-item list, so a null event still shows in the
            // record.
            calls.add(listOf(attributionSource, inputEvent))
        }

        override suspend fun deleteRegistrations(deletionRequest: DeletionRequest) {
            // failure is thrown only here, and before recording, so a failed delete leaves calls
            // unchanged.
            failure?.let { throw it }
            calls += deletionRequest
        }

        override suspend fun registerWebSourceRequest(request: WebSourceRequest) {
            calls += request
        }

        override suspend fun registerWebTriggerRequest(request: WebTriggerRequest) {
            calls += request
        }

        override suspend fun registerWebRequest(request: WebRequest) {
            calls += request
        }
    }

    @Test
    fun eachCallReachesTheClientAndCompletesWithWhatItGave() {
        val client = RecordingClient()
        val futures = MeasurementFutures(client)
        val uri = Uri.parse("https://localhost/attribution")
        val deletion = DeletionRequest()
        val webSource = WebSourceRequest()
        val webTrigger = WebTriggerRequest()
        val web = WebRequest()

        assertEquals(1, futures.apiStatus.get(5, TimeUnit.SECONDS))
        // Each get waits for its call before the next starts, so calls records them in this order.
        futures.registerTrigger(uri).get(5, TimeUnit.SECONDS)
        futures.registerSource(uri, null).get(5, TimeUnit.SECONDS)
        futures.deleteRegistrations(deletion).get(5, TimeUnit.SECONDS)
        futures.registerWebSourceRequest(webSource).get(5, TimeUnit.SECONDS)
        futures.registerWebTriggerRequest(webTrigger).get(5, TimeUnit.SECONDS)
        // A client call that returns nothing must surface as Unit from get, not as null.
        assertEquals(Unit, futures.registerWebRequest(web).get(5, TimeUnit.SECONDS))

        assertEquals(listOf(uri, listOf(uri, null), deletion, webSource, webTrigger, web), client.calls)
    }

    @Test
    fun aCallFailsWhenTheClientThrows() {
        val failure = IllegalStateException("measurement disabled")
        val futures = MeasurementFutures(RecordingClient(failure))

        val thrown = assertThrows(ExecutionException::class.java) {
            futures.deleteRegistrations(DeletionRequest()).get(5, TimeUnit.SECONDS)
        }
        // assertSame shows the client's own exception object arrives as the cause, with no copy or
        // extra wrapper.
        assertSame(failure, thrown.cause)
    }
}
