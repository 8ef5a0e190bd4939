/*
 * Writes one product entry into a Segment JSON object for the products array that
 * CompletedEventProperties builds. Each key is set by its own put call. Quantity is always 1,
 * coupon is "none", and url is a fixed string.
 */
package com.callavia.android.utilities

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.segment.analytics.kotlin.core.compat.Builders.JsonObjectBuilder
import com.callavia.android.R
import com.callavia.android.user.model.Offer

internal class CompletedJsonObjectProperties(
    private val product: ProductDetails,
    private val offer: ProductDetails.SubscriptionOfferDetails?,
    private val position: Int,
    private val pricing: ProductDetails.PricingPhase?,
    private val context: Context,
    private val systemOffer: Offer?
) : Function1<JsonObjectBuilder, Unit> {
    override fun invoke(oSegment: JsonObjectBuilder) {
        oSegment.put("product_id", product.productId)
        oSegment.put("sku", offer?.basePlanId.orEmpty())
        oSegment.put("name", product.title)
        oSegment.put("position", position)
        oSegment.put("quantity", 1)
        oSegment.put("category", "in_app_purchase")
        // Converts micros to major units, so 3,000,000 becomes 3.0. A null pricing phase or null
        // micros gives 0.0.
        oSegment.put("price", (pricing?.priceAmountMicros?.toDouble() ?: 0.00) / 1_000_000)
        oSegment.put("variant", pricing?.billingPeriod.orEmpty())
        oSegment.put("brand", context.getString(R.string.app_name))
        oSegment.put("currency", pricing?.priceCurrencyCode.orEmpty())
        oSegment.put("coupon", "none")
        oSegment.put("url", "https://publisher.example/subscribe")
        // An absent system offer and an empty image string both become "none".
        oSegment.put("image_url", systemOffer?.image.orEmpty().ifEmpty { "none" })
    }
}
