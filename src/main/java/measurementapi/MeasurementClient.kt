/*
 * Declares a measurement service's suspend calls, from the API status to source, trigger, web and
 * deletion registrations, along with the four empty request classes that some of them take as
 * arguments.
 */
package measurementapi

/**
 * The measurement service's suspend calls; its caller hands an implementation in.
 */
interface MeasurementClient {

    suspend fun getApiStatus(): Int

    suspend fun registerTrigger(trigger: android.net.Uri)

    suspend fun registerSource(attributionSource: android.net.Uri, inputEvent: android.view.InputEvent?)

    suspend fun deleteRegistrations(deletionRequest: DeletionRequest)

    suspend fun registerWebSourceRequest(request: WebSourceRequest)

    suspend fun registerWebTriggerRequest(request: WebTriggerRequest)

    suspend fun registerWebRequest(request: WebRequest)
}

class DeletionRequest

class WebRequest

class WebSourceRequest

class WebTriggerRequest
