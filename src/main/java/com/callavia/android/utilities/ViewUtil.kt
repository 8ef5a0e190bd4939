package com.callavia.android.utilities

import android.app.Activity
import android.content.ContextWrapper
import android.util.DisplayMetrics
import android.view.View

/**
 * The activity a view lives in, found through the wrappers of its context; throws if there is none.
 */
fun View.activity(): Activity {
    var context = context
    while (context !is Activity) {
        context = (context as ContextWrapper).baseContext
    }
    return context
}

/**
 * Height of the default display in pixels.
 */
fun Activity.getWindowHeight(): Int {
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}
