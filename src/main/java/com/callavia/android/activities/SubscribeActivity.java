/*
 * Shows the subscription paywall. It connects to Google Play Billing, loads the subscription
 * products listed by Configuration and lets the user pick one. It then runs the Play purchase,
 * acknowledges it and has the backend validate it. Display runs from onCreate through
 * getSubscriptions to populateButtons. The subscribe button calls launchBillingFlow, and Play
 * answers through onPurchasesUpdated, which passes purchases to handlePurchase, validatePurchase
 * and completePurchase in turn. The fields selectedProduct and selectedPosition are shared by the
 * list adapter, the purchase flow and every analytics payload, so each Segment and AppsFlyer event
 * reports the product the user last chose.
 */
package com.callavia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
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
import com.callavia.android.models.PaywallSetup;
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

public class SubscribeActivity extends BaseActivity implements PurchasesUpdatedListener {

    /**
     * Built in onCreate with this activity as its purchases listener; getSubscriptions,
     * launchBillingFlow and handlePurchase all go through it, so it must exist before the
     * connection starts.
     */
    private BillingClient                      billingClient;
    private FragmentSubscribeBinding           binding;
    /**
     * The product the user has chosen. populateButtons sets it to the first loaded product and a
     * row tap replaces it. It stays null until products load, and while null launchBillingFlow
     * does nothing and onPurchasesUpdated skips its analytics.
     */
    private SkuDetails                         selectedProduct;
    /**
     * One-based position of selectedProduct, used only in analytics. The adapter stores its
     * position plus one, so the first row reports 1.
     */
    private int                                selectedPosition    = 1;
    /**
     * Static, so the source given to launchSubscribeFlow reaches the new activity instance, where
     * populateButtons maps it to the reported method. It keeps its last value across launches, and
     * continueSubscribeFlow does not change it.
     */
    private static String                      calledFrom;
    /**
     * Intent extra key. Whether the extra is present decides in completePurchase between signing
     * in again and sending the user to the login screen.
     */
    private static final String                PASSWORD            = "password";

    /**
     * Records the event source first, then opens the paywall only for a logged-in user. Anyone
     * else is sent to the login screen with the tag subscription_new_account instead.
     */
    public static void launchSubscribeFlow(Context context, String segmentEventSource) {
        calledFrom = segmentEventSource;
        if(Prefs.isLoggedIn()) {
            context.startActivity(new Intent(context, SubscribeActivity.class));
        } else LoginActivity.newInstance(context,"subscription_new_account");
    }

    /**
     * Opens the paywall carrying the password as an extra, so after a successful purchase
     * completePurchase can sign the user in again without asking.
     */
    public static void continueSubscribeFlow(Context titleActivity, String password) {
        Intent intent = new Intent(titleActivity, SubscribeActivity.class);
        intent.putExtra(PASSWORD, password);
        titleActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentSubscribeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Order matters for the header description. setupConfiguration may set it from the paywall
        // setup, the next lines then set the formatted default, and a non-empty navigation
        // subtitle further down overrides both.
        setupConfiguration();

        binding.rvOffers.setLayoutManager(new LinearLayoutManager(this));
        binding.tvHeaderDescription.setText(String.format(getString(R.string.subscribe_description), getString(R.string.app_name)));

        // This activity is the single purchases listener, so every purchase result, including
        // cancels, arrives in onPurchasesUpdated.
        billingClient = BillingClient
                .newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        binding.clMain.setBackgroundColor(Configuration.getSectionBackgroundColor());
        // Applies the section text colour to the two header labels and the two price labels in one
        // loop.
        for(TextView textView: new TextView[] {binding.tvHeader, binding.tvHeaderDescription, binding.tvPrice, binding.tvPriceDescription}) {
            textView.setTextColor(Configuration.getSectionTextColor());
        }
        Utility.setSelectedButtonColors(binding.bSubscribe);

        binding.bSubscribe.setOnClickListener(v -> launchBillingFlow());
        // The skip button and its divider are always hidden on this screen.
        binding.bSkip.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);

