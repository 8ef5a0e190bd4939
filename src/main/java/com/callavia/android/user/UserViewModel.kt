/*
 * Runs the subscription purchase for the upgrade screen over the Play Billing client.
 * getAvailableSubscriptions connects to the store, queries the offers' products and publishes
 * them. launchBillingFlow turns the first product into BillingFlowParams, which the screen
 * launches and then clears with billingFlowStarted. Purchases the store reports come back through
 * the client's listener into verify, which asks the server to validate them. The billing params,
 * the error text, userLoggedIn and authenticateFailed act as one-shot signals that the screen
 * resets after acting on them.
 */
package com.callavia.android.user

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.segment.analytics.kotlin.core.compat.Builders
import com.callavia.android.db.Prefs
import com.callavia.android.services.APIService
import com.callavia.android.user.model.Offer
import com.callavia.android.utilities.AnalyticsCollector
import com.loopj.android.http.JsonHttpResponseHandler
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

/**
 * The store side of the upgrade screen: the offered subscriptions with their store details, the
 * purchase flow, and the server check of a purchase (only a verified purchase is stored).
 */
class UserViewModel(application: Application) : AndroidViewModel(application) {
    class Subscription(val productDetails: ProductDetails?)

    private val loading = MutableLiveData(false)
    private val subscriptions = MutableLiveData<List<Subscription>>(emptyList())
    private val billingFlow = MutableLiveData<BillingFlowParams?>()
    private val _showError = MutableLiveData<String?>()
    val showError: LiveData<String?> = _showError
    private val _userLoggedIn = MutableLiveData(false)
    val userLoggedIn: LiveData<Boolean> = _userLoggedIn
    private val _authenticateFailed = MutableLiveData(false)
    val authenticateFailed: LiveData<Boolean> = _authenticateFailed

    /**
     * Only an OK update leads to verification; a cancelled or failed purchase, or a null purchase
     * list, changes nothing here.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(application).enablePendingPurchases()
        .setListener { result, purchases -> if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases?.forEach(::verify) }
        .build()

    fun isLoading(): LiveData<Boolean> = loading

    fun getAvailableSubscriptions(): LiveData<List<Subscription>> = subscriptions

    fun getBillingFlow(): LiveData<BillingFlowParams?> = billingFlow

    /**
     * Asks the store for the offers' products; the store's error, if any, becomes the error message.
     */
    fun getAvailableSubscriptions(calledFrom: String, offers: MutableList<Offer>, engagementActionId: String, promptId: String) {
        // The view event is sent before connecting, so it is counted even when the store fails.
        AnalyticsCollector.sendSegmentEvent("Product List Viewed", Builders.buildJsonObject { it.put("list_id", engagementActionId).put("prompt_id", promptId).put("method", calledFrom) })
        loading.value = true
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // failed returns Unit, so this line both reports the error and ends the callback.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) return failed(result)
                // Each offer becomes a subscription product query; the published list follows the
                // store's reply, not the order of the offers.
                val products = offers.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it.productId).setProductType(BillingClient.ProductType.SUBS).build() }
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { details, list ->
                    if (details.responseCode != BillingClient.BillingResponseCode.OK) return@queryProductDetailsAsync failed(details)
                    // postValue lets these store callbacks update the LiveData from whatever
                    // thread they run on.
                    loading.postValue(false)
                    subscriptions.postValue(list.map { Subscription(it) })
                }
            }

            // A lost connection clears the spinner but sets no error message.
            override fun onBillingServiceDisconnected() {
                loading.postValue(false)
            }
        })
    }

    private fun failed(result: BillingResult) {
        loading.postValue(false)
        _showError.postValue(result.debugMessage)
    }

    fun consumeError() {
        _showError.value = null
    }

    /**
     * Starts buying the first offered subscription, if the store returned one.
     */
    fun launchBillingFlow() {
        // Returns without building a flow when no product or offer token is known yet, for example
        // before the query has finished.
        val product = subscriptions.value?.firstOrNull()?.productDetails ?: return
        val offerToken = product.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return
        billingFlow.value = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).setOfferToken(offerToken).build())).build()
    }

    /**
     * Clears the params so an observer that subscribes again does not start the purchase a second
     * time.
     */
    fun billingFlowStarted() {
        billingFlow.value = null
    }

    /**
     * A purchase counts once the server verified it for the signed-in user; without a user the
     * screen asks for a login first.
     */
    private fun verify(purchase: Purchase) {
        // Without a signed-in user nothing is sent to the server; the screen sees
        // authenticateFailed and the purchase is not stored.
        if (!Prefs.isLoggedIn()) return _authenticateFailed.postValue(true)
        // Only the first product id of the purchase is validated and stored.
        APIService.validatePurchase(purchase.products[0], purchase.purchaseToken, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject) {
                Prefs.setSubscription(purchase.products[0])
                _userLoggedIn.value = true
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable, errorResponse: JSONObject?) {
                // An error body without "message" gives "" here rather than the throwable's text.
                _showError.value = errorResponse?.optString("message") ?: throwable.message
            }
        })
    }

    /**
     * Resets the one-shot flag after the screen has handled the verified purchase.
     */
    fun loginCompleted() {
        _userLoggedIn.value = false
    }

    /**
     * Resets the one-shot flag after the screen has asked for a login.
     */
    fun authenticateFailedProcessed() {
        _authenticateFailed.value = false
    }
}
