/*
 * Fills Segment identify traits from Prefs on each call: the user name as email, the screen name,
 * and the subscription status.
 */
package com.callavia.android.utilities

import com.segment.analytics.kotlin.core.compat.Builders.JsonObjectBuilder
import com.callavia.android.db.Prefs

internal object SegmentIdentifyProperties : Function1<JsonObjectBuilder, Unit> {
    override fun invoke(o: JsonObjectBuilder) {
        o.put("email", Prefs.getUserName())
            .put("screenName", Prefs.getScreenName())
            .put("isSubscriber", Prefs.isSubscribed())
    }
}
