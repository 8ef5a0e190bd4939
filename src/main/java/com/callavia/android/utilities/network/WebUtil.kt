package com.callavia.android.utilities.network

import com.callavia.android.utilities.Utility

/**
 * The request headers sent with pages of the app's own domain.
 */
fun getDefaultHeader(): Map<String, String> = Utility.getInstance().headerUrl

/**
 * Whether the URL is on the app's own domain, which gets the default headers.
 */
fun isBaseAppDomain(url: String): Boolean = Utility.isDomainExist(url)
