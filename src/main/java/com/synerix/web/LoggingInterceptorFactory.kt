package com.synerix.web

import okhttp3.logging.HttpLoggingInterceptor

/**
 * Creates the HTTP logging interceptor that logs full request and response bodies.
 */
internal object LoggingInterceptorFactory : () -> HttpLoggingInterceptor {
    override fun invoke(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            // BODY level also logs headers, so the redaction below is what masks the Authorization
            // value.
            level = HttpLoggingInterceptor.Level.BODY
            // Keep the bearer token out of the logs
            redactHeader("Authorization")
        }
}
