/*
 * Fills a Segment properties object for one Play Billing subscription product, used as the builder
 * callback for an add-to-cart style event. Each call writes the same fixed set of keys from the
 * constructor values. Quantity is always 1. A null offer, pricing phase or system offer falls back
 * to an empty string, zero or "none".
 */
package com.callavia.android.utilities

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.segment.analytics.kotlin.core.compat.Builders.JsonObjectBuilder
import com.callavia.android.R
import com.callavia.android.user.model.Offer

internal class AddToCartSegmentProperties(
    private val product: ProductDetails,
    private val offer: ProductDetails.SubscriptionOfferDetails?,
    private val position: Int,
    private val pricing: ProductDetails.PricingPhase?,
    private val context: Context,
    private val systemOffer: Offer?
) : Function1<JsonObjectBuilder, Unit> {
    /**
     * Price is micros divided by 1,000,000, so 4,990,000 becomes 4.99, and a missing pricing phase
     * sends 0.0. A blank or absent image sends "none".
     */
    override fun invoke(o: JsonObjectBuilder) {
        o.put("product_id", product.productId)
            .put("sku", offer?.basePlanId.orEmpty())
            .put("name", product.title)
            .put("position", position)
            .put("quantity", 1)
            .put("category", "in_app_purchase")
            .put("price", (pricing?.priceAmountMicros?.toDouble() ?: 0.00) / 1_000_000)
            .put("variant", pricing?.billingPeriod.orEmpty())
            .put("brand", context.getString(R.string.app_name))
            .put("currency", pricing?.priceCurrencyCode.orEmpty())
            .put("coupon", "none")
            .put("url", "https://publisher.example/subscribe")
            .put("image_url", systemOffer?.image.orEmpty().ifEmpty { "none" })
    }
}
