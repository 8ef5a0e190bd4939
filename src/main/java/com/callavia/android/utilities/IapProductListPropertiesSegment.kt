/*
 * Builds the properties of a Segment product-list event from Play Billing product details. As side
 * effects it fills three caller-supplied collections: Segment product objects, item Bundles in the
 * collection named firebaseList, and a comma-separated product id string. These collections are
 * only appended to, never cleared, and the caller reads them after the builder runs. Offers are
 * matched to products by product id only to supply an image URL.
 */
package com.callavia.android.utilities

import android.content.Context
import android.os.Bundle

import com.android.billingclient.api.ProductDetails
import com.segment.analytics.kotlin.core.compat.Builders
import com.segment.analytics.kotlin.core.utilities.toJsonElement
import com.callavia.android.R
import com.callavia.android.user.model.Offer

import kotlinx.serialization.json.JsonObject

import org.json.JSONException

internal class IapProductListPropertiesSegment(
    private val calledFrom: String,
    private val products: List<ProductDetails>,
    private val offers: List<Offer>,
    private val arraySegment: MutableList<JsonObject>,
    private val context: Context,
    private val firebaseList: ArrayList<Bundle>,
    private val productsList: StringBuilder,
    private val listId: String,
    private val ruleName: String
) : (Builders.JsonObjectBuilder) -> Unit {
    override fun invoke(jsonObjectBuilder: Builders.JsonObjectBuilder) {
        // Maps the calling screen to the reported acquisition method; any unlisted caller gives an
        // empty string.
        val method = when (calledFrom) {
            "onboarding" -> "landing_page"
            "profile" -> "organic"
            "paywall" -> "paywall"
            else -> ""
        }

        try {
            // A product's position is its index in products, starting at 0, and the same index
            // goes into both the Segment object and the bundle.
            products.forEachIndexed { index, it ->
                // Retrieve the first pricing phase of the product
                val pricingPhase = it.subscriptionOfferDetails
                    ?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()

                // The first offer with a matching productId wins; with no match the image falls
                // back to "none" below.
                val offer = offers.find { offerFound -> offerFound.productId == it.productId }
                val image = offer?.image ?: ""

                val jsonObject = Builders.buildJsonObject { jsonSegment ->
                    jsonSegment.put("product_id", it.productId)
                    jsonSegment.put("sku", it.subscriptionOfferDetails?.firstOrNull()?.basePlanId ?: "")
                    jsonSegment.put("name", it.title)
                    jsonSegment.put("position", index)
                    jsonSegment.put("quantity", 1)
                    jsonSegment.put("category", "in_app_purchase")
                    // Prices are in micros, so 4990000 becomes 4.99; a product without a pricing
                    // phase reports 0.0.
                    jsonSegment.put("price", (pricingPhase?.priceAmountMicros?.toDouble() ?: 0.0) / 1_000_000)
                    jsonSegment.put("variant", pricingPhase?.billingPeriod ?: "")
                    jsonSegment.put("brand", context.getString(R.string.app_name))
                    jsonSegment.put("currency", pricingPhase?.priceCurrencyCode ?: "")
                    jsonSegment.put("coupon", "none")
                    jsonSegment.put("url", "https://newspaper.example/subscribe")
                    jsonSegment.put("image_url", image.ifEmpty { "none" })
                }
                arraySegment.add(jsonObject)

                val bundle = Bundle().apply {
                    putString("item_id", it.productId)
                    putString("item_name", it.title)
                    putString("affiliation", "Google Store")
                    putInt("index", index)
                    putInt("quantity", 1)
                    putString("item_category", "in_app_purchase")
                    // The bundle uses the store's formatted display string rather than the numeric
                    // Segment price, and defaults to "0".
                    putString("price", pricingPhase?.formattedPrice ?: "0")
                    putString("item_variant", pricingPhase?.billingPeriod ?: "")
                    putString("item_brand", context.getString(R.string.app_name))
                    putString("currency", pricingPhase?.priceCurrencyCode ?: "")
                }
                firebaseList.add(bundle)

                // Every id is followed by a comma, so products a and b give "a,b," with a trailing
                // comma.
                productsList.apply {
                    append(it.productId)
                    append(",")
                }
            }
        } catch (e: JSONException) {
            // A JSONException ends the loop early: products before the failing one stay in all
            // three collections, the rest are missing, and the properties below are still written.
            e.printStackTrace()
        }

        // The products key serializes the whole of arraySegment, including any entries the caller
        // added before this call.
        jsonObjectBuilder.put("list_id", listId)
            .put("access_rule_name", ruleName)
            .put("category", "in_app_purchase")
            .put("paywall_display", "inline")
            .put("method", method)
            .put("products", arraySegment.toJsonElement())
    }
}
