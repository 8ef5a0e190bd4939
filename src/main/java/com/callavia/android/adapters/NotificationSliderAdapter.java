/*
 * Shows a block's notification topics as a row of switches and subscribes or unsubscribes the
 * device when the user flips one. At construction it builds its own list of Notification_topic
 * copies from Configuration.getNotificationTopics(), filtered by the topics the block names. Later
 * changes to the shared list therefore reach it only through subscribe or updateViews. A tap first
 * checks whether a Firebase token is registered; if not, a dialog offers to fetch and register
 * one, and subscribe runs only after that succeeds. subscribe queues the request on a
 * single-thread executor. On success it writes the new state to the shared topics, to this
 * adapter's copy and to the adapter in Constants.NOTIFICATION_TOPICS_INSTANCE.
 */
package com.callavia.android.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * context must be an AppCompatActivity for the runOnUiThread casts in the response handlers, and
 * it is also used to build the AlertDialog.
 */
public class NotificationSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LayoutInflater inflater;
    Context context;
    /**
     * Copies, not the shared Topic objects. Their isChecked is set when the list is built and
     * afterwards changes only through subscribe and updateViews.
     */
    List<Notification_topic> notification_topics;
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Supplies both the topic filter and the background tint of every row.
     */
    Block block;

    public NotificationSliderAdapter(Context context, Block block) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.block = block;
        // Builds notification_topics before any bind, since onBindViewHolder indexes it directly.
        checkNotification();
    }

    // Uses all configured topics when the block names none, otherwise only the configured topics the block names
    private void checkNotification() {
        // A new list on each call. block.notification_topics must not be null, since its size is
        // read.
        notification_topics = new ArrayList<>();
        List<Topic> topics = Configuration.getNotificationTopics();
        // Example: a block with no names and three configured topics gives three rows, each
        // copying the id, the label and isChecked.
        if (block.notification_topics.size() == 0) {
            for (int i = 0; i < topics.size(); i++) {
                Notification_topic nt = new Notification_topic();
                nt.id = topics.get(i).id;
                nt.topic = topics.get(i).label;
                nt.isChecked = topics.get(i).isChecked;
                notification_topics.add(nt);
            }
        } else {
            // Row order follows the configured topics, not the block's list. Example: configured
            // [A, B, C] with a block naming [C, A, X] gives rows A then C. X has no configured
            // topic and is dropped, and a name listed twice in the block gives two rows.
            for (int i = 0; i < topics.size(); i++) {
                for (int j = 0; j < block.notification_topics.size(); j++) {
                    // Names must equal the configured label exactly, case included.
                    if (topics.get(i).label.equals(block.notification_topics.get(j).topic)) {
                        Notification_topic nt = new Notification_topic();
                        nt.id = topics.get(i).id;
                        nt.topic = block.notification_topics.get(j).topic;
                        if (topics.get(i).isChecked) nt.isChecked = true;
                        else nt.isChecked = false;
                        notification_topics.add(nt);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_notification_slider, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Notification_topic notification_topic = notification_topics.get(position);
        NotificationViewHolder notificationViewHolder = ((NotificationViewHolder) holder);
        notificationViewHolder.textView.setText(notification_topic.topic);
        notificationViewHolder.textView.setTextColor(Configuration.getBlockTextColor());

        // Tints the row's root view with the block's color. It is set on every bind because
        // holders are reused.
        notificationViewHolder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));

        // setChecked here fires the switch listener, which ignores the call because the switch is
        // not pressed.
        if (notification_topic.isChecked) notificationViewHolder.toggleButton.setChecked(true);
        else notificationViewHolder.toggleButton.setChecked(false);
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list was never built.
        return (notification_topics != null) ? notification_topics.size() : 0;
    }

    /**
     * Updates the first row whose name equals topicName and redraws only that row with
     * notifyItemChanged. A null name or no match changes nothing. Example: with rows [A, B],
     * updateViews("B", true) checks row 1 and redraws position 1.
     */
    public void updateViews(String topicName, boolean isEnable) {
        if (notification_topics != null && notification_topics.size() > 0) {
            for (int i = 0; i < notification_topics.size(); i++) {
                if (topicName != null && notification_topics.get(i).topic != null && notification_topics.get(i).topic.equals(topicName)) {
                    notification_topics.get(i).isChecked = isEnable;
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    private class NotificationViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        SwitchMaterial toggleButton;
        View mainView;

        public NotificationViewHolder(View view) {
            super(view);
            // mainView is the row's root, the same view as itemView, and onBindViewHolder tints
            // it.
            mainView = view;
            textView = itemView.findViewById(R.id.tv_title);
            toggleButton = itemView.findViewById(R.id.button_subscribe);
            toggleButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                // Only user taps pass this check. The setChecked calls made during binding and by
                // the dialog leave isPressed false, so they do nothing.
                if (compoundButton.isPressed() && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                    // With no registered token the request waits until the dialog is answered,
                    // while the switch already shows the new state.
                    if (!Prefs.isFirebaseTokenRegistered()) {
                        // The position is read at tap time; a tap while the holder has no
                        // position (-1) is ignored above.
                        showNotRegisteredDialog(isChecked, notification_topics.get(getAbsoluteAdapterPosition()), compoundButton);
                    } else {
                        subscribe(isChecked, notification_topics.get(getAbsoluteAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick Yes or No. Choosing No, a failed token
     * fetch, or a failed registration with a JSON error each turn the switch off with
     * setChecked(false), and the model is left unchanged.
     */
    private void showNotRegisteredDialog(boolean isChecked, Notification_topic notification_topic, CompoundButton button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.not_registered_firebase_message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            // Yes fetches the device's Firebase token asynchronously; registration starts only
            // once that task completes successfully.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            Log.e("Error", "Firebase Token");
                            button.setChecked(false);
                            return;
                        }
                        String token = task.getResult();
                        // The token is stored only after the server registers it. The original tap
                        // is then replayed through subscribe with the same isChecked and topic.
                        APIService.registerADeviceToFirebase(token, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                Prefs.setFirebaseToken(token);
                                subscribe(isChecked, notification_topic);
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                throwable.printStackTrace();
                                button.setChecked(false);
                            }
                        });
                    });
        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> button.setChecked(false));
        builder.show();
    }

    /**
     * Sends the request for one topic. On success it updates the configured topic that has the
     * same id (case is ignored), this adapter's copy, and NotificationAdapter through updateViews,
     * which matches by name. On failure it hides the progress dialog and binds the rows again, so
     * the switch goes back to the state the server still has.
     */
    private void subscribe(boolean isChecked, Notification_topic notification_topic) {
        // isChecked is the switch's new state: true sends "subscribe" and false sends
        // "unsubscribe", each with the stored token and the topic id.
        if (isChecked) {
            // The "from_card" source sets these events apart from the list screen's
            // "from_onboarding" and "from_settings".
            AnalyticsCollector.sendGoogleEvent("tn_notification_opt_in",
                    "from_card", notification_topic.topic);
            CustomProgress.getInstance().showProgress(context, context.getString(R.string.please_wait), false);
            executor.execute(() -> {
                APIService.subscribeUnSubscribeTopics("subscribe",
                        Prefs.getFirebaseToken(), notification_topic.id, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                ((AppCompatActivity) context).runOnUiThread(() -> {
                                    List<Topic> notificationTopics = Configuration.getNotificationTopics();
                                    // Every configured topic whose id matches, ignoring case, is
                                    // set; the loop does not stop at the first match.
                                    for (int i = 0; i < notificationTopics.size(); i++) {
                                        if (notificationTopics.get(i).id.equalsIgnoreCase(notification_topic.id))
                                            notificationTopics.get(i).isChecked = true;
                                    }
                                    // notification_topic is the same object held in
                                    // notification_topics, so the rebind below shows it checked.
                                    notification_topic.isChecked = true;
                                    if (Constants.NOTIFICATION_TOPICS_INSTANCE != null)
                                        Constants.NOTIFICATION_TOPICS_INSTANCE.updateViews(notification_topic.topic, true);
                                    notifyDataSetChanged();
                                    // The dialog is hidden last, inside the UI runnable, after all
                                    // updates. The failure handlers hide it before posting the
                                    // rebind.
                                    CustomProgress.getInstance().hideProgress();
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
        } else {
            CustomProgress.getInstance().showProgress(context, context.getString(R.string.please_wait), false);
            AnalyticsCollector.sendGoogleEvent("tn_notification_opt_out",
                    "from_card", notification_topic.topic);
            executor.execute(() -> {
                APIService.subscribeUnSubscribeTopics("unsubscribe",
                        Prefs.getFirebaseToken(), notification_topic.id, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                ((AppCompatActivity) context).runOnUiThread(() -> {
                                    // Mirrors the subscribe success path with false: the shared
                                    // topics by id, then the local copy, then the other adapter by
                                    // name.
                                    List<Topic> notificationTopics = Configuration.getNotificationTopics();
                                    for (int i = 0; i < notificationTopics.size(); i++) {
                                        if (notificationTopics.get(i).id.equalsIgnoreCase(notification_topic.id))
                                            notificationTopics.get(i).isChecked = false;
                                    }
                                    notification_topic.isChecked = false;
                                    if (Constants.NOTIFICATION_TOPICS_INSTANCE != null)
                                        Constants.NOTIFICATION_TOPICS_INSTANCE.updateViews(notification_topic.topic, false);
                                    notifyDataSetChanged();
                                    // As on the subscribe path, the progress dialog is dismissed
                                    // only after every view has been told to rebind.
                                    CustomProgress.getInstance().hideProgress();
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
