/*
 * Builds the checkout-level Segment properties for a checkout of one product. invoke first builds
 * one product object through CheckoutJsonObjectProperties and wraps it in a one-element list. It
 * then writes order-level keys and puts that list under products. Currency, value and revenue come
 * from the same pricing phase as the product entry, so the totals equal that one product's price.
 */
package com.callavia.android.utilities

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.segment.analytics.kotlin.core.compat.Builders
import com.segment.analytics.kotlin.core.compat.Builders.JsonObjectBuilder
import com.segment.analytics.kotlin.core.utilities.toJsonElement
import com.callavia.android.AppController
import com.callavia.android.user.model.Offer
import kotlinx.serialization.json.JsonElement

internal class CheckoutEventProperties(
    private val pricing: ProductDetails.PricingPhase?,
    private val product: ProductDetails,
    private val offer: ProductDetails.SubscriptionOfferDetails?,
    private val position: Int,
    private val context: Context,
    private val systemOffer: Offer?
) : Function1<JsonObjectBuilder, Unit> {
    override fun invoke(o: JsonObjectBuilder) {

        // This list always holds exactly one element, so products is a one-item JSON array.
        val listOf = mutableListOf<JsonElement>()
        // CheckoutJsonObjectProperties takes pricing fourth, unlike this constructor where it
        // comes first, so keep the argument order when editing.
        listOf.add(
            Builders.buildJsonObject {
                CheckoutJsonObjectProperties(
                    product,
                    offer,
                    position,
                    pricing,
                    context,
                    systemOffer
                ).invoke(it)
            }
        )
        // Now build the final JsonObject containing the list
        o.put("affiliation", "Play Store")
            .put("coupon", "none")
            .put("currency", pricing?.priceCurrencyCode.orEmpty())
            .put("checkout_id", AppController.sessionId)
            .put("shipping", 0)
            .put("tax", 0)
            .put("value", (pricing?.priceAmountMicros?.toDouble() ?: 0.00) / 1_000_000)
            .put("revenue", (pricing?.priceAmountMicros?.toDouble() ?: 0.00) / 1_000_000)
            .put("products", listOf.toJsonElement())
    }
}
