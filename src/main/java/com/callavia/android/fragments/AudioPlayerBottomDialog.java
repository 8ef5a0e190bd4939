/*
 * Drives the audio sheet for the ExoPlayer and card queue that create() supplies, and keeps its
 * controls in step with playback. Play taps go out as a CARD_ASSET_AUDIO broadcast, which the
 * sheet's own receiver also hears so it can refresh the play icon. A Player.Listener reacts to
 * readiness and to the end of a track, and a runnable that reposts itself moves the seek bar every
 * 100 ms. The queue field refers to the caller's own list, and the sheet reorders, trims and walks
 * that list in place. updateView() binds every control to currentCard, so it must run after the
 * view exists and again whenever the current card changes.
 */
package com.callavia.android.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.databinding.DialogAudioPlayerBinding;
import com.callavia.android.databinding.ItemAudioDialogBinding;
import com.callavia.android.models.Card;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Bottom sheet controlling a shared ExoPlayer plus a reorderable queue of audio cards. The player
 * and queue list are handed in through create(), not arguments, so a recreated instance has them
 * null and closes.
 */
public class AudioPlayerBottomDialog extends BottomSheetDialogFragment {

    private DialogAudioPlayerBinding binding;
    private ExoPlayer audioPlayer;

    private CardListener cardListener;
    private final Handler handler = new Handler();
    private Card currentCard;
    private ArrayList<Card> cards;
    private ItemTouchHelper touchHelper;

