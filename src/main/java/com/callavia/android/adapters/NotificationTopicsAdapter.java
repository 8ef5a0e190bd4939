/*
 * Shows a block's notification topics as rows with switches, and turns a hand-made switch change
 * into a subscribe or unsubscribe call for the device's Firebase token through APIService. The
 * constructor builds notification_topics once from Configuration.getNotificationTopics(), and
 * every row is bound from that list. If Prefs reports no registered token, a dialog first fetches
 * a token from FirebaseMessaging and registers it, then goes into the same subscribe path. On
 * success, the shared Topic objects in Configuration, the row's own entry and the object held in
 * Constants.NOTIFICATION_SLIDER_INSTANCE (through updateViews) are all set to the new state, so
 * other lists can show it too.
 */
package com.callavia.android.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.R;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Block;
import com.callavia.android.models.Notification_topic;
import com.callavia.android.models.Topic;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.CustomProgress;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class NotificationTopicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LayoutInflater inflater;
    List<Notification_topic> notification_topics;
    Context context;
    Block block;
    /**
     * Holds the holder made most recently by onCreateViewHolder; onBindViewHolder works on its own
     * parameter, not on this field.
     */
    NotificationViewHolder notificationViewHolder;
    /**
     * A single-thread executor runs the subscribe and unsubscribe calls one at a time, in the
     * order the switches were flipped.
     */
    ExecutorService executor;

    public NotificationTopicsAdapter(Context context, Block block) {
        executor = Executors.newSingleThreadExecutor();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.block = block;
        // The row list is built only here, so later changes reach rows only through the isChecked
        // writes in subscribe and updateViews.
        checkNotification();
    }

    /**
     * Makes new Notification_topic rows rather than reusing the Topic objects, and takes the
     * checked state from the configured Topic in both branches. With an empty block list, every
     * configured topic becomes a row. Otherwise a row is made for each match between a configured
     * label and a block topic name, in configured order: configured [A, B, C] with block [C, A]
     * gives rows A then C.
     */
    private void checkNotification() {
        notification_topics = new ArrayList<>();
        List<Topic> allTopics = Configuration.getNotificationTopics();
        if (block.notification_topics.size() == 0) {
            for (int i = 0; i < allTopics.size(); i++) {
                Notification_topic notification_topic = new Notification_topic();
                notification_topic.id = allTopics.get(i).id;
                notification_topic.topic = allTopics.get(i).label;
                notification_topic.isChecked = allTopics.get(i).isChecked;
                notification_topics.add(notification_topic);
            }
        } else {
            for (int i = 0; i < allTopics.size(); i++) {
                for (int j = 0; j < block.notification_topics.size(); j++) {
                    // The label match is exact and case-sensitive, so a block topic with no
                    // matching configured label produces no row.
                    if (allTopics.get(i).label.equals(block.notification_topics.get(j).topic)) {
                        Notification_topic notification_topic = new Notification_topic();
                        notification_topic.id = allTopics.get(i).id;
                        notification_topic.topic = block.notification_topics.get(j).topic;
                        notification_topic.isChecked = allTopics.get(i).isChecked;
                        notification_topics.add(notification_topic);
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.adapter_notification, parent, false);
        notificationViewHolder = new NotificationViewHolder(view);
        return notificationViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Notification_topic notification_topic = notification_topics.get(position);
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
        notificationViewHolder.textView.setText(notification_topic.topic);
        notificationViewHolder.toggleButton.setChecked(notification_topic.isChecked);
        // Both branches set the divider, because a recycled holder may have hidden it on an
        // earlier bind. Only the final row, where position equals size - 1, has no divider.
        if (notification_topics.size() - 1 == position) {
            notificationViewHolder.mDividerLine.setVisibility(View.GONE);
        } else {
            notificationViewHolder.mDividerLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than failing if the list has not been built.
        return notification_topics != null ? notification_topics.size() : 0;
    }

    /**
     * The listener is set once per holder and reads the adapter position when the event fires, so
     * it acts on whichever row the holder shows at that moment.
     */
    private class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        SwitchMaterial toggleButton;
        View mDividerLine;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_title);
            toggleButton = itemView.findViewById(R.id.button_subscribe);
            mDividerLine = itemView.findViewById(R.id.view_divder_line);
            toggleButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                // setChecked calls from binding or from the dialog's reset also fire this
                // listener, but then the button is not pressed, so only a touch gets through.
                // NO_POSITION covers a holder whose row has been removed or has not been laid out
                // yet.
                if (compoundButton.isPressed() && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (!Prefs.isFirebaseTokenRegistered()) {
                        showNotRegisteredDialog(isChecked, notification_topics.get(getAbsoluteAdapterPosition()), compoundButton);
                    } else {
                        subscribe(isChecked, notification_topics.get(getAbsoluteAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Called from outside to mirror a change made elsewhere. It matches the first row whose topic
     * name equals topicName exactly, sets its isChecked and rebinds just that row. A null name, an
     * empty list or no match changes nothing.
     */
    public void updateViews(String topicName, boolean isChecked) {
        if (notification_topics != null && notification_topics.size() > 0) {
            for (int i = 0; i < notification_topics.size(); i++) {
                if (topicName != null && notification_topics.get(i).topic != null && notification_topics.get(i).topic.equals(topicName)) {
                    notification_topics.get(i).isChecked = isChecked;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * The Yes path runs three steps in order: fetch a token, register it with the backend, then
     * subscribe with the state the user asked for. On a failed fetch, a failed registration or a
     * No, the switch is turned off. The row's isChecked is not touched, so a later rebind shows
     * the stored state again.
     */
    private void showNotRegisteredDialog(boolean isChecked, Notification_topic notification_topic, CompoundButton compoundButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.not_registered_firebase_message);
        // The dialog cannot be dismissed without a choice, so one of the two buttons always
        // decides what the switch ends up showing.
        builder.setCancelable(false);
        // add a button
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.e("Error", "Firebase Token");
                                compoundButton.setChecked(false);
                                return;
                            }
                            // Get new FCM registration token
                            String token = task.getResult();
                            APIService.registerADeviceToFirebase(token, new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    // The token is saved only after the server accepts it, and is
                                    // then read back by subscribe through
                                    // Prefs.getFirebaseToken().
                                    Prefs.setFirebaseToken(token);
                                    subscribe(isChecked, notification_topic);
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                    throwable.printStackTrace();
                                    compoundButton.setChecked(false);
                                }
                            });
                        }
                    });
        });

        builder.setNegativeButton(R.string.no, (dialog, which) -> {
            compoundButton.setChecked(false);
        });
        // create and show the alert dialog
        builder.show();
    }

    /**
     * Both branches show a blocking progress dialog and hide it in onSuccess and in onFailure. On
     * failure the stored state is left unchanged and the rows are bound again, so the switch
     * shows it.
     */
    private void subscribe(boolean isChecked, Notification_topic notification_topic) {
        if (isChecked) {
            AnalyticsCollector.sendGoogleEvent("tn_notification_opt_in", "from_card", notification_topic.topic);
            // The please-wait dialog stays up until one of the handler callbacks below hides it.
            CustomProgress.getInstance().showProgress(context, context.getString(R.string.please_wait), false);
            // Each callback that touches the list or notifies the adapter goes through
            // runOnUiThread. Because of that, context must be an AppCompatActivity, or the cast
            // throws.
            executor.execute(() -> {
                APIService.subscribeUnSubscribeTopics("subscribe", Prefs.getFirebaseToken(), notification_topic.id, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        ((AppCompatActivity) context).runOnUiThread(() -> {
                            List<Topic> allTopics = Configuration.getNotificationTopics();
                            for (int i = 0; i < allTopics.size(); i++) {
                                // Ids are compared without regard to case, and every matching
                                // configured Topic is marked. That way a row list built later by
                                // checkNotification starts out checked.
                                if (allTopics.get(i).id.equalsIgnoreCase(notification_topic.id))
                                    allTopics.get(i).isChecked = true;
                            }
                            // The row entry is a separate copy made in checkNotification, so it
                            // has to be set as well as the configured Topic.
                            notification_topic.isChecked = true;
                            if (Constants.NOTIFICATION_SLIDER_INSTANCE != null)
                                Constants.NOTIFICATION_SLIDER_INSTANCE.updateViews(notification_topic.topic, true);
                            // Rebinds every row, so the switch shows the value just stored.
                            notifyDataSetChanged();
                            CustomProgress.getInstance().hideProgress();
                        });
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        // Handles an error response with a JSON body. The overload below handles a
                        // plain-text body, and both do the same thing.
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
        } else {
            // Mirrors the subscribe branch: the action string is "unsubscribe", and on success
            // both the configured topics and the row are set to false.
            CustomProgress.getInstance().showProgress(context, context.getString(R.string.please_wait), false);
            AnalyticsCollector.sendGoogleEvent("tn_notification_opt_out", "from_card", notification_topic.topic);
            executor.execute(() -> {
                APIService.subscribeUnSubscribeTopics("unsubscribe", Prefs.getFirebaseToken(),
                        notification_topic.id, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                ((AppCompatActivity) context).runOnUiThread(() -> {
                                    List<Topic> allTopics = Configuration.getNotificationTopics();
                                    for (int i = 0; i < allTopics.size(); i++) {
                                        if (allTopics.get(i).id.equalsIgnoreCase(notification_topic.id))
                                            allTopics.get(i).isChecked = false;
                                    }
                                    // The row's copy is cleared separately from the configured
                                    // Topic objects above.
                                    notification_topic.isChecked = false;
                                    if (Constants.NOTIFICATION_SLIDER_INSTANCE != null)
                                        Constants.NOTIFICATION_SLIDER_INSTANCE.updateViews(notification_topic.topic, false);
                                    notifyDataSetChanged();
                                    CustomProgress.getInstance().hideProgress();
                                });
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                // Nothing stored has changed, so a rebind puts the switch back to
                                // its last confirmed state.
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
