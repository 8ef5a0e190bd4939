/*
 * Supplies Segment properties at login: UserProfile.screenName under username,
 * UserProfile.userName under email, and AppController.sessionId under context, each read every
 * time invoke runs.
 */
package com.callavia.android.utilities

import com.segment.analytics.kotlin.core.compat.Builders.JsonObjectBuilder
import com.callavia.android.AppController
import com.callavia.android.user.UserProfile

internal object LoginUserProperties : Function1<JsonObjectBuilder, Unit> {
    override fun invoke(o: JsonObjectBuilder) {
        o.put("username", UserProfile.screenName)
            .put("email", UserProfile.userName)
            .put("context", AppController.sessionId)
    }
}