    /**
     * Only the ACTION_PLAY extra matters here, and the icon is read back from isPlaying() instead
     * of being flipped.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if ("ACTION_PLAY".equals(bundle.getString("action"))) {
                if (audioPlayer != null) {
                    updatePlayButton();
                }
            }
        }
    };

    /**
     * Copies the playback position into the seek bar and the position label, then reposts itself
     * 100 ms later; once audioPlayer is null the chain stops. Each direct call to run() starts its
     * own chain, and removeCallbacks in onDismiss clears every pending copy at once.
     */
    private final Runnable seekBarUpdater = new Runnable() {
        @Override
        public void run() {
            if (audioPlayer != null) {
                try {
                    binding.seekBar.setProgress((int) audioPlayer.getCurrentPosition());
                    binding.tvPosition.setText(formatMillis((int) audioPlayer.getCurrentPosition()));
                    handler.postDelayed(this, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                handler.removeCallbacks(seekBarUpdater);
            }
        }
    };

    /**
     * Formats milliseconds as minutes and seconds with no hour field: 75,500 ms gives 75 s and
     * "01:15", and 3,725,000 ms gives "62:05". Zero or negative input gives "00:00".
     */
    private String formatMillis(int millis) {
        if (millis > 0) {
            int totalSecs = millis / 1000;
            int minutes = (totalSecs / 60);
            int seconds = totalSecs % 60;
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
        return "00:00";
    }

    /**
     * The fields are set before show(), whose fragment transaction commits later, so onCreateView
     * already sees the player and the queue. The sheet is returned so that a later track can be
     * handed to setNewCard.
     */
    public static AudioPlayerBottomDialog create(ExoPlayer audioPlayer, Card card, ArrayList<Card> cards, FragmentManager fragmentManager, CardListener cardListener) {
        AudioPlayerBottomDialog audioPlayerDialog = new AudioPlayerBottomDialog();
        audioPlayerDialog.audioPlayer = audioPlayer;
        audioPlayerDialog.currentCard = card;
        audioPlayerDialog.cards = cards;
        audioPlayerDialog.cardListener = cardListener;
        audioPlayerDialog.show(fragmentManager, "audio_player");
        AnalyticsCollector.sendScreenEvent("Player (Audio)");
        return audioPlayerDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (audioPlayer == null) {
            dismiss();
            return null;
        }
        binding = DialogAudioPlayerBinding.inflate(inflater, container, false);
        binding.getRoot().setBackgroundColor(Configuration.getBlockBackgroundColor());
        // The listener is added here and removed in onDismiss. Its STATE_READY branch fills in
        // values that depend on the duration once that duration is known.
        audioPlayer.addListener(listener);
        updatePlayButton();
        binding.ivPlay.setOnClickListener(v -> requireContext().sendBroadcast(new Intent("CARD_ASSET_AUDIO")
                .putExtra("action", "ACTION_PLAY")));
        // The seek bar range and the length label use milliseconds, which match the positions that
        // seekBarUpdater writes and that seekTo receives.
        binding.seekBar.setMax((int) audioPlayer.getDuration());
        binding.tvLength.setText(formatMillis((int) audioPlayer.getDuration()));
        seekBarUpdater.run();
        updateView();
        return binding.getRoot();
    }

    /**
     * Swaps in a new player and card on a sheet whose view already exists. The play button loses
     * its click handler and shows a loading animation until the listener sees STATE_READY, which
     * clears the animation and restores the handler.
     */
    public void setNewCard(ExoPlayer audioPlayer, Card card) {
        this.audioPlayer = audioPlayer;
        currentCard = card;
        audioPlayer.addListener(listener);
        binding.ivPlay.setOnClickListener(null);
        Utility.setProgressAnimation(requireActivity(), binding.ivPlay);
        updateView();
    }

    /**
     * Binds every view to currentCard, builds a new queue adapter and drag helper, then starts a
     * fresh description request. It runs on creation, from setNewCard and when a queue row is
     * tapped.
     */
    private void updateView() {
        binding.tvTitle.setText(currentCard.title == null ? "" : currentCard.title);
        binding.tvTitle.setTextColor(Configuration.getDefaultTextColor());
        binding.tvSource.setText(currentCard.source == null ? "" : currentCard.source);
        binding.tvSource.setVisibility(Configuration.getSourceVisibility());
        binding.tvSource.setTextColor(Configuration.getDefaultTextColor());
        binding.tvDescription.setTextColor(Configuration.getDefaultTextColor());
        binding.tvPosition.setTextColor(Configuration.getDefaultTextColor());
        binding.tvLength.setTextColor(Configuration.getDefaultTextColor());
        if (currentCard.thumbnail == null) {
            binding.ivThumb.setImageResource(R.drawable.audio_bg);
        } else {
            Picasso.get().load(currentCard.thumbnail).into(binding.ivThumb);
        }

        binding.clMain.setOnClickListener(v -> dismiss());

        binding.seekBar.setProgressTintList(ColorStateList.valueOf(Configuration.getBlockAccentColor()));
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only drags by the user seek. The progress set by seekBarUpdater arrives with
            // fromUser false, so it does not feed back into the player.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (audioPlayer != null) {
                    if (fromUser) audioPlayer.seekTo(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.tvForward.setOnClickListener(v -> {
            if (audioPlayer.getCurrentPosition() + 15 >= audioPlayer.getDuration())
                audioPlayer.seekTo(audioPlayer.getDuration() * 1000);
            else
                audioPlayer.seekTo(audioPlayer.getCurrentPosition() + 15000);
        });
        binding.tvBack.setOnClickListener(v -> audioPlayer.seekTo(audioPlayer.getCurrentPosition() - 15000));

        binding.ivShare.setOnClickListener(v -> Utility.getInstance().shareArticle(currentCard, requireContext()));

        updateBookmark();
        binding.ivBookmark.setOnClickListener(v -> {
            // The icon is read back from the database after the toggle, not flipped locally.
            DbUtil.toggleBookmark(currentCard);
            updateBookmark();
        });
        binding.rvCards.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvCards.setAdapter(new CardAdapter());

        // Drag up/down to reorder the queue; swiping is disabled
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // The dragged card is taken out and put back at the target index, so the list
                // order follows the rows. The positions read here are still the ones from before
                // the move, because notifyItemMoved comes afterwards. For example, dragging row 0
                // onto row 2 turns [A, B, C] into [B, C, A].
                Card dragged = cards.get(viewHolder.getAbsoluteAdapterPosition());
                cards.remove(dragged);
                cards.add(target.getAbsoluteAdapterPosition(), dragged);
                binding.rvCards.getAdapter().notifyItemMoved(viewHolder.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        touchHelper.attachToRecyclerView(binding.rvCards);

        // The description comes from the API by the card's uuid, not from the card object.
        loadDescription(currentCard.uuid);
    }

    /**
     * The bookmark state is looked up by uuid on every call.
     */
    private void updateBookmark() {
        binding.ivBookmark.setImageResource(DbUtil.isBookmarked(currentCard.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
    }

    /**
     * Needs audioPlayer to be set. The receiver and onCreateView check for it before calling here.
     */
    private void updatePlayButton() {
        binding.ivPlay.setImageResource(audioPlayer.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A sheet without a player is neither sized nor registered, which matches the check in
        // onDismiss.
        if (audioPlayer == null) return;
        Dialog dialog = getDialog();
        BottomSheetBehavior bottomSheetBehavior;
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

            // Makes the sheet as tall as the display and opens it fully expanded.
            layoutParams.height = getWindowHeight();
            bottomSheet.setLayoutParams(layoutParams);
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // The receiver is registered here and unregistered in onDismiss.
        requireContext().registerReceiver(broadcastReceiver, new IntentFilter("CARD_ASSET_AUDIO"));
    }

    /**
     * Fetches the article by id and shows its summary. It falls back to the no-description text
     * when the summary is empty, when the JSON has no summary field (getString throws), or when
     * the request fails.
     */
    public void loadDescription(String articleId) {
        APIService.getArticle(articleId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    binding.progressBar.setVisibility(View.GONE);
                    String summary = response.getString("summary");
                    binding.tvDescription.setText(summary.isEmpty() ? getString(R.string.no_description) : summary);
                } catch (Exception e) {
                    binding.tvDescription.setText(R.string.no_description);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                try {
                    Log.d("TAG", String.valueOf(response));
                    binding.tvDescription.setText(R.string.no_description);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // A sheet recreated without its player set none of them up.
        if (audioPlayer != null) {
            requireContext().unregisterReceiver(broadcastReceiver);
            handler.removeCallbacks(seekBarUpdater);
            audioPlayer.removeListener(listener);
        }
        super.onDismiss(dialog);
    }

    /**
     * Returns the full display height in pixels, read from the hosting activity's default display.
     */
    private int getWindowHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * The getActivity() check skips all updates once the sheet is detached from its activity.
     */
    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Player.Listener.super.onPlaybackStateChanged(playbackState);
            Activity activity = getActivity();
            if (activity == null) return;
            if (playbackState == Player.STATE_READY) {
                // 100 ms after readiness, clears the loading animation that setNewCard started and
                // shows play or pause.
                binding.ivPlay.postDelayed(() -> {
                    binding.ivPlay.clearAnimation();
                    updatePlayButton();
                }, 100);
                // The seek bar range, the length label and the play click are set again here,
                // because the duration becomes known at this point, and the position updates start
                // again.
                binding.seekBar.setMax((int) audioPlayer.getDuration());
                binding.ivPlay.setOnClickListener(v -> requireContext().sendBroadcast(new Intent("CARD_ASSET_AUDIO")
                        .putExtra("action", "ACTION_PLAY")));
                binding.tvLength.setText(formatMillis((int) audioPlayer.getDuration()));
                seekBarUpdater.run();
            } else if (playbackState == Player.STATE_ENDED) {
                // At the end of a track, currentCard moves to the next queue entry, or the sheet
                // closes when the card is the last one. indexOf gives -1 for a card that is no
                // longer in the list, which selects the first entry; an empty list dismisses the
                // sheet.
                int index = cards.indexOf(currentCard);
                if (index < cards.size() - 1) {
                    currentCard = cards.get(index + 1);
                } else {
                    dismiss();
                }
            }
        }
    };

    /**
     * Is told which queue card the user tapped, before the sheet switches to it.
     */
    public interface CardListener {
        void onCardChanged(Card card);
    }

    private class CardAdapter extends RecyclerView.Adapter<CardHolder> {

        @NonNull
        @Override
        public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CardHolder(ItemAudioDialogBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CardHolder holder, int position) {
            // The current card's row is marked and has no remove control, so the card being shown
            // cannot be removed from the queue.
            Card card = cards.get(position);
            if (card.thumbnail == null) {
                holder.binding.ivThumb.setImageResource(R.drawable.audio_bg);
            } else {
                Picasso.get().load(card.thumbnail).into(holder.binding.ivThumb);
            }
            holder.binding.tvTitle.setText(card.title);
            holder.binding.vSelected.setVisibility(card.equals(currentCard) ? View.VISIBLE : View.GONE);
            holder.binding.ivRemove.setVisibility(card.equals(currentCard) ? View.GONE : View.VISIBLE);
            holder.binding.ivRemove.setOnClickListener(v -> {
                // Removes the card from the shared list and redraws every row.
                cards.remove(card);
                notifyDataSetChanged();
            });
            holder.itemView.setOnClickListener(v -> {
                // The listener is notified first. Then the tapped card becomes current and the
                // whole sheet is bound again, which includes a new adapter.
                cardListener.onCardChanged(card);
                currentCard = card;
                updateView();
            });
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }


    /**
     * Holds the row binding so that onBindViewHolder can reach the row's views.
     */
    private static class CardHolder extends RecyclerView.ViewHolder {

        ItemAudioDialogBinding binding;

        public CardHolder(ItemAudioDialogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
