/*
 * Feeds a RecyclerView that shows one article as a vertical list of content blocks, each an
 * ArticleContents whose asset type picks a row layout. getItemViewType maps the asset type to a
 * numeric view type, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * it with text, images, WebViews, nested fragments or a banner ad, taking sizes from Prefs and
 * colors from Configuration. setContinueReading appends extra rows to the same list and records
 * where they begin in continueReadingIndex, which getItemViewType and onBindViewHolder check
 * before the asset type. Some rows fetch more data from APIService and write it into their views
 * when the response arrives. Depending on the row, binding casts the context to AppCompatActivity,
 * ArticleDetailActivity, BaseActivity or Activity, so it must be an activity of those types.
 */
package com.callavia.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.activities.BaseActivity;
import com.callavia.android.components.ArticleSliderComponent;
import com.callavia.android.components.ArticleSliderElement;
import com.callavia.android.databinding.ArticleAssetFragmentBinding;
import com.callavia.android.databinding.ArticleCollectionHolderBinding;
import com.callavia.android.databinding.ItemRelatedContentBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.ArticleContents;
import com.callavia.android.models.SearchItem;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.CustomWebViewClient;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.HTMLHelper;
import com.callavia.android.utilities.ScrollableWebView;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Marker stored in ArticleContents.type on the rows that setContinueReading appends, so
     * onBindViewHolder can tell them from article blocks.
     */
    private static final String TYPE_CONTINUE = "continue";
    private final LayoutInflater inflator;
    /**
     * Receives taps on continue-reading rows through RelatedContentViewHolder.onClick; callers
     * assign it directly, and when it is null those taps do nothing.
     */
    public RelatedContentClickListener listener;
    /**
     * Used for inflation, string resources and the activity casts during binding, so it has to be
     * the hosting activity.
     */
    Context context;
    /**
     * Held by reference, not copied, so setContinueReading's appends also change the caller's
     * list.
     */
    List<ArticleContents> contentList;
    /**
     * Items given to setContinueReading; onBindViewHolder matches each continue row to one of
     * these by id.
     */
    List<SearchItem> continueReadingItems;
    /**
     * Position of the first continue-reading row, or -1 while none have been appended; every
     * position at or after it is bound as view type 1.
     */
    int continueReadingIndex = -1;
    int widthPixels = 0;
    /**
     * Selects collection body text color instead of article text color in getMainTextColor.
     */
    private boolean isCollection = false;


    /**
     * Builds an adapter that colors its text as an article.
     */
    public ArticleDetailAdapter(Context context, List<ArticleContents> article) {
        inflator = LayoutInflater.from(context);
        this.context = context;
        this.contentList = article;
    }

    /**
     * Same as the two-argument constructor, with isCollection switching the main text color to the
     * collection palette.
     */
    public ArticleDetailAdapter(Context context, List<ArticleContents> article, boolean isCollection) {
        inflator = LayoutInflater.from(context);
        this.context = context;
        this.contentList = article;
        this.isCollection = isCollection;
    }


    /**
     * Maps view types from getItemViewType to layouts: 1 continue-reading row, 4 image, 6 asset
     * box, 7 list, 8 related, 9 banner ad, 10 media slider fragment, 11 collection. Any other
     * value, including 3 (text), 5 (paragraph) and -1 (unknown or null asset type), falls to the
     * last branch and gets a TextViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View v = inflator.inflate(R.layout.row_article, parent, false);
            return new ArticleViewHolder(v);
        } else if (viewType == 1) {
            ItemRelatedContentBinding binding = ItemRelatedContentBinding.inflate(inflator, parent, false);
            return new RelatedContentViewHolder(binding);
        } else if (viewType == 4) {
            View v = inflator.inflate(R.layout.article_asset_image, parent, false);
            return new ImageViewHolder(v);
        } else if (viewType == 6) {
            View v = inflator.inflate(R.layout.article_asset_box_view, parent, false);
            return new AssetBoxViewHolder(v);
        } else if (viewType == 7) {
            View v = inflator.inflate(R.layout.article_list_item, parent, false);
            return new ListViewHolder(v);
        } else if (viewType == 8) {
            View v = inflator.inflate(R.layout.article_asset_related, parent, false);
            return new RelatedViewHolder(v);
        }else if (viewType == 9) {
            View v = inflator.inflate(R.layout.card_banner_ads, parent, false);
            return new BannerViewHolder(v);
        }else if (viewType == 10) {
            ArticleAssetFragmentBinding binding = ArticleAssetFragmentBinding.inflate(inflator, parent, false);
            return new FragmentViewHolder(binding);
        } else if (viewType == 11) {
            ArticleCollectionHolderBinding binding = ArticleCollectionHolderBinding.inflate(inflator, parent, false);
            return new CollectionViewHolder(binding);
        } else {
            View v = inflator.inflate(R.layout.article_asset_text, parent, false);
            return new TextViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The position is re-read from the holder; it is used both to pick the item and to decide
        // whether this row is a continue-reading row.
        ArticleContents contents = contentList.get(holder.getAbsoluteAdapterPosition());

        // Rows from continueReadingIndex on are the appended "continue reading" items
        if (continueReadingIndex != -1 && holder.getAbsoluteAdapterPosition() >= continueReadingIndex) {
            // The cast holds because getItemViewType returns 1 for the same positions, so these
            // rows were created as RelatedContentViewHolder.
            RelatedContentViewHolder relatedContentViewHolder = (RelatedContentViewHolder) holder;
            relatedContentViewHolder.binding.tvTitle.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue());
            relatedContentViewHolder.binding.tvListHeader.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(18));
            relatedContentViewHolder.binding.tvTitle.setTextColor(Configuration.getEmbeddedTextColor());
            relatedContentViewHolder.binding.tvListHeader.setTextColor(Configuration.getBlockTitleColor());
            relatedContentViewHolder.binding.tvDate.setTextColor(getMainTextColor());
            relatedContentViewHolder.binding.ibSave.setColorFilter(getMainTextColor());
            relatedContentViewHolder.binding.ibShare.setColorFilter(getMainTextColor());

            // Only rows tagged by setContinueReading are bound here; other rows past the boundary
            // keep the styling set above and no item data.
            if (contents.type.equals(TYPE_CONTINUE)) {

                // The row is found by matching its assetId against the item ids. isFirst comes
                // from the item's index in continueReadingItems, so only the first item's row
                // shows the Continue Reading header. If two items share an id, the row is bound
                // more than once and the last match wins.
                for (int j = 0; j < continueReadingItems.size(); j++) {
                    SearchItem s = continueReadingItems.get(j);
                    if (s.id.equals(contents.assetId)) relatedContentViewHolder.bindItem(s, TYPE_CONTINUE, j == 0);
                }
            }
        } else {
            // View type 3 comes from asset type "text": the row shows the title in the bold view,
            // or the byline in the label view when there is no title.
            if (holder.getItemViewType() == 3) {
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.textViewTitle.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue());
                textViewHolder.textViewLabel.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue());
                textViewHolder.textViewTitle.setTextColor(getMainTextColor());
                textViewHolder.textViewLabel.setLinkTextColor(Configuration.getArticleLinkColor());
                textViewHolder.textViewLabel.setTextColor(getMainTextColor());

                 // With no title the byline takes the label view. Otherwise the label's visibility
                 // is not touched and stays as the layout or an earlier bind left it.
                 if (contents.title == null) {
                    textViewHolder.textViewLabel.setVisibility(View.VISIBLE);
                    textViewHolder.textViewTitle.setVisibility(View.GONE);
                    textViewHolder.textViewLabel.setText(contents.byline);
                
                } else {
                    textViewHolder.textViewTitle.setVisibility(View.VISIBLE);
                    String htmlAsSpanned = Html.fromHtml(contents.title).toString();
                    // The raw title string is set, so any markup in it appears as literal text.
                    textViewHolder.textViewTitle.setText(contents.title);
                }

               
            } else if (holder.getItemViewType() == 4) {
                // View type 4 comes from asset type "image": the picture from resourceUrl, an
                // optional caption and a byline fetched separately.
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                imageViewHolder.textViewContent.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue());
                imageViewHolder.textViewByLine.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(10));
                imageViewHolder.textViewByLine.setTextColor(Configuration.getEmbeddedTextColor());
                holder.itemView.setBackgroundColor(Configuration.getEmbeddedBgColor());
                imageViewHolder.textViewContent.setTextColor(Configuration.getEmbeddedTextColor());
                imageViewHolder.textViewContent.setLinkTextColor(Configuration.getArticleLinkColor());
                // With no resourceUrl no load is started, so a recycled holder can still show the
                // image it had before.
                if (contents.resourceUrl != null) {
                    Picasso.get().load(contents.resourceUrl).into(imageViewHolder.imageArticle);
                }

                // The caption is turned into plain text with toString, which drops formatting and
                // link spans, so links in it cannot be tapped.
                if (contents.content != null) {
                    imageViewHolder.textViewContent.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 24)
                        imageViewHolder.textViewContent.setText(Html.fromHtml(contents.content, Html.FROM_HTML_MODE_COMPACT).toString());
                    else {
                        imageViewHolder.textViewContent.setText(Html.fromHtml(contents.content).toString());

                    }

                    // Tapping the image row opens its asset inside the current screen, which needs
                    // the context to be an ArticleDetailActivity; with an empty or null assetId
                    // the tap does nothing.
                    holder.itemView.setOnClickListener(view -> {
                    if (contents.assetId != null && !contents.assetId.equals("")) {
                           ((ArticleDetailActivity)context).getArticleView(contents.assetId);
                        }

                    });
                } else {
                    // The byline hidden here can still be shown again by loadImageByline below if
                    // the server returns a non-empty byline.
                    imageViewHolder.textViewContent.setVisibility(View.GONE);
                    imageViewHolder.textViewByLine.setVisibility(View.GONE);
                 }

                // Runs on every bind, whether or not there is a caption; the byline appears only
                // when the asynchronous response arrives.
                loadImageByline(contents.assetId, imageViewHolder.textViewByLine);
            } else if (holder.getItemViewType() == 5) {

                // View type 5 comes from asset type "para" and reuses the text layout. Only the
                // label view carries the paragraph; the WebView is hidden in every branch.
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.textViewTitle.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue());
                textViewHolder.textViewLabel.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue());
                textViewHolder.textViewLabel.setLinkTextColor(Configuration.getArticleLinkColor());
                textViewHolder.textViewLabel.setTextColor(getMainTextColor());
                textViewHolder.textViewTitle.setTextColor(getMainTextColor());

                // Content that HTMLHelper detects as HTML keeps its spans, and setLinkOnText then
                // makes its links open in a custom tab.
                if (contents.content != null && HTMLHelper.isHtml(contents.content)) {
                    textViewHolder.webView.setVisibility(View.GONE);
                    textViewHolder.textViewLabel.setVisibility(View.VISIBLE);
                    textViewHolder.textViewLabel.setLinksClickable(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        textViewHolder.textViewLabel.setText(Html.fromHtml(contents.content, Html.FROM_HTML_MODE_COMPACT));
                    else {
                        textViewHolder.textViewLabel.setText(Html.fromHtml(contents.content));
                    }
                    setLinkOnText(textViewHolder.textViewLabel);
                } else if (contents.content == null) {
                    textViewHolder.webView.setVisibility(View.GONE);
                    textViewHolder.textViewLabel.setText("");
                } else {
                    // Content that is not detected as HTML still goes through Html.fromHtml but is
                    // set as plain text with toString, so no link handling is attached.
                    textViewHolder.webView.setVisibility(View.GONE);

                    textViewHolder.textViewLabel.setVisibility(View.VISIBLE);
                    Html.fromHtml(contents.content).toString();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        textViewHolder.textViewLabel.setText(Html.fromHtml(contents.content, Html.FROM_HTML_MODE_COMPACT).toString());
                    else {
                        textViewHolder.textViewLabel.setText(Html.fromHtml(contents.content).toString());

                    }
                 }


            } else if (holder.getItemViewType() == 6) {
                // View type 6 covers the asset types footer, html, twitter, article, poll, table,
                // link and pdf. Each branch sets the visibility of the label, content, icon row
                // and WebView itself, because a recycled holder may come from another branch.
                final AssetBoxViewHolder assetBoxViewHolder = (AssetBoxViewHolder) holder;

                assetBoxViewHolder.textViewLabel.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue());
                assetBoxViewHolder.textViewContent.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue());
                assetBoxViewHolder.linearParent.setBackgroundColor(Configuration.getEmbeddedBgColor());

                assetBoxViewHolder.textViewLabel.setTextColor(Configuration.getEmbeddedTextColor());
                assetBoxViewHolder.textViewContent.setTextColor(Configuration.getEmbeddedTextColor());
                assetBoxViewHolder.textViewContent.setLinkTextColor(Configuration.getArticleLinkColor());
                assetBoxViewHolder.imageView.setColorFilter(Configuration.getEmbeddedTextColor());
                assetBoxViewHolder.textViewLabel.setVisibility(View.VISIBLE);
                // The footer ignores the row's own content and loads the configured article footer
                // HTML, widened by Utility.applyHtmlFullWidth, with JavaScript enabled.
                if (contents.assetType.equals("footer")) {
                    assetBoxViewHolder.textViewLabel.setVisibility(View.GONE);
                    assetBoxViewHolder.textViewContent.setVisibility(View.GONE);
                    assetBoxViewHolder.linearParent.setVisibility(View.GONE);
                    assetBoxViewHolder.webView.setVisibility(View.VISIBLE);
                    assetBoxViewHolder.webView.getSettings().setJavaScriptEnabled(true);
                    assetBoxViewHolder.webView.getSettings().setLoadWithOverviewMode(true);
                    assetBoxViewHolder.webView.getSettings().setUseWideViewPort(true);
                    assetBoxViewHolder.webView.loadData(Utility.applyHtmlFullWidth(Configuration.getArticleFooterContent()), "text/html", "UTF-8");
                } else if (contents.assetType.contains("html")) {
                    if (contents.content != null && HTMLHelper.isHtml(contents.content)) {
                        assetBoxViewHolder.textViewLabel.setVisibility(View.GONE);
                        assetBoxViewHolder.linearParent.setVisibility(View.GONE);
                        assetBoxViewHolder.textViewContent.setVisibility(View.VISIBLE);
                        String htmlAsSpanned = Html.fromHtml(contents.content).toString();
                        // Only content that starts exactly with "<table>" and ends with "</table>"
                        // goes to the WebView, where the inline style adds borders and cell
                        // padding. A table tag with attributes or surrounding whitespace falls
                        // through to the text branch.
                        if (contents.content.startsWith("<table>") && contents.content.endsWith("</table>")) {
                            assetBoxViewHolder.textViewContent.setVisibility(View.GONE);
                            assetBoxViewHolder.webView.setVisibility(View.VISIBLE);
                            String table1 = "<!DOCTYPE html><html><style>table, th, td {border: 1px solid black;border-collapse: collapse;}td,th{padding: 10px;}</style></head><body>" + contents.content + "</body></html>";
                            assetBoxViewHolder.webView.loadData(table1, "text/html", "UTF-8");

                        } else {
                            assetBoxViewHolder.webView.setVisibility(View.GONE);

                            assetBoxViewHolder.textViewContent.setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                assetBoxViewHolder.textViewContent.setText(Html.fromHtml(contents.content, Html.FROM_HTML_MODE_LEGACY));
                            else
                                assetBoxViewHolder.textViewContent.setText(Html.fromHtml(contents.content));
                        }
                    } else {
                        // The WebView is set up for script-driven embeds: JavaScript, DOM storage
                        // and a WebChromeClient. loadHtmlData then fills it only if the row has an
                        // assetId; otherwise it keeps whatever it loaded before.
                        assetBoxViewHolder.textViewLabel.setVisibility(View.GONE);
                        assetBoxViewHolder.textViewContent.setVisibility(View.GONE);
                        assetBoxViewHolder.linearParent.setVisibility(View.GONE);
                        assetBoxViewHolder.webView.setVisibility(View.VISIBLE);
                        assetBoxViewHolder.webView.getSettings().setJavaScriptEnabled(true);
                        assetBoxViewHolder.webView.getSettings().setLoadWithOverviewMode(true);
                        assetBoxViewHolder.webView.getSettings().setUseWideViewPort(true);
                        assetBoxViewHolder.webView.setWebChromeClient(new WebChromeClient());
                        assetBoxViewHolder.webView.getSettings().setDomStorageEnabled(true);

                        if (contents.assetId != null && !contents.assetId.equals("")) {
                            loadHtmlData(contents.assetId, assetBoxViewHolder.webView);
                        }
                    }
                } else if (contents.assetType.equals("twitter")) {
                    // A twitter embed is shown only in the WebView, with JavaScript and DOM
                    // storage on, and a WebViewClient so page loads stay inside the view.
                    assetBoxViewHolder.textViewLabel.setVisibility(View.GONE);
                    assetBoxViewHolder.textViewContent.setVisibility(View.GONE);
                    assetBoxViewHolder.linearParent.setVisibility(View.GONE);
                    assetBoxViewHolder.webView.setVisibility(View.VISIBLE);
                    assetBoxViewHolder.webView.getSettings().setJavaScriptEnabled(true);
                    assetBoxViewHolder.webView.getSettings().setDomStorageEnabled(true);
                    assetBoxViewHolder.webView.setWebChromeClient(new WebChromeClient());
                    assetBoxViewHolder.webView.setWebViewClient(new WebViewClient());
                    Spanned htmlAsSpanned = Html.fromHtml(contents.content);
                    // The embed markup is kept as is, then the widgets script is
                    // appended. The base URL lets that script load in the twitter.com origin.
                    String embeddedHTML = contents.content + "<script type=\"text/javascript\" src=\"https://platform.twitter.com/widgets.js\"></script>";
                    assetBoxViewHolder.webView.loadDataWithBaseURL("https://twitter.com", embeddedHTML, "text/html", "UTF-8", "");
                } else {
                    // Remaining types are shown as an icon and a formatted label, with the title
                    // or, when it is null, the content inserted into a per-type string resource.
                    assetBoxViewHolder.textViewLabel.setVisibility(View.VISIBLE);
                    assetBoxViewHolder.linearParent.setVisibility(View.VISIBLE);
                    assetBoxViewHolder.textViewContent.setVisibility(View.GONE);
                    // These checks use contains and run in this order, so an asset type containing
                    // more than one keyword takes the first match; one matching none of them keeps
                    // the icon and label from an earlier bind.
                    if (contents.assetType.contains("article")) {
                        assetBoxViewHolder.imageView.setImageResource(R.drawable.doument24dp);
                        String value = contents.title != null ? contents.title : contents.content;
                        assetBoxViewHolder.textViewLabel.setText(String.format(context.getString(R.string.article_s), value));
                    } else if (contents.assetType.contains("poll")) {
                        assetBoxViewHolder.imageView.setImageResource(R.drawable.ic_poll24dp);
                        String value = contents.title != null ? contents.title : contents.content;
                        assetBoxViewHolder.textViewLabel.setText(String.format(context.getString(R.string.poll_s), value));
                    } else if (contents.assetType.contains("table")) {
                        assetBoxViewHolder.imageView.setImageResource(R.drawable.ic_table24dp);
                        String value = contents.title != null ? contents.title : contents.content;
                        assetBoxViewHolder.textViewLabel.setText(String.format(context.getString(R.string.table_s), value));
                    } else if (contents.assetType.contains("link")) {
                        assetBoxViewHolder.imageView.setImageResource(R.drawable.link24dp);
                        String value = contents.title != null ? contents.title : contents.content;
                        assetBoxViewHolder.textViewLabel.setText(String.format(context.getString(R.string.link_s), value));
                    } else if (contents.assetType.contains("pdf")) {
                        assetBoxViewHolder.imageView.setImageResource(R.drawable.ic_pdf_24);
                        String value = contents.title != null ? contents.title : contents.content;
                        assetBoxViewHolder.textViewLabel.setText(String.format(context.getString(R.string.pdf_s), value));
                    }
                    // On tap, only the exact type "article" starts a new ArticleDetailActivity
                    // with the source "embedded"; every other type is opened in the current
                    // ArticleDetailActivity. With no assetId the tap does nothing.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (contents.assetId != null && !contents.assetId.equals("")) {
                                if (contents.assetType.equals("article")) {
                                    Intent intent = ArticleDetailActivity.createOpenArticleIntent(context, contents.assetId, "embedded");
                                    context.startActivity(intent);
                                } else {
                                    ((ArticleDetailActivity)context).getArticleView(contents.assetId);

                                }

                            }

                        }

                    });
                }
            } else if (holder.getItemViewType() == 7) {
                // View type 7 comes from asset types "ordered" and "unordered". The list HTML is
                // rebuilt into lines of text; size is set on every bind, but color and link
                // handling only when there is content.
                ListViewHolder listViewHolder = (ListViewHolder) holder;
                listViewHolder.textViewContent.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue());
                if (contents.content != null) {
                    // Splitting on "<li" makes index 0 the text before the first item, so the loop
                    // starts at 1 and that index also serves as the item number. For example
                    // "<ol><li>A</li><li>B</li></ol>" gives the pieces ">A</li>" and
                    // ">B</li></ol>", which become "1. A</li><br>2. B</li></ol><br>".
                    String[] listItemSplitArray = contents.content.split("<li");
                    StringBuilder sb = new StringBuilder();
                    for (int x = 1; x < listItemSplitArray.length; x++) {
                        String values = listItemSplitArray[x];
                        // Removes the rest of the opening li tag, including any attributes, up to
                        // its first '>'.
                        int mScrollIdx = values.indexOf(">");
                        values = values.substring(mScrollIdx + 1);
                        // Removes the opening tag of a nested list; closing tags left in a piece
                        // are passed on to Html.fromHtml.
                        values = values.replace("<ul>", "");
                        if (contents.assetType.equalsIgnoreCase("ordered")) {
                            sb.append(x);
                            sb.append("." + " " + values);
                            sb.append("<br>");
                        } else {
                            // Unordered items get a single fixed character as a marker instead of
                            // a number.
                            sb.append((char) 8226);
                            sb.append(" " + values);
                            sb.append("<br>");
                        }
                    }
                    listViewHolder.textViewContent.setText(Html.fromHtml(sb.toString()));
                    listViewHolder.textViewContent.setTextColor(getMainTextColor());
                    listViewHolder.textViewContent.setLinkTextColor(Configuration.getArticleLinkColor());
                    setLinkOnText(listViewHolder.textViewContent);
                }
            } else if (holder.getItemViewType() == 8) {
                // View type 8 comes from asset type "related": a title and HTML content in the
                // embedded colors, with links opened in a custom tab.
                RelatedViewHolder relatedViewHolder = (RelatedViewHolder) holder;
                relatedViewHolder.textViewContent.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue());
                relatedViewHolder.textViewTitle.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue());
                relatedViewHolder.textViewTitle.setTextColor(Configuration.getEmbeddedTextColor());

                relatedViewHolder.itemView.setBackgroundColor(Configuration.getEmbeddedBgColor());
                relatedViewHolder.textViewContent.setTextColor(Configuration.getEmbeddedTextColor());
                relatedViewHolder.textViewContent.setLinkTextColor(Configuration.getArticleLinkColor());
                if (contents.content != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        relatedViewHolder.textViewContent.setText(Html.fromHtml(contents.content, Html.FROM_HTML_MODE_COMPACT));
                    else {
                        relatedViewHolder.textViewContent.setText(Html.fromHtml(contents.content));
                    }
                    setLinkOnText(relatedViewHolder.textViewContent);
                }
                // Set even when null, which clears any title from a previous bind.
                relatedViewHolder.textViewTitle.setText(contents.title);

            }else if (holder.getItemViewType() == 9) {

                // View type 9 comes from asset type "Ads"; the banner is loaded with the article
                // ad unit from Configuration.
                BannerViewHolder adViewHolder = (BannerViewHolder) holder;
                Utility.getInstance().loadBannerAd(context,Configuration.getArticleAdUnit(),adViewHolder);

                // Keeps this holder out of the recycle pool, so the loaded ad is not bound again
                // into another ad row.
                holder.setIsRecyclable(false);

            }else if (holder.getItemViewType() == 10) {

                // View type 10 comes from asset types "video" and "audio" and hosts an
                // ArticleSliderElement fragment for the assetId inside the row.
                FragmentViewHolder sliderViewHolder = (FragmentViewHolder) holder;
                // Each bind gives the container a new unique id, so the FragmentManager never
                // places a fragment into another row's container that shares the layout id.
                int fragmentContainerId = View.generateViewId();
                // Looked up by the container's current id before it changes, so the fragment from
                // this holder's last bind can be removed in the same transaction.
                Fragment previousFragment = ((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(sliderViewHolder.binding.frContainer.getId());

                sliderViewHolder.binding.frContainer.setId(fragmentContainerId);
                ArticleSliderElement sliderFragment = ArticleSliderElement.newInstance(contents.assetId);
                FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                if (previousFragment != null) fragmentTransaction.remove(previousFragment);
                fragmentTransaction.replace(fragmentContainerId, sliderFragment);
                // commit is asynchronous, so the fragment is attached after this method returns.
                fragmentTransaction.commit();

            } else if (holder.getItemViewType() == 11) {

                // View type 11 comes from asset type "collection": a title over an
                // ArticleSliderComponent built from the row's children; contents.children must not
                // be null.
                CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;

                collectionViewHolder.binding.tvTitle.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(18));
                collectionViewHolder.binding.tvTitle.setText(contents.title);
                collectionViewHolder.binding.tvTitle.setTextColor(getMainTextColor());
                
                if(contents.children.isEmpty()){
                    collectionViewHolder.binding.fcCollection.setVisibility(View.GONE);
                }else {
                    // As in view type 10, the container gets a new unique id on each bind so the
                    // fragment cannot attach to another row's container.
                    int containerId = View.generateViewId();
                    collectionViewHolder.binding.fcCollection.setId(containerId);
                    collectionViewHolder.binding.fcCollection.setVisibility(View.VISIBLE);

                    FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    // Fragments here are tagged with the assetId, so the one left by an earlier
                    // bind of the same collection is found and removed before a new one is added.
                    Fragment existingFragment = fragmentManager.findFragmentByTag(contents.assetId);

                    if (existingFragment != null) {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.remove(existingFragment).commit();
                     }

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    ArticleSliderComponent sliderFragment = ArticleSliderComponent.newInstance(contents.children);
                    fragmentTransaction.replace(collectionViewHolder.binding.fcCollection.getId(), sliderFragment, contents.assetId);
                    fragmentTransaction.commit();
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which is the only place the adapter tolerates one.
        return contentList != null ? contentList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the item first, so the position must be valid even for continue-reading rows,
        // which exist in contentList.
        String assetType = contentList.get(position).assetType;
        // Continue-reading rows take precedence over their own asset type, which
        // setContinueReading sets to "article".
        if (continueReadingIndex != -1 && position >= continueReadingIndex) {
            return 1;
        }
        // Names are compared ignoring case, so "TEXT" and "text" both give 3.
        if (assetType != null) {
            if (assetType.equalsIgnoreCase("text")) {
                return 3;
            } else if (assetType.equalsIgnoreCase("image")) {
                return 4;
            } else if (assetType.equalsIgnoreCase("para")) {
                return 5;
            }  else if (assetType.equalsIgnoreCase("Ads")) {
                return 9;
            } else if (assetType.equalsIgnoreCase("related")) {
                return 8;
            } else if (assetType.equalsIgnoreCase("html") || assetType.equalsIgnoreCase("article") ||
                    assetType.equalsIgnoreCase("poll") || assetType.equalsIgnoreCase("table") ||
                    assetType.equalsIgnoreCase("link") || assetType.equalsIgnoreCase("pdf")||
                    assetType.equalsIgnoreCase("footer") || assetType.equalsIgnoreCase("twitter")) {
                return 6;
            } else if (assetType.equalsIgnoreCase("ordered") || assetType.equalsIgnoreCase("unordered")) {
                return 7;
            }else if (assetType.equalsIgnoreCase("video") || assetType.equalsIgnoreCase("audio")) {
                return 10;
             }else if ( assetType.equalsIgnoreCase("collection")) {
                return 11;
            }
        }
        // Null or unknown asset types give -1; onCreateViewHolder builds a TextViewHolder for
        // them, and onBindViewHolder has no branch for -1, so the row stays as inflated.
        return -1;
    }

    /**
     * Main text color for the body rows, chosen once by the isCollection flag set at construction.
     */
    private int getMainTextColor() {
        if (isCollection)
            return Configuration.getCollectionBodyTextColor();
        else
            return Configuration.getArticleTextColor();
    }

    /**
     * Appends one row per item to contentList and notifies only the inserted range. With 12
     * article rows and 3 items, continueReadingIndex becomes 12, rows 12 to 14 are added, and
     * notifyItemRangeInserted(12, 3) is sent.
     */
    public void setContinueReading(List<SearchItem> continueReading) {
        continueReadingItems = continueReading;
        continueReadingIndex = contentList.size();

        for (SearchItem item : continueReading) {
            // Each row holds only what binding needs to find its item again: the id as assetId and
            // the title, plus the TYPE_CONTINUE marker and asset type "article".
            ArticleContents articleContent = new ArticleContents();

            articleContent.title = item.title;
            articleContent.assetId = item.id;
            articleContent.type = TYPE_CONTINUE;
            articleContent.assetType = "article";
            contentList.add(articleContent);
        }
        notifyItemRangeInserted(continueReadingIndex, contentList.size() - continueReadingIndex);
    }

    /**
     * Fetches an item's URL before sharing or bookmarking it, since both need item.url. A progress
     * dialog covers the request, so the context must be a BaseActivity.
     */
    private void loadRelatedContentUrl(SearchItem item, boolean share, ImageButton bookmarkButton) {
        ((BaseActivity) context).showProgressDialog();
        APIService.getArticle(item.id, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                ((BaseActivity) context).hideProgressDialog();
                Log.d("TAG", "onSuccess: " + response);
                try {
                    // Writes the URL into the SearchItem itself, so the next share or save on the
                    // same item skips this request.
                    item.url = response.getString("url");
                    if (share) {
                        Utility.getInstance().shareArticle(item, context);
                    } else {
                        // Shows the filled icon before toggling; this path is reached only when
                        // the item was not bookmarked, so the toggle adds it.
                        bookmarkButton.setImageResource(R.drawable.bookmark_fill);
                        DbUtil.toggleBookmark(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Both failure overloads only log and close the dialog; the share or bookmark does
                // not happen.
                throwable.printStackTrace();
                ((BaseActivity) context).hideProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                ((BaseActivity) context).hideProgressDialog();
            }
        });
    }

    /**
     * Replaces every URLSpan in the view's text with a span that opens a custom tab. The text is
     * copied into a SpannableStringBuilder so spans can be swapped, and LinkMovementMethod is set
     * so taps reach the spans; text with no links is set back unchanged.
     */
    protected void setLinkOnText(TextView _textView) {
        CharSequence text = _textView.getText();
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
        URLSpan[] urls = strBuilder.getSpans(0, text.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            detectLinkClick(strBuilder, span);
        }
        _textView.setText(strBuilder);
        _textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void detectLinkClick(SpannableStringBuilder strBuilder, final URLSpan span) {
        // The new span takes the same range and flags as the URLSpan it replaces.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        strBuilder.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                String url = span.getURL();
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // The tab uses the nav bar color, shows the page title and hides the share action;
                // opening it casts the context to Activity.
                builder.setToolbarColor(Configuration.getNavBarColor());
                builder.setShowTitle(true);
                builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF);
                CustomTabsIntent customTabsIntent = builder.build();
                CustomWebViewClient.openCustomTab((Activity) context, customTabsIntent, Uri.parse(url));
            }
        }, start, end, flags);
        // Removing the URLSpan leaves only the new span, so a tap opens the custom tab instead of
        // the default URL action.
        strBuilder.removeSpan(span);
    }

    /**
     * Loads an asset's "content" field from the server into the WebView, widened by
     * Utility.applyHtmlFullWidth. A response without that field throws JSONException, which is
     * logged, and the view stays as it was.
     */
    private void loadHtmlData(String assetId, WebView webView) {
        APIService.getArticle(assetId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("TAG", "onSuccess: " + response);
                try {
                    String htmlData = response.getString("content");
                    webView.loadData(Utility.applyHtmlFullWidth(htmlData), "text/html", "UTF-8");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Only this failure overload is overridden; it just logs the error body.
                Log.d("TAG", String.valueOf(errorResponse));
            }
        });
    }

    /**
     * Fetches an asset's "byline" and shows it with newlines removed. An empty byline leaves the
     * view's visibility as it was, and a missing field is caught as JSONException.
     */
    private void loadImageByline(String assetId, TextView tvByline) {
        APIService.getArticle(assetId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("TAG", "onSuccess: " + response);
                try {
                    String byline = response.getString("byline");
                    if (!byline.isEmpty()) {
                        tvByline.setVisibility(View.VISIBLE);
                        tvByline.setText(Utility.removeNewLineFromString(byline));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d("TAG", String.valueOf(errorResponse));
            }
        });
    }

    /**
     * Holds an image and a WebView from row_article for view type 0.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        ImageView contentImageView;
        WebView contentTextView;

        ArticleViewHolder(View itemView) {
            super(itemView);
            contentImageView = itemView.findViewById(R.id.contentImageView);
            contentTextView = itemView.findViewById(R.id.contentTextView);
        }
    }

    /**
     * Used for view types 3 and 5 and for any type onCreateViewHolder does not recognize;
     * text_label_bold is the title view and text_label the body.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textViewLabel;
        TextView textViewTitle;
        WebView webView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textViewLabel = itemView.findViewById(R.id.text_label);
            textViewTitle = itemView.findViewById(R.id.text_label_bold);
            webView = itemView.findViewById(R.id.webView);
        }
    }

    /**
     * One TextView that shows the whole rebuilt list for view type 7.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        TextView textViewContent;

        public ListViewHolder(View itemView) {
            super(itemView);
            textViewContent = itemView.findViewById(R.id.text_label);
        }
    }

    /**
     * Title and content views for view type 8.
     */
    public class RelatedViewHolder extends RecyclerView.ViewHolder {
        TextView textViewContent;
        TextView textViewTitle;

        public RelatedViewHolder(View itemView) {
            super(itemView);
            textViewContent = itemView.findViewById(R.id.text_content);
            textViewTitle = itemView.findViewById(R.id.text_title);
        }
    }

    /**
     * Picture, caption and byline views for view type 4.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        TextView textViewContent;
        TextView textViewByLine;
        ImageView imageArticle;

        public ImageViewHolder(View itemView) {
            super(itemView);
            textViewContent = itemView.findViewById(R.id.text_content);
            textViewByLine = itemView.findViewById(R.id.text_byline);
            imageArticle = itemView.findViewById(R.id.image_article);
        }
    }

    /**
     * Shared by every view type 6 variant; each bind decides which of the label, content, icon row
     * and WebView are visible.
     */
    public class AssetBoxViewHolder extends RecyclerView.ViewHolder {
        TextView textViewLabel;
        TextView textViewContent;
        ImageView imageView;
        /**
         * ScrollableWebView is used for the footer, HTML, table and twitter variants.
         */
        ScrollableWebView webView;
        /**
         * Container of the icon and label, hidden by the variants that show only the WebView or
         * the content text.
         */
        LinearLayout linearParent;

        public AssetBoxViewHolder(View itemView) {
            super(itemView);
            textViewLabel = itemView.findViewById(R.id.text_label);
            textViewContent = itemView.findViewById(R.id.text_content);
            imageView = itemView.findViewById(R.id.image_left_drawable);
            webView = itemView.findViewById(R.id.webView);
            linearParent = itemView.findViewById(R.id.linear_parent);
        }
    }

    /**
     * Row for a continue-reading item. The click listener is attached once in the constructor and
     * reads content, which each bind replaces, so a tap reports the item currently shown.
     */
    public class RelatedContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemRelatedContentBinding binding;
        SearchItem content;

        RelatedContentViewHolder(ItemRelatedContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(this);
        }

        /**
         * Fills the row from a SearchItem. The thumbnail is hidden when preview_url is null or
         * empty, and the header and accent bar appear only when isFirst is true.
         */
        public void bindItem(final SearchItem related, String type, boolean isFirst) {


            this.content = related;
            binding.tvTitle.setText(related.title);
            binding.tvDate.setText(related.getTimeStamp(itemView.getContext()));

            if (related.preview_url != null && !related.preview_url.isEmpty()) {
                binding.ivThumb.setVisibility(View.VISIBLE);
                Picasso.get().load(related.preview_url).into(binding.ivThumb);
            } else {
                binding.ivThumb.setVisibility(View.GONE);
            }

            // Shares directly when the item already has a URL; otherwise loadRelatedContentUrl
            // fetches the URL first and then shares.
            binding.ibShare.setOnClickListener(v -> {
                if (related.url != null && !related.url.isEmpty()) {
                    Utility.getInstance().shareArticle(related, context);
                } else {
                    loadRelatedContentUrl(related, true, binding.ibShare);
                }
            });

            binding.ibSave.setImageResource(DbUtil.isBookmarked(related.id) ? R.drawable.bookmark_fill
                    : R.drawable.bookmark);
            // Removing a bookmark or saving an item that already has a URL toggles it at once and
            // refreshes the icon. Saving without a URL first fetches it through
            // loadRelatedContentUrl, which then bookmarks it.
            binding.ibSave.setOnClickListener(v -> {
                if (DbUtil.isBookmarked(related.id) || (related.url != null && !related.url.isEmpty())) {
                    DbUtil.toggleBookmark(related);
                    binding.ibSave.setImageResource(DbUtil.isBookmarked(related.id) ? R.drawable.bookmark_fill
                            : R.drawable.bookmark);
                } else {
                    loadRelatedContentUrl(related, false, binding.ibSave);
                }
            });

            if (isFirst) {
                binding.tvListHeader.setVisibility(View.VISIBLE);
                binding.tvListHeader.setText(R.string.continue_reading);
                // Accent bar visibility and color come from Configuration, not from the layout.
                binding.vAccent.setVisibility(Configuration.getAccentBarVisibility());
                binding.vAccent.setBackgroundColor(Configuration.getBlockAccentColor());
            } else
                binding.tvListHeader.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // No listener means no action on tap.
            if (listener != null) {
                listener.contentClicked(content);
            }
        }
    }

    /**
     * Wraps the fragment container binding used by view type 10; the container's id is replaced on
     * each bind.
     */
    public class FragmentViewHolder extends RecyclerView.ViewHolder {
        ArticleAssetFragmentBinding binding;

        public FragmentViewHolder(ArticleAssetFragmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Wraps the binding for view type 11; fcCollection's id is also replaced on each bind.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
      ArticleCollectionHolderBinding binding;

        public CollectionViewHolder(ArticleCollectionHolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Callback for a tap on a continue-reading row, given the SearchItem that row shows.
     */
    public interface RelatedContentClickListener {
        void contentClicked(SearchItem item);
    }
}
