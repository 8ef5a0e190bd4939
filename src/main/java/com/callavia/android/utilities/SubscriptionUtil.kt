/*
 * These extension functions turn a Play Billing pricing phase's ISO 8601 billingPeriod into
 * display text. One gives a localized subscription length, and the other gives a billing cadence
 * followed by a renewal date. Both read strings through the AppController instance and recognise
 * the same five period codes. A null phase yields an empty string from either function.
 */
package com.callavia.android.utilities

import com.android.billingclient.api.ProductDetails
import com.callavia.android.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * An unrecognised code such as "P2W" is returned unchanged rather than localized.
 */
fun ProductDetails.PricingPhase?.getSubscriptionLength(): String {
    val appContext = AppController.getInstance()

    //  Subscription length
    var subscriptionLength: String? = ""

    if (this != null) {
        val period = billingPeriod
        when (period) {
            "P1Y" -> {
                subscriptionLength = appContext.getString(R.string.year)
            }
            "P6M" -> { // P6M == 6 months
                subscriptionLength = appContext.getString(R.string.months_6)
            }
            "P3M" -> { // P3M == 3 months
                subscriptionLength = appContext.getString(R.string.months_3)
            }
            "P1M" -> {
                subscriptionLength = appContext.getString(R.string.month)
            }
            "P1W" -> {
                subscriptionLength = appContext.getString(R.string.week)
            }
            else -> {
                // Unknown periods are shown as given
                subscriptionLength = period
            }
        }
    }
    // The elvis operator turns a null billingPeriod that reached the else branch into "".
    return subscriptionLength ?: ""
}

fun ProductDetails.PricingPhase?.getSubscriptionDescription(): String {
    val appContext = AppController.getInstance()
    var builder = StringBuilder()

    // Creates a calendar instance
    val calendar = Calendar.getInstance()

    val period = this?.billingPeriod
    if (period != null) {
        // For an unrecognised period, no cadence is appended and the calendar stays at today, so
        // the result starts with ". " followed by today's date. Calendar clamps month ends: P1M
        // added on 01/31 gives 02/28, or 02/29 in a leap year.
        when (period) {
            "P1Y" -> {
                builder.append(appContext.getString(R.string.billed_yearly))
                calendar.add(Calendar.YEAR, 1) // adds one year
            }
            "P6M" -> { // P6M == 6 months
                builder.append(appContext.getString(R.string.billed_semiannually))
                calendar.add(Calendar.MONTH, 6) // adds six months
            }
            "P3M" -> { // P3M == 3 months
                builder.append(appContext.getString(R.string.billed_quarterly))
                calendar.add(Calendar.MONTH, 3) // adds three months
            }
            "P1M" -> {
                builder.append(appContext.getString(R.string.billed_monthly))
                calendar.add(Calendar.MONTH, 1) // adds one month
            }
            "P1W" -> {
                builder.append(appContext.getString(R.string.billed_weekly))
                calendar.add(Calendar.WEEK_OF_YEAR, 1) // adds one week
            }
        }

        // The date, formatted as MM/dd/yyyy, is substituted into the renews_on resource string
        // through String.format.
        builder.append(". ").append(
            String.format(
                appContext.getString(R.string.renews_on),
                SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(calendar.time)
            )
        )
    }

    return builder.toString()
}
