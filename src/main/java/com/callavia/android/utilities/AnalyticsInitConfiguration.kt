/*
 * Configures Segment at setup by turning on automatic application lifecycle events and leaving
 * deep link tracking off.
 */
package com.callavia.android.utilities

import com.segment.analytics.kotlin.core.Configuration

internal object AnalyticsInitConfiguration : Function1<Configuration, Unit> {

    override fun invoke(analytics: Configuration) {
        analytics.trackApplicationLifecycleEvents = true

        analytics.trackDeepLinks = false
    }
}
