package com.callavia.android.user.model

/**
 * One store product an access rule offers, with its priority and an HTML/dash-list description.
 */
class Offer(val productId: String, val priority: Int, val description: String)
