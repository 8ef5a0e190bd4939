/*
 * Shows the subscription products from Google Play Billing during onboarding and takes the user
 * through buying one. After the purchase it acknowledges it, checks it with the backend, logs the
 * user in again and loads their entitlements, then moves on to onboarding step 3. Segment and
 * AppsFlyer events are sent at each stage. The fields selectedProduct and selectedPosition are
 * shared state: populateButtons or a row tap sets them, and launchBillingFlow and the purchase
 * callbacks read them. Until the product query returns at least one product, Subscribe does
 * nothing.
 */
package com.callavia.android.fragments.onboarding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.databinding.FragmentSubscribeBinding;
import com.callavia.android.databinding.ItemPurchaseBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.models.Navigation;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.AppController;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeFragment extends OnboardingFragment implements PurchasesUpdatedListener {

    /**
     * Argument key for the password passed to newInstance; authenticate reads it back to log the
     * user in again after the purchase is validated.
     */
    private static final String PASSWORD = "password";

    private FragmentSubscribeBinding binding;
    private BillingClient billingClient;
    /**
     * One-based position of the chosen product, sent in analytics payloads. It starts at 1 to
     * match the first product, which populateButtons preselects. A row tap stores the adapter
     * index plus one, so tapping the third row gives 3.
     */
    private int selectedPosition = 1;
    /**
     * Stays null until populateButtons receives at least one product; launchBillingFlow returns
     * early while it is null.
     */
    private SkuDetails selectedProduct;

    /**
     * The password goes into the fragment arguments so it survives fragment recreation.
     * authenticate reads it with an empty-string default.
     */
    public static SubscribeFragment newInstance(String password) {
        SubscribeFragment fragment = new SubscribeFragment();
        Bundle arguments = new Bundle();
        arguments.putString(PASSWORD, password);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSubscribeBinding.inflate(inflater, container, false);

        Utility.setSelectedButtonColors(binding.bSubscribe);
        Utility.setUnselectedButtonColors(binding.bSkip);

        // Default subtitle built from a format string and the app name; a non-empty subtitle from
        // the navigation config replaces it further down.
        binding.tvHeaderDescription.setText(String.format(getString(R.string.subscribe_description), getString(R.string.app_name)));

        binding.rvOffers.setLayoutManager(new LinearLayoutManager(requireActivity()));

        // Skip goes to the same step 3 that a successful purchase reaches once the thank-you
        // dialog is dismissed.
        binding.bSkip.setOnClickListener(v -> showNextFragment(3));

        binding.bSubscribe.setOnClickListener(v -> launchBillingFlow());

        // The client is built with this fragment as its listener, so the result of
        // launchBillingFlow arrives in onPurchasesUpdated. The billing library also requires
        // enablePendingPurchases before build.
        billingClient = BillingClient.newBuilder(requireActivity())
                                     .setListener(this)
                                     .enablePendingPurchases()
                                     .build();

        // Starts the connection and product query; the results arrive asynchronously and only fill
        // the offer list and price views.
        getSubscriptions();

        Navigation navigation = Configuration.getNavigation();

        // Without a navigation config or its subscription section, the layout defaults and the
        // formatted subtitle above stay as they are.
        if (navigation == null || navigation.subscription == null) {
            return binding.getRoot();
        }

        Navigation.Subscription subscription = navigation.subscription;

        // Each config field overrides the default view only when it is non-null and non-empty, so
        // a blank value keeps the default.
        if (subscription.cover_image != null && !subscription.cover_image.isEmpty()) {
            Picasso.get().load(subscription.cover_image).into(binding.ivTop);
        }

        if (subscription.subscribe_title != null && !subscription.subscribe_title.isEmpty()) {
            binding.tvHeader.setText(subscription.subscribe_title);
        }

        if (subscription.subscribe_subtitle != null && !subscription.subscribe_subtitle.isEmpty()) {
            binding.tvHeaderDescription.setText(subscription.subscribe_subtitle);
        }

        return binding.getRoot();
    }

    /**
     * Shows progress, connects to billing, then asks for SKU details of the configured
     * subscription ids as SUBS. A failed setup or a failed query shows the library's debug message
     * in a toast.
     */
    private void getSubscriptions() {
        showProgress();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(Configuration.getSubscribeProducts()).setType(BillingClient.SkuType.SUBS).build();
                    // The details callback is posted to the UI thread before it hides progress or
                    // touches any view.
                    billingClient.querySkuDetailsAsync(skuDetailsParams, (result, skuDetailsList) -> requireActivity().runOnUiThread(() -> {
                        hideProgress();
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            populateButtons(skuDetailsList);
                        } else {
                            Toast.makeText(requireActivity(), result.getDebugMessage(), Toast.LENGTH_LONG).show();
                        }
                    }));
                } else {
                    Toast.makeText(requireActivity(), billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w("Billing", "Disconnected");
                // A lost connection calls this method again, which shows progress once more and
                // repeats both the connection and the product query.
                getSubscriptions();
            }
        });
    }

    /**
     * Three layouts. An empty result sets an empty adapter and selects nothing, so Subscribe stays
     * inert. A single product hides the list (empty adapter) and shows that product's price line
     * instead. Two or more fill the list with the first product preselected. For example, a price
     * of "$4.99" with the length text "month" shows "$4.99/month".
     */
    private void populateButtons(List<SkuDetails> skuDetailsList) {
        if (skuDetailsList.isEmpty()) {
            binding.rvOffers.setAdapter(new ProductAdapter(new ArrayList<>()));
        } else if (skuDetailsList.size() == 1) {
            binding.rvOffers.setAdapter(new ProductAdapter(new ArrayList<>()));
            selectedPosition = 1;
            selectedProduct = skuDetailsList.get(0);
            binding.tvPrice.setVisibility(View.VISIBLE);
            binding.tvPrice.setText(String.format("%s/%s", selectedProduct.getPrice(), Utility.getSubscriptionLength(requireContext(), selectedProduct.getSubscriptionPeriod())));
            binding.tvPriceDescription.setVisibility(View.VISIBLE);
        } else {
            selectedPosition = 1;
            selectedProduct = skuDetailsList.get(0);
            binding.rvOffers.setAdapter(new ProductAdapter(skuDetailsList));
        }

        // This builder is filled inside the lambda given to buildJsonObject. That call runs the
        // lambda at once to return its object, so the SKU list is complete before the AppsFlyer
        // values are built below.
        StringBuilder stringBuilder = new StringBuilder();

        AnalyticsCollector.sendSegmentEvent("Product List Viewed", Builders.buildJsonObject(b -> {
            JSONArray array = new JSONArray();

            try {
                // Positions in this event are zero-based loop indexes, unlike the one-based
                // selectedPosition used in later events.
                for (int i = 0; i < skuDetailsList.size(); i++) {
                    SkuDetails skuDetails = skuDetailsList.get(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("product_id", skuDetails.getSku());
                    jsonObject.put("sku", skuDetails.getSku());
                    jsonObject.put("name", skuDetails.getTitle());
                    jsonObject.put("position", i);
                    jsonObject.put("quantity", 1);
                    jsonObject.put("category", "in_app_purchase");
                    jsonObject.put("price", skuDetails.getPrice());
                    jsonObject.put("variant", skuDetails.getSubscriptionPeriod());
                    jsonObject.put("brand", getString(R.string.app_name));
                    jsonObject.put("currency", skuDetails.getPriceCurrencyCode());
                    array.put(jsonObject);
                    stringBuilder.append(skuDetails.getSku());
                    stringBuilder.append(",");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The product array is sent as one JSON string rather than as a nested array.
            b.put("list_id", "appman_android_offers_3.0")
                .put("category", "in_app_purchase")
                .put("paywall_display", "inline")
                .put("method", "landing_page")
                .put("product", array.toString());
        }));

        Map<String, Object> eventValues = new HashMap<>();
        String skuList = stringBuilder.toString();

        // Drops the trailing separator, so "a,b," becomes "a,b". An empty product list gives an
        // empty string, which passes through unchanged.
        if (skuList.endsWith(",")) {
            skuList = skuList.substring(0, skuList.length() - 1);
        }

        eventValues.put("af_content_type", "IAP");
        eventValues.put("af_content_list", skuList);
        AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "af_list_view", eventValues);
    }

    /**
     * Sends three Segment events with one payload and an AppsFlyer add-to-cart event, then opens
     * the Play purchase sheet. The outcome comes back through onPurchasesUpdated. The cart_id uses
     * the session id, the same value later sent as order_id.
     */
    private void launchBillingFlow() {
        if (selectedProduct == null) {
            return;
        }

        JsonObject product = Builders.buildJsonObject(b -> {
            b.put("product_id", selectedProduct.getSku())
             .put("sku", selectedProduct.getSku())
             .put("name", selectedProduct.getTitle())
             .put("position", selectedPosition)
             .put("quantity", 1)
             .put("category", "in_app_purchase")
             .put("price", selectedProduct.getPrice())
             .put("variant", selectedProduct.getSubscriptionPeriod())
             .put("brand", getString(R.string.app_name))
             .put("currency", selectedProduct.getPriceCurrencyCode())
             .put("cart_id", AppController.getSessionId());
        });

        AnalyticsCollector.sendSegmentEvent("Product Clicked", product);
        AnalyticsCollector.sendSegmentEvent("Product Viewed", product);
        AnalyticsCollector.sendSegmentEvent("Product Added", product);

        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_price", selectedProduct.getPrice());
        eventValues.put("af_content", selectedProduct.getSku());
        eventValues.put("af_content_id", selectedProduct.getSku());
        eventValues.put("af_content_type", "Subscription");
        eventValues.put("af_currency", selectedProduct.getPriceCurrencyCode());
        eventValues.put("af_quantity", 1);
        AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "af_add_to_cart", eventValues);

        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(selectedProduct).build();
        billingClient.launchBillingFlow(requireActivity(), flowParams);
    }

    /**
     * Only purchases in the PURCHASED state go further; pending ones return here. Only
     * unacknowledged purchases are acknowledged, and their validation starts from the acknowledge
     * callback, posted to the UI thread.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> requireActivity().runOnUiThread(() -> validatePurchase(purchase)));
        }
    }

    /**
     * The Order Completed event describes selectedProduct, not the purchase's own SKU. The backend
     * call then sends the purchase's first SKU and its token. On success the SKU is stored in
     * Prefs as the subscription, a Google event is sent, and authenticate runs.
     */
    private void validatePurchase(Purchase purchase) {
        AnalyticsCollector.sendSegmentEvent("Order Completed", Builders.buildJsonObject(b -> {
            JSONArray array = new JSONArray();

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("product_id", selectedProduct.getSku());
                jsonObject.put("sku", selectedProduct.getSku());
                jsonObject.put("name", selectedProduct.getTitle());
                jsonObject.put("position", selectedPosition);
                jsonObject.put("quantity", 1);
                jsonObject.put("category", "in_app_purchase");
                jsonObject.put("price", selectedProduct.getPrice());
                jsonObject.put("variant", selectedProduct.getSubscriptionPeriod());
                jsonObject.put("brand", getString(R.string.app_name));
                jsonObject.put("currency", selectedProduct.getPriceCurrencyCode());
                array.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            b.put("order_id", AppController.getSessionId())
             .put("affiliation", "Play Store")
             .put("value", selectedProduct.getPrice())
             .put("revenue", selectedProduct.getPrice())
             .put("products", array.toString());
        }));

        showProgress();

        // Progress stays shown through this request and, on success, on through authenticate and
        // loadUserEntitlements, which hide it.
        APIService.validatePurchase(purchase.getSkus().get(0), purchase.getPurchaseToken(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("response", response.toString());
                hideProgress();
                Prefs.setSubscription(purchase.getSkus().get(0));
                AnalyticsCollector.sendGoogleEvent("user_action", "subscribe", purchase.getSkus().get(0));
                authenticate();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideProgress();
                throwable.printStackTrace();
                // A null errorResponse or one without "message" makes getString throw, and the
                // catch falls back to the generic error text.
                try {
                    showErrorDialog(errorResponse.getString("message"));
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * Logs in again with the stored user name and the password from the arguments. On success
     * progress stays visible and loadUserEntitlements runs next. On failure the server's message,
     * or the generic text, is shown.
     */
    private void authenticate() {
        showProgress();

        APIService.authenticateUser(Prefs.getUserName(), getArguments().getString(PASSWORD, ""), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                loadUserEntitlements();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideProgress();
                throwable.printStackTrace();
                try {
                    showErrorDialog(errorResponse.getString("message"));
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * Last step of the purchase chain: fetches entitlements, then shows a thank-you dialog whose
     * dismissal moves onboarding to step 3. The dialog uses the activity's fragment manager, while
     * errors go through showErrorDialog on the child fragment manager.
     */
    private void loadUserEntitlements() {
        APIService.getUserEntitlements(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideProgress();
                Log.d("user", response.toString());

                new DialogSimpleMessage.Builder().setMessage(getString(R.string.thank_you_for_purchase_again))
                                                 .setDismissListener(() -> showNextFragment(3))
                                                 .show(requireActivity().getSupportFragmentManager());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                hideProgress();
                throwable.printStackTrace();
                try {
                    showErrorDialog(response.getString("message"));
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * A cancel reports the selected product as removed. OK or BILLING_UNAVAILABLE reports a
     * started checkout. Whatever the response code, each purchase in a non-null list is then
     * passed to handlePurchase.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Any exception while building or sending the cancel events is printed and ignored, so
            // it never stops the purchase list handling below.
            try {
                JsonObject product = Builders.buildJsonObject(b -> {
                    b.put("cart_id", AppController.getSessionId())
                     .put("product_id", selectedProduct.getSku())
                     .put("sku", selectedProduct.getSku())
                     .put("name", selectedProduct.getTitle())
                     .put("position", selectedPosition)
                     .put("quantity", 1)
                     .put("category", "in_app_purchase")
                     .put("price", selectedProduct.getPrice())
                     .put("variant", selectedProduct.getSubscriptionPeriod())
                     .put("brand", getString(R.string.app_name))
                     .put("currency", selectedProduct.getPriceCurrencyCode());
                });
                AnalyticsCollector.sendSegmentEvent("Product Removed", product);

                Map<String, Object> eventValues = new HashMap<>();
                eventValues.put("af_content_id", selectedProduct.getSku());
                eventValues.put("af_content_type", "Subscription");
                AnalyticsCollector.sendAppsFlyerEvent(requireContext(), "remove_from_cart", eventValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK || billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            AnalyticsCollector.sendSegmentEvent("Checkout Started", Builders.buildJsonObject(b -> {
                JSONArray array = new JSONArray();

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("product_id", selectedProduct.getSku());
                    jsonObject.put("sku", selectedProduct.getSku());
                    jsonObject.put("name", selectedProduct.getTitle());
                    jsonObject.put("position", selectedPosition);
                    jsonObject.put("quantity", 1);
                    jsonObject.put("category", "in_app_purchase");
                    jsonObject.put("price", selectedProduct.getPrice());
                    jsonObject.put("variant", selectedProduct.getSubscriptionPeriod());
                    jsonObject.put("brand", getString(R.string.app_name));
                    jsonObject.put("currency", selectedProduct.getPriceCurrencyCode());
                    array.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Uses the same session id as order_id that launchBillingFlow sent as cart_id.
                b.put("order_id", AppController.getSessionId())
                 .put("affiliation", "Play Store")
                 .put("value", selectedProduct.getPrice())
                 .put("revenue", selectedProduct.getPrice())
                 .put("products", array.toString());
            }));
        }

        // The purchase list can be null, for example when the user cancels, and then there is
        // nothing to handle.
        if (purchases == null) {
            return;
        }

        for (Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsCollector.sendScreenEvent("Subscribe");
    }

    /**
     * Shows the message in a simple dialog attached to this fragment's child fragment manager.
     */
    private void showErrorDialog(String message) {
        DialogSimpleMessage.create(message, getChildFragmentManager());
    }

    /**
     * View holder that keeps the row's view binding so the adapter can set its texts and selection
     * circle.
     */
    public static class ProductHolder extends RecyclerView.ViewHolder {

        private final ItemPurchaseBinding binding;

        public ProductHolder(@NonNull ItemPurchaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Inner, not static, so rows can read and change the fragment's selectedProduct and
     * selectedPosition and use its context and layout inflater. It keeps the list reference it is
     * given.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductHolder> {

        private final List<SkuDetails> products;

        public ProductAdapter(List<SkuDetails> products) {
            this.products = products;
        }

        @NonNull
        @Override
        public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ProductHolder(ItemPurchaseBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
            SkuDetails product = products.get(position);
            // Description and price text both come from the product's subscription period through
            // Utility, and the price uses the same "price/length" format as the single-product
            // layout.
            holder.binding.tvDescription.setText(Utility.getSubscriptionDescription(requireContext(), product.getSubscriptionPeriod()));
            holder.binding.tvPrice.setText(String.format("%s/%s", product.getPrice(), Utility.getSubscriptionLength(requireContext(), product.getSubscriptionPeriod())));
            // The filled circle marks the row whose product equals selectedProduct; the first row
            // is filled right after populateButtons.
            holder.binding.ivCircle.setImageResource(product.equals(selectedProduct) ? R.drawable.circle_selected : R.drawable.circle_not_selected);

            holder.itemView.setOnClickListener(v -> {
                selectedProduct = product;
                // Stores the adapter position plus one to keep selectedPosition one-based.
                // notifyDataSetChanged rebinds every row so the previous row's circle is cleared.
                selectedPosition = holder.getAbsoluteAdapterPosition() + 1;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }
}
