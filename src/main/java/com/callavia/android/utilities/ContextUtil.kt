/*
 * Injectable wrapper around the application Context that answers device and resource questions,
 * forwards analytics events to AnalyticsCollector with that context attached, and builds Play
 * Billing clients. Callers hold this object instead of a Context. Each fire method only passes its
 * arguments on and adds the stored context, so event content is decided entirely in
 * AnalyticsCollector.
 */
package com.callavia.android.utilities

import android.content.Context
import android.content.res.Configuration

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.callavia.android.user.model.Offer

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

@Suppress("unused")
class ContextUtil @Inject constructor(@ApplicationContext val context: Context) {
    /**
     * Masks out only the screen-size bits of the layout and treats LARGE and XLARGE as tablets, so
     * NORMAL, SMALL and UNDEFINED sizes all return false.
     */
    fun isTablet(): Boolean =
        with(context.resources) { configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK } in arrayOf(
            Configuration.SCREENLAYOUT_SIZE_LARGE,
            Configuration.SCREENLAYOUT_SIZE_XLARGE
        )

    fun getString(resId: Int): String = context.getString(resId)

    fun fireLoginAnalyticsEvents(calledFrom: String) {
        AnalyticsCollector.loginUser(context, calledFrom)
    }

    fun fireSignUpAnalyticsEvents(calledFrom: String, username: String, screenName: String) {
        AnalyticsCollector.signupUser(context, calledFrom, username, screenName)
    }

    fun fireIAPListAnalyticsEvent(
        calledFrom: String,
        list: List<ProductDetails>,
        ruleName: String,
        listId: String,
        offers: List<Offer>
    ) {
        // Here the context is passed last, while the login, sign-up and AppsFlyer calls take it
        // first, so keep the argument order in mind when editing.
        AnalyticsCollector.sendIAPProductList(
            calledFrom,
            list,
            ruleName,
            listId,
            offers,
            context
        )
    }

    fun fireIAPAddToCartEvent(product: ProductDetails, position: Int, offer: Offer?) {
        AnalyticsCollector.sendIAPAddToCartEvent(product, position, offer, context)
    }

    fun fireIAPCancelledEvent(product: ProductDetails, position: Int, offer: Offer?) {
        AnalyticsCollector.sendIAPCancelledEvent(product, position, offer, context)
    }

    fun fireIAPCheckoutEvent(product: ProductDetails, position: Int, offer: Offer?) {
        AnalyticsCollector.sendIAPCheckoutEvent(product, position, offer, context)
    }

    fun fireIAPCompletedEvent(
        purchase: Purchase,
        product: ProductDetails,
        position: Int,
        offer: Offer?
    ) {
        AnalyticsCollector.sendIAPCompletedEvent(purchase, product, position, offer, context)
    }

    fun fireAppsFlyerEvent(
        key: String,
        map: Map<String, Any>
    ) {
        AnalyticsCollector.sendAppsFlyerEvent(context, key, map)
    }

    /**
     * Each call builds a new client that is not yet connected; the caller must start its
     * connection and end it. enablePendingPurchases lets pending purchases reach the listener.
     */
    fun provideBillingClient(listener: PurchasesUpdatedListener): BillingClient =
        BillingClient.newBuilder(context)
            .setListener(listener)
            .enablePendingPurchases()
            .build()
}
