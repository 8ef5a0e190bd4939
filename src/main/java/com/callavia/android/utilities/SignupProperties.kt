/*
 * Fills the Segment sign-up event properties and always reports the type as "organic".
 */
package com.callavia.android.utilities

import com.segment.analytics.kotlin.core.compat.Builders
import com.callavia.android.AppController

internal class SignupProperties(private val username: String, private val screenName: String) :
    (Builders.JsonObjectBuilder) -> Unit {
    override fun invoke(jsonObjectBuilder: Builders.JsonObjectBuilder) {
        // The username parameter goes under "email" and screenName under "username";
        // AppController.sessionId is read at call time.
        jsonObjectBuilder.put("type", "organic")
            .put("email", username)
            .put("username", screenName)
            .put("context", AppController.sessionId)
    }
}
