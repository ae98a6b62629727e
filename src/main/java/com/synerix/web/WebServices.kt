package com.synerix.web

import okhttp3.OkHttpClient

/**
 * Starts null, so every reader must handle the unassigned case.
 */
var test_httpClient: OkHttpClient? = null
