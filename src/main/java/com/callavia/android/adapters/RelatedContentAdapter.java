/*
 * Renders a Block's related content items as bulleted titles, with both bullet and text in the
 * Block's text colour. Each bind builds a fresh spannable from the item's title and attaches a
 * BulletSpan. Tapping a row sends the item's url to whatever app handles ACTION_VIEW for it.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.models.Block;
import com.callavia.android.models.RelatedContent;

import java.util.List;

public class RelatedContentAdapter extends RecyclerView.Adapter<RelatedContentAdapter.RelatedContentViewHolder> {

    /**
     * Held by reference, not copied; changes to this list need a notify call before the rows
     * reflect them.
     */
    List<RelatedContent> related_content;
    Block block;
    Context context;
    /**
     * Reassigned on every bind and only used within that bind, so no state carries from one row to
     * the next.
     */
    SpannableStringBuilder mSSBuilder;

    public RelatedContentAdapter(List<RelatedContent> related_content, Block block, Context context) {
        this.related_content = related_content;
        this.block = block;
        this.context = context;
    }

    @NonNull
    @Override
    public RelatedContentAdapter.RelatedContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_related_content_view,parent,false);
        return new RelatedContentAdapter.RelatedContentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RelatedContentAdapter.RelatedContentViewHolder holder, int position) {

        RelatedContent relatedContent = related_content.get(position);

        // The span below covers index 0 to 1, so the title needs at least one character for that
        // range to be valid.
        mSSBuilder = new SpannableStringBuilder(relatedContent.title);
        holder.realatedCoverageItemTextView.setTextColor(block.getTextColor());

        // The constructor taking a bullet radius exists from API 28; here the gap is 20px and the
        // radius 10px, while older versions get the same gap and colour with the default radius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mSSBuilder.setSpan(
                    new BulletSpan(20,block.getTextColor(),10), 0,
                    1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            mSSBuilder.setSpan(
                    new BulletSpan(20,block.getTextColor()), 0,
                    1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.realatedCoverageItemTextView.setText(mSSBuilder);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is parsed as-is and the intent is started from the adapter's context.
                Intent intent =  new Intent(Intent.ACTION_VIEW, Uri.parse(relatedContent.url));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return related_content.size();
    }

    /**
     * Static because it needs nothing from the adapter; it only caches the single TextView.
     */
    public static class RelatedContentViewHolder extends RecyclerView.ViewHolder {
        protected TextView realatedCoverageItemTextView;

        public RelatedContentViewHolder(View itemView)
        {
            super(itemView);
            realatedCoverageItemTextView =  (TextView) itemView.findViewById(R.id.realatedCoverageItemTextView);
        }
    }
}
