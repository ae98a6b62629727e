package com.synerix.web

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Creates the WebServices instance.
 * The `.also { apiInterface = it }` pattern assigns the Retrofit Apis instance
 * to the companion's `apiInterface` property before the WebServices instance is created.
 */
internal object WebServicesInstanceFactory : () -> WebServices {
    /**
     * Scalars comes before Gson because Gson accepts every type; in the other order, String
     * results would be parsed as JSON. Lenient Gson also accepts loosely formatted JSON.
     */
    override fun invoke(): WebServices =
        Retrofit.Builder().baseUrl(System.getProperty("synerix.baseUrl", "https://api.service.example/api/")).client(WebServices.httpClient).addConverterFactory(ScalarsConverterFactory.create())
            // Retrofit picks the main thread by itself only on Dalvik; handlers touch views.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(
                GsonConverterFactory.create(GsonBuilder().setLenient().create()),
            ).build().create(Apis::class.java).also { WebServices.apiInterface = it }
            .let { WebServices() }
}
