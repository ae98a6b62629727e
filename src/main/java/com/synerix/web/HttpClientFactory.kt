package com.synerix.web

import com.synerix.utils.SharedPref
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Builds the OkHttpClient used by WebServices.
 *
 * OkHttpClient includes:
 * - 60-second connect and read timeouts and a 120-second write timeout
 * - Auth interceptor that adds Bearer token from SharedPref
 * - Logging interceptor from WebServices
 */
internal object HttpClientFactory : () -> OkHttpClient {
    /**
     * Interceptors run in the order added, so WebServices.interceptor sees the request with the
     * Authorization and Accept headers already set.
     */
    override fun invoke(): OkHttpClient =
        OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS).addInterceptor {
                // The token is read on every request, so a changed SharedPref token takes effect
                // without rebuilding the client.
                val request =
                    it.request().newBuilder()
                        .header("Authorization", "Bearer  " + SharedPref.getInstance().getString("access_token")).header("Accept", "application/json").build()
                it.proceed(request)
            }.addInterceptor(WebServices.interceptor).build()
}
