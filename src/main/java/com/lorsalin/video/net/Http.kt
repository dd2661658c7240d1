/*
 * Builds the Retrofit service shared by the whole app and turns its calls into suspending
 * functions. ApiConfig holds the base address, and api() caches one ApiService per address on top
 * of a single OkHttpClient and Gson. The await helpers enqueue a call and collapse every kind of
 * failure into null or false, so callers only check for a missing result.
 */
package com.lorsalin.video.net

import com.google.gson.Gson
import com.lorsalin.video.BuildConfig
import com.lorsalin.video.net.interceptor.HeaderInterceptor
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Where the app's server is: the API and the promotion config are both fetched under it. */
object ApiConfig {
    /**
     * Once set, it overrides both fallbacks for the rest of the process; nothing resets it to
     * null.
     */
    private var url: String? = null

    /**
     * Ends with "/". Until set, the system property api.base.url, else BuildConfig.BASE_URL. A new
     * address takes effect at the next api() call.
     */
    @JvmStatic
    var baseUrl: String
        get() = url ?: System.getProperty("api.base.url") ?: BuildConfig.BASE_URL
        set(value) {
            url = value
        }
}

/**
 * Created on first use and then shared by every ApiService that api() builds, so a rebuild for a
 * new address keeps the same client and its interceptor.
 */
private val client by lazy { OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build() }

private val gson = Gson()

private val jsonType = "application/json; charset=utf-8".toMediaType()

/**
 * service and serviceUrl are read and written only inside the synchronized api(), so they always
 * change together.
 */
private var service: ApiService? = null

private var serviceUrl = ""

/** Every request goes through this client, so each carries the saved token. */
fun okHttpClient(): OkHttpClient = client

/** The API at ApiConfig.baseUrl, built again when that address has changed. */
@Synchronized
fun api(): ApiService {
    val url = ApiConfig.baseUrl
    // The cached service is reused only while the address is unchanged. After ApiConfig.baseUrl is
    // set to another value, the next call builds and stores a new service, while ApiService
    // objects fetched earlier keep the old address. Retrofit's baseUrl throws for an address whose
    // path does not end in "/".
    return service?.takeIf { serviceUrl == url } ?: Retrofit.Builder()
        .baseUrl(url)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(ApiService::class.java)
        .also {
            service = it
            serviceUrl = url
        }
}

/** A JSON body of the map's entries. */
fun requestBody(map: Map<String, Any?>): RequestBody = gson.toJson(map).toRequestBody(jsonType)

/**
 * The envelope of a call the server answered with code 0; null when there is no connection, the
 * status is an HTTP error, the body does not parse or the server sent an error code. Cancelling
 * the caller cancels the call.
 */
private suspend fun <T> accepted(call: Call<ApiResponse<T>>): ApiResponse<T>? =
    suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback<ApiResponse<T>> {
            override fun onResponse(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
                // body() is null for a non-2xx status. Any parsed envelope whose code is not 0
                // also yields null, including one that gets -1 because the JSON had no code.
                cont.resume(response.body()?.takeIf { it.code == 0 })
            }

            override fun onFailure(call: Call<ApiResponse<T>>, t: Throwable) {
                // Network errors, conversion errors and a cancelled call all end here as null
                // rather than as an exception.
                cont.resume(null)
            }
        })
    }

/** The call's result, or null on any failure. */
suspend fun <T> awaitResult(call: Call<ApiResponse<T>>): T? = accepted(call)?.data

/** True when the server accepted the call and answered true. */
suspend fun awaitBoolean(call: Call<ApiResponse<Boolean>>): Boolean = accepted(call)?.data == true

/** The server's text ("" when it sent none) when it accepted the call; null on any failure. */
suspend fun awaitString(call: Call<ApiResponse<String>>): String? = accepted(call)?.let { it.data.orEmpty() }
