package com.callavia.android.utilities.network

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.callavia.android.user.model.Offer

fun JsonObject.getJsonObject(name: String): JsonObject = getAsJsonObject(name)

fun JsonObject.getString(name: String): String = get(name).asString

/**
 * The offers of an access rule's JSON ("offers": [{product_id, priority, description}]); none when
 * the rule has no offers.
 */
fun parseOffers(ruleJson: String): List<Offer> =
    JsonParser.parseString(ruleJson).asJsonObject.getAsJsonArray("offers")?.map {
        val offer = it.asJsonObject
        Offer(offer.getString("product_id"), offer.get("priority").asInt, offer.getString("description"))
    } ?: emptyList()
