/*
 * Shows each configured notification topic as a row with a title, an optional description and a
 * switch, and sends a subscribe or unsubscribe request when the user flips a switch. Rows are
 * bound straight from the shared list returned by Configuration.getNotificationTopics(), so the
 * row count, the row contents and the checked state all come from that list. A topic's isChecked
 * is written only after the server accepts a change. A tap shows a progress dialog, logs an
 * analytics event, then queues the request on a single-thread executor. Each response handler
 * hides the dialog and posts a rebind to the UI thread; on success it also refreshes the adapter
 * in Constants.FEED_ADAPTER_INSTANCE and sends a Segment event.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.kotlin.core.compat.Builders;
import com.callavia.android.R;
import com.callavia.android.activities.OnboardingActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Topic;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.CustomProgress;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The context must be an AppCompatActivity, because every response handler casts it to call
 * runOnUiThread; any other Context makes that cast throw a ClassCastException.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LayoutInflater inflater;
    Context context;
    /**
     * One worker thread shared by all rows of this adapter, so taps from different rows start
     * their requests one task at a time, in the order they were made.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Only chooses the "name" property of the Segment events: true gives "Profile", false gives
     * "OnBoard".
     */
    boolean isFromProfile;


    public NotificationAdapter(Context context, boolean isFromProfile) {
        this.context = context;
        // The inflater comes from the given context, so rows are inflated with that context's
        // theme.
        this.inflater = LayoutInflater.from(context);
        this.isFromProfile = isFromProfile;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View view = inflater.inflate(R.layout.notification_row, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Reads the shared list on every bind rather than a copy, so once a response handler sets
        // topic.isChecked, the next notifyDataSetChanged shows it.
        Topic topic = Configuration.getNotificationTopics().get(position);
        NotificationViewHolder notificationViewHolder = ((NotificationViewHolder) holder);
        notificationViewHolder.textView.setText(topic.label);
        notificationViewHolder.tvDescription.setText(topic.description);
        // This call fires the holder's listener, which does nothing because the switch is not
        // pressed. It also resets a recycled switch to this topic's state.
        notificationViewHolder.toggleButton.setChecked(topic.isChecked);

        notificationViewHolder.textView.setTextColor(Configuration.getSectionTextColor());
        notificationViewHolder.itemView.setBackgroundColor(Configuration.getCellBackgroundColor());
        // description must not be null, since isEmpty() is called on it. An empty string hides the
        // view with GONE, so it takes no space.
        if (topic.description.isEmpty()) notificationViewHolder.tvDescription.setVisibility(View.GONE);
        else notificationViewHolder.tvDescription.setVisibility(View.VISIBLE);

        // Hides the divider under the last row only. With 4 topics, position 3 gets GONE and
        // positions 0 to 2 get VISIBLE. Both branches set the visibility because holders are
        // reused.
        if ((Configuration.getNotificationTopics().size()-1) == position){
            notificationViewHolder.mDividerLine.setVisibility(View.GONE);
        }else notificationViewHolder.mDividerLine.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The count and the binding both read Configuration.getNotificationTopics(), so each
        // position passed to onBindViewHolder indexes that same list.
        return Configuration.getNotificationTopics().size();
    }

    /**
     * Holds the views of one row and is its own switch listener. The listener is registered once,
     * when the holder is created, so it serves every topic the holder is later bound to.
     */
    private class NotificationViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        TextView textView, tvDescription;
        SwitchMaterial toggleButton;
        View mDividerLine;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
            mDividerLine = itemView.findViewById(R.id.view_divder_line);
            toggleButton = itemView.findViewById(R.id.button_subscribe);
            toggleButton.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Looked up before the pressed check, so a change on a holder with no adapter
            // position (-1) is ignored here.
            int position = getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The topic is fetched from the shared list at the current position, so the request is
            // for the topic the row shows at tap time.
            Topic topic = Configuration.getNotificationTopics().get(position);
            // Only user taps trigger a (un)subscribe, not programmatic setChecked calls during binding
            if (compoundButton.isPressed() && isChecked) {
                // The dialog is shown before the request is queued, and each of the three response
                // handlers hides it.
                CustomProgress.getInstance().showProgress(context, context.getString(R.string.please_wait), false);
                // The second argument records where the tap came from: "from_onboarding" when the
                // context is an OnboardingActivity, otherwise "from_settings".
                AnalyticsCollector.sendGoogleEvent("tn_notification_opt_in",
                        (context instanceof OnboardingActivity) ? "from_onboarding" : "from_settings", topic.label);
                // The request is started from the executor thread, so the handlers post every list
                // and adapter change through runOnUiThread.
                executor.execute(() -> {
                    // Sends the action "subscribe" with the stored Firebase token and the topic
                    // id. The topic is not marked checked yet.
                    APIService.subscribeUnSubscribeTopics("subscribe",
                            Prefs.getFirebaseToken(), topic.id, new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    CustomProgress.getInstance().hideProgress();
                                    ((AppCompatActivity)context).runOnUiThread(() -> {
                                        // The switch already shows on, but the topic changes only
                                        // on success. If the request fails, the rows are bound
                                        // again, so the switch goes back off.
                                        topic.isChecked = true;
                                        // Redraws the adapter held in
                                        // Constants.FEED_ADAPTER_INSTANCE too, if one is set,
                                        // after the shared topic has changed.
                                        if (Constants.FEED_ADAPTER_INSTANCE != null) Constants.FEED_ADAPTER_INSTANCE.notifyDataSetChanged();
                                        // Rebinding here makes the switch match topic.isChecked,
                                        // which is now true.
                                        notifyDataSetChanged();
                                        AnalyticsCollector.sendSegmentEvent("Push Notification Subscribe", Builders.buildJsonObject(jsonObjectBuilder -> {
                                            jsonObjectBuilder.put("name", isFromProfile ? "Profile" : "OnBoard");
                                            jsonObjectBuilder.put("medium", "none");
                                            jsonObjectBuilder.put("source", "direct");
                                            jsonObjectBuilder.put("content", topic.label);
                                        }));
                                    });
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                                    // This failure path rebinds without touching topic.isChecked.
                                    // The other onFailure overload handles a response body that is
                                    // a plain string rather than JSON.
                                    CustomProgress.getInstance().hideProgress();
                                    ((AppCompatActivity) context).runOnUiThread(() -> notifyDataSetChanged());
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    CustomProgress.getInstance().hideProgress();
                                    ((AppCompatActivity) context).runOnUiThread(() -> notifyDataSetChanged());
                                }
                            });
                });
            } else if (compoundButton.isPressed()) {
                CustomProgress.getInstance().showProgress(context, "Please wait", false);
                AnalyticsCollector.sendGoogleEvent("tn_notification_opt_out",
                        (context instanceof OnboardingActivity) ? "from_onboarding" : "from_settings", topic.label);
                executor.execute(() -> {
                    // Same request as above with the action "unsubscribe".
                    APIService.subscribeUnSubscribeTopics("unsubscribe",
                            Prefs.getFirebaseToken(), topic.id, new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    CustomProgress.getInstance().hideProgress();
                                    ((AppCompatActivity)context).runOnUiThread(() -> {
                                        // Cleared only here, on success. On failure the rebind
                                        // puts the switch back on, because isChecked is still
                                        // true.
                                        topic.isChecked = false;
                                        if (Constants.FEED_ADAPTER_INSTANCE != null) Constants.FEED_ADAPTER_INSTANCE.notifyDataSetChanged();
                                        notifyDataSetChanged();
                                        AnalyticsCollector.sendSegmentEvent("Push Notification Unsubscribe", Builders.buildJsonObject(jsonObjectBuilder -> {
                                            jsonObjectBuilder.put("name", isFromProfile ? "Profile" : "OnBoard");
                                            jsonObjectBuilder.put("medium", "none");
                                            jsonObjectBuilder.put("source", "direct");
                                            jsonObjectBuilder.put("content", topic.label);
                                        }));
                                    });
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                                    CustomProgress.getInstance().hideProgress();
                                    ((AppCompatActivity) context).runOnUiThread(() -> notifyDataSetChanged());
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    CustomProgress.getInstance().hideProgress();
                                    ((AppCompatActivity) context).runOnUiThread(() -> notifyDataSetChanged());
                                }
                            });

                });

            }
        }
    }
}
