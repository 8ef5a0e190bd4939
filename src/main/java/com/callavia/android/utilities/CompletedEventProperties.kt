/*
 * Builds the completed-order Segment properties after a Play Billing purchase. invoke builds one
 * product entry through CompletedJsonObjectProperties and puts it in a one-element list. It then
 * writes order keys, including the purchase's orderId and AppController.sessionId as checkout_id.
 * Subtotal, value and revenue all repeat the single product's price, and shipping, tax and
 * discount are fixed at 0.
 */
package com.callavia.android.utilities

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.segment.analytics.kotlin.core.compat.Builders
import com.segment.analytics.kotlin.core.compat.Builders.JsonObjectBuilder
import com.segment.analytics.kotlin.core.utilities.toJsonElement
import com.callavia.android.AppController
import com.callavia.android.user.model.Offer
import kotlinx.serialization.json.JsonElement

internal class CompletedEventProperties(
    private val purchase: Purchase,
    private val pricing: ProductDetails.PricingPhase?,
    private val product: ProductDetails,
    private val offer: ProductDetails.SubscriptionOfferDetails?,
    private val position: Int,
    private val context: Context,
    private val systemOffer: Offer?
) : Function1<JsonObjectBuilder, Unit> {
    /**
     * For a pricing phase of 9,990,000 micros, subtotal, value and revenue are each 9.99. Without
     * a pricing phase all three are 0.0.
     */
    override fun invoke(o: JsonObjectBuilder) {

        // This list holds only the one product entry, which is serialized to a JSON array under
        // products.
        val listOf = mutableListOf<JsonElement>()
        listOf.add(
            Builders.buildJsonObject {
                CompletedJsonObjectProperties(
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
        o.put("order_id", purchase.orderId)
            .put("affiliation", "Play Store")
            .put("coupon", "")
            .put("currency", pricing?.priceCurrencyCode.orEmpty())
            .put("checkout_id", AppController.sessionId)
            .put("shipping", 0)
            .put("tax", 0)
            .put("discount", 0)
            .put("subtotal", (pricing?.priceAmountMicros?.toDouble() ?: 0.00) / 1_000_000)
            .put("value", (pricing?.priceAmountMicros?.toDouble() ?: 0.00) / 1_000_000)
            .put("revenue", (pricing?.priceAmountMicros?.toDouble() ?: 0.00) / 1_000_000)
            .put("products", listOf.toJsonElement())
    }
}