        // Each navigation override is applied only when it is non-null and non-empty, so missing
        // remote values keep the layout defaults.
        if(Configuration.getNavigation() != null && Configuration.getNavigation().subscription != null){
            Navigation.Subscription subscription = Configuration.getNavigation().subscription;
            if(subscription.cover_image != null && !subscription.cover_image.isEmpty()) Picasso.get().load(subscription.cover_image).into(binding.ivTop);
            if(subscription.subscribe_title != null && !subscription.subscribe_title.isEmpty()) binding.tvHeader.setText(subscription.subscribe_title);
            if(subscription.subscribe_subtitle != null && !subscription.subscribe_subtitle.isEmpty()) binding.tvHeaderDescription.setText(subscription.subscribe_subtitle);
        }

        // Runs last, after every view it will update has been set up.
        getSubscriptions();
    }

    /**
     * Connects to Play Billing, then queries details for the SKUs from Configuration as
     * subscriptions. A failed connection or a failed query shows the billing debug message as a
     * long toast.
     */
    private void getSubscriptions() {
        binding.progressBar.setVisibility(View.VISIBLE);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                    builder.setSkusList(Configuration.getSubscribeProducts()).setType(BillingClient.SkuType.SUBS);
                    // The query callback may not run on the main thread, so all view work is
                    // wrapped in runOnUiThread. A null list is treated as a failure even when the
                    // response code is OK.
                    billingClient.querySkuDetailsAsync(builder.build(), (result, skuDetailsList) -> runOnUiThread(() -> {
                        binding.progressBar.setVisibility(View.GONE);
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            populateButtons(skuDetailsList);
                        } else Toast.makeText(SubscribeActivity.this, result.getDebugMessage(), Toast.LENGTH_LONG).show();
                    }));
                } else Toast.makeText(SubscribeActivity.this, billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w("Billing", "Disconnected");
                getSubscriptions();
            }
        });

    }

    /**
     * Chooses the layout by product count. With none it shows an empty list and hides the
     * subscribe button. With one it shows a single price line and an empty list. With two or more
     * it fills the list. In both non-empty cases the first product is preselected at position 1.
     * The list is then reported to Segment and AppsFlyer.
     */
    private void populateButtons(final List<SkuDetails> products) {
        if(products.isEmpty()) {
            binding.rvOffers.setAdapter(new ProductAdapter(new ArrayList<>()));
            binding.bSubscribe.setVisibility(View.GONE);
        } else if(products.size() == 1) {
            binding.rvOffers.setAdapter(new ProductAdapter(new ArrayList<>()));
            selectedPosition = 1;
            selectedProduct = products.get(0);
            binding.tvPrice.setVisibility(View.VISIBLE);
            // Price, a slash, then the length text Utility derives from the period. A price of
            // $4.99 gives "$4.99/" followed by that text.
            binding.tvPrice.setText(String.format("%s/%s", selectedProduct.getPrice(), Utility.getSubscriptionLength(this, selectedProduct.getSubscriptionPeriod())));
            binding.tvPriceDescription.setVisibility(View.VISIBLE);
        } else {
            selectedPosition = 1;
            selectedProduct = products.get(0);
            binding.rvOffers.setAdapter(new ProductAdapter(products));
        }

        // The Segment payload builder below appends each SKU and a comma to this builder. The
        // AppsFlyer step reads it afterwards.
        final StringBuilder builder = new StringBuilder();

        AnalyticsCollector.sendSegmentEvent("Product List Viewed",

                Builders.buildJsonObject(builder2 -> {
                    // Maps the screen that opened the paywall to the reported method
                    String method = "";
                    // Maps the source screen to a method name. Any other source leaves method
                    // empty.
                    switch (calledFrom){
                        case "profile":
                            method = "organic";
                            break;
                        case "onboarding":
                            method = "landing_page";
                            break;
                        case "paywall":
                            method = "paywall";
                            break;

                    }

                    JSONArray productArray = new JSONArray();
                    try {
                        // The position sent here is zero-based, unlike selectedPosition, which
                        // starts at 1.
                        for (int i = 0; i < products.size(); i++) {
                            SkuDetails product = products.get(i);
                            JSONObject productJson = new JSONObject();
                            productJson.put("product_id", product.getSku());
                            productJson.put("sku", product.getSku());
                            productJson.put("name", product.getTitle());
                            productJson.put("position", i);
                            productJson.put("quantity", 1);
                            productJson.put("category", "in_app_purchase");
                            productJson.put("price", product.getPrice());
                            productJson.put("variant", product.getSubscriptionPeriod());
                            productJson.put("brand", getString(R.string.app_name));
                            productJson.put("currency", product.getPriceCurrencyCode());
                            productArray.put(productJson);
                            builder.append(product.getSku()).append(",");
                        }
                    } catch (JSONException e) {
                        // A JSON failure is only logged. The event is still sent with the products
                        // added before it.
                        e.printStackTrace();
                    }

                    // The product list is sent as a JSON string, not as a nested array.
                    builder2.put("list_id", "appman_android_offers_3.0")
                            .put("category", "in_app_purchase")
                            .put("paywall_display", "inline")
                            .put("method", method)
                            .put("product", productArray.toString());
                })

        );

        Map<String, Object> eventValues = new HashMap<String, Object>();
        String contentIds = builder.toString();
        // Drops the trailing comma, so "a,b," becomes "a,b". With no products the content list is
        // an empty string.
        if (contentIds.endsWith(",")) contentIds = contentIds.substring(0, contentIds.length() - 1);
        eventValues.put("af_content_type","IAP");
        eventValues.put("af_content_list",contentIds);

        AnalyticsCollector.sendAppsFlyerEvent(this, "af_list_view", eventValues);
    }

    /**
     * Sends the cart analytics events for selectedProduct, then opens the Play purchase sheet. The
     * outcome does not come back from this method; it arrives later through onPurchasesUpdated.
     */
    private void launchBillingFlow() {
        if (selectedProduct == null) return;

        // cart_id is the session id, which validatePurchase and onPurchasesUpdated later send as
        // order_id, linking the cart to its order.
        JsonObject product = Builders.buildJsonObject(builder -> {
            builder.put("product_id", selectedProduct.getSku())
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

        // The same payload is sent as three events in a row: clicked, viewed and added.
        AnalyticsCollector.sendSegmentEvent("Product Clicked", product);
        AnalyticsCollector.sendSegmentEvent("Product Viewed", product);
        AnalyticsCollector.sendSegmentEvent("Product Added", product);

        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_price", selectedProduct.getPrice());
        eventValues.put("af_content", selectedProduct.getSku());
        eventValues.put("af_content_id", selectedProduct.getSku());
        eventValues.put("af_content_type","Subscription");
        eventValues.put("af_currency",selectedProduct.getPriceCurrencyCode());
        eventValues.put("af_quantity",1);

        AnalyticsCollector.sendAppsFlyerEvent(this, "af_add_to_cart", eventValues);

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(selectedProduct);
        BillingFlowParams flowParams = builder.build();
        // The returned result is not checked. Purchase results arrive through onPurchasesUpdated.
        billingClient.launchBillingFlow(this, flowParams);
    }

    /**
     * Acts only on purchases in the PURCHASED state that are not yet acknowledged. Pending and
     * already acknowledged purchases are skipped, so a repeated update for an acknowledged
     * purchase is not validated again.
     */
    private void handlePurchase(Purchase purchase) {
        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams acknowledgePurchaseParams = builder.build();
                // Validation runs on the UI thread once the acknowledge callback fires, whatever
                // result code it carries.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, result -> runOnUiThread(() -> validatePurchase(purchase)));
            }
        }
    }

    /**
     * Sends Order Completed built from selectedProduct, then posts the purchase's first SKU and
     * its token to the backend. On success it stores that SKU as the subscription, sends a Google
     * event and moves on to completePurchase. On failure it shows the server's message.
     */
    private void validatePurchase(final Purchase purchase) {
        AnalyticsCollector.sendSegmentEvent("Order Completed",

                Builders.buildJsonObject(builder -> {
                    JSONArray productArray = new JSONArray();
                    try{
                        JSONObject productJson = new JSONObject();
                        productJson.put("product_id", selectedProduct.getSku());
                        productJson.put("sku", selectedProduct.getSku());
                        productJson.put("name", selectedProduct.getTitle());
                        productJson.put("position", selectedPosition);
                        productJson.put("quantity", 1);
                        productJson.put("category", "in_app_purchase");
                        productJson.put("price", selectedProduct.getPrice());
                        productJson.put("variant", selectedProduct.getSubscriptionPeriod());
                        productJson.put("brand", getString(R.string.app_name));
                        productJson.put("currency", selectedProduct.getPriceCurrencyCode());
                        productArray.put(productJson);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // order_id reuses the session id that launchBillingFlow sent as cart_id.
                    builder.put("order_id", AppController.getSessionId())
                            .put("affiliation", "Play Store")
                            .put("value", selectedProduct.getPrice())
                            .put("revenue", selectedProduct.getPrice())
                            .put("products", productArray.toString())
                    ;
                })

        );

        binding.progressBar.setVisibility(View.VISIBLE);
        // Only the first SKU is sent; launchBillingFlow buys a single SkuDetails at a time.
        APIService.validatePurchase(purchase.getSkus().get(0), purchase.getPurchaseToken(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("response", response.toString());
                binding.progressBar.setVisibility(View.GONE);
                Prefs.setSubscription(purchase.getSkus().get(0));
                AnalyticsCollector.sendGoogleEvent("user_action", "subscribe", purchase.getSkus().get(0));
                completePurchase();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
                try {
                    // If errorResponse is null or has no message, the exception is caught and the
                    // generic error is shown instead.
                    showErrorDialog(errorResponse.getString("message"));
                } catch (Exception exc) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * Signs in again with the stored user name and the password from the intent, then loads
     * entitlements. On success the progress bar stays visible until loadUserEntitlements hides it.
     */
    private void authenticate(String password) {
        binding.progressBar.setVisibility(View.VISIBLE);

        APIService.authenticateUser(Prefs.getUserName(), password, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                loadUserEntitlements();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
                try {
                    showErrorDialog(errorResponse.getString("message"));
                } catch (Exception exc) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * Fetches the user's entitlements after signing in again. On success it shows a thank-you
     * dialog, and dismissing that dialog finishes the activity; a failure shows the server message
     * or the generic error.
     */
    private void loadUserEntitlements() {
        APIService.getUserEntitlements(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                Log.d("user", response.toString());
                new DialogSimpleMessage.Builder()
                        .setMessage(getString(R.string.thank_you_for_purchase_again))
                        .setDismissListener(SubscribeActivity.this::finish)
                        .show(getSupportFragmentManager());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
                try {
                    showErrorDialog(response.getString("message"));
                } catch (Exception exc) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }


    /**
     * With a password extra the user is signed in again directly. Without it, a dialog that cannot
     * be cancelled sends the user to the login screen tagged subscription and closes this
     * activity.
     */
    private void completePurchase() {
        if(getIntent().hasExtra(PASSWORD)) {
            authenticate(getIntent().getStringExtra(PASSWORD));
        } else {
            new DialogSimpleMessage.Builder()
                    .setMessage(getString(R.string.complete_purchase))
                    .setYesListener(() -> {
                        LoginActivity.newInstance(SubscribeActivity.this,"subscription");
                        finish();
                    })
                    .setCancellable(false)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Styles the action bar with a custom layout. It hides the action icon and shows a back arrow
     * that finishes the activity, and is skipped when there is no action bar. It also applies a
     * non-empty paywall description, which onCreate may then replace.
     */
    public void setupConfiguration() {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Configuration.getNavBarColor()));
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(R.layout.actionbar);
            // Adds DISPLAY_SHOW_CUSTOM to the existing display options rather than replacing them.
            actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
            View view = actionBar.getCustomView();
            view.findViewById(R.id.ivAction).setVisibility(View.GONE);
            ImageView backView = view.findViewById(R.id.ivBackImgTop);
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(v -> finish());
            backView.setColorFilter(Configuration.getNavBarTextColor());
            getWindow().setStatusBarColor(Configuration.getNavBarColor());
        }

        PaywallSetup setup = Configuration.getPaywallSetup();
        if(setup != null && setup.paywall_description != null && !setup.paywall_description.isEmpty()) binding.tvHeaderDescription.setText(setup.paywall_description);
    }

    /**
     * Play calls this for every purchase update. Analytics run only when a product is selected: a
     * cancel sends Product Removed events, and OK or BILLING_UNAVAILABLE sends Checkout Started.
     * Purchase handling below does not depend on that check.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (selectedProduct != null) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Any exception while sending the cancel events is logged, so the callback still
                // reaches the purchase handling below.
                try {
                    AnalyticsCollector.sendSegmentEvent("Product Removed", Builders.buildJsonObject(builder -> {
                        builder.put("cart_id", AppController.getSessionId())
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
                    }));

                    Map<String, Object> eventValues = new HashMap<String, Object>();
                    eventValues.put("af_content_id", selectedProduct.getSku());
                    eventValues.put("af_content_type","Subscription");

                    AnalyticsCollector.sendAppsFlyerEvent(this, "remove_from_cart", eventValues);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK || billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                AnalyticsCollector.sendSegmentEvent("Checkout Started",

                        Builders.buildJsonObject(builder -> {
                            JSONArray productArray = new JSONArray();
                            try{
                                JSONObject productJson = new JSONObject();
                                productJson.put("product_id", selectedProduct.getSku());
                                productJson.put("sku", selectedProduct.getSku());
                                productJson.put("name", selectedProduct.getTitle());
                                productJson.put("position", selectedPosition);
                                productJson.put("quantity", 1);
                                productJson.put("category", "in_app_purchase");
                                productJson.put("price", selectedProduct.getPrice());
                                productJson.put("variant", selectedProduct.getSubscriptionPeriod());
                                productJson.put("brand", getString(R.string.app_name));
                                productJson.put("currency", selectedProduct.getPriceCurrencyCode());
                                productArray.put(productJson);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            builder.put("order_id", AppController.getSessionId())
                                    .put("affiliation", "Play Store")
                                    .put("value", selectedProduct.getPrice())
                                    .put("revenue", selectedProduct.getPrice())
                                    .put("products", productArray.toString())
                            ;
                        })

                );

            }
        }

        // Each purchase goes to handlePurchase, which ignores all but purchased, unacknowledged
        // ones.
        if (purchases != null) {
            for (Purchase purchase: purchases) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Lists the products, each with a selection circle. Selection state lives in the activity: a
     * row shows the selected circle when its product equals selectedProduct.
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
            holder.binding.tvDescription.setText(Utility.getSubscriptionDescription(SubscribeActivity.this, product.getSubscriptionPeriod()));
            holder.binding.tvPrice.setText(String.format("%s/%s", product.getPrice(), Utility.getSubscriptionLength(SubscribeActivity.this, product.getSubscriptionPeriod())));
            // The comparison uses the products' equals, so the preselected first product is marked
            // without any tap.
            holder.binding.ivCircle.setImageResource(product.equals(selectedProduct) ? R.drawable.circle_selected : R.drawable.circle_not_selected);
            // A tap stores the product and its one-based position, so the third row gives 3. It
            // then rebinds every row so only the tapped product shows as selected.
            holder.itemView.setOnClickListener(view -> {
                selectedProduct = product;
                selectedPosition = holder.getAbsoluteAdapterPosition() + 1;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }

    /**
     * Holds the row binding so onBindViewHolder reaches the row views directly.
     */
    public static class ProductHolder extends RecyclerView.ViewHolder {

        private final ItemPurchaseBinding binding;

        public ProductHolder(ItemPurchaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, not just on the first open.
        AnalyticsCollector.sendScreenEvent("Subscribe");
    }

    /**
     * All error paths show their message through this single dialog call.
     */
    private void showErrorDialog(final String message) {
       DialogSimpleMessage.create(message, getSupportFragmentManager());
    }
}
