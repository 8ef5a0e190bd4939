/*
 * Sends content items to the screen that shows them, and shares them through the system chooser.
 * openAsset picks one of three routes: the external web view, a background fetch of the asset's
 * URL, or the in-app article screen. openSectionTopic picks between the section feed fragment and
 * the web view. Each share extension turns its model's fields into plain strings for shareAsset.
 * When no URL is known, shareAsset loads the article on the IO dispatcher behind a non-cancelable
 * progress dialog, then calls itself again with the fetched URL.
 */
package com.callavia.android.utilities

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.callavia.android.appsetup.config.AppConfig
import com.callavia.android.appsetup.config.CustomizationConfig
import com.callavia.android.appsetup.config.ProfileConfig
import com.callavia.android.articledetail.ArticleDetailActivity
import com.callavia.android.articledetail.model.Article
import com.callavia.android.base.ExternalWebViewActivity
import com.callavia.android.db.model.ArticleHistory
import com.callavia.android.db.model.Bookmark
import com.callavia.android.di.AppModule
import com.callavia.android.feed.model.Card
import com.callavia.android.mainactivity.MainActivity
import com.callavia.android.search.model.SearchItem
import com.callavia.android.sections.model.SectionTopic

import dagger.hilt.android.internal.managers.FragmentComponentManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A null card opens nothing; otherwise its uuid, type and URL are passed on.
 */
fun openAsset(context: Context, card: Card?, whereFrom: String) {
    if (null == card) {
        return
    }
    openAsset(context, card.uuid, card.assetType, whereFrom, card.url)
}

fun openAsset(
    context: Context, id: String, assetType: String, whereFrom: String, url: String = "") {
    // The checks run in order. An empty id sends url straight to the web view, whatever assetType
    // is and even if url is also empty.
    if (id.length == 0) {
        ExternalWebViewActivity.create(context, url)
    } else if (CustomizationConfig.isHtmlMode || mutableListOf("link", "audio").contains(assetType)
            || (assetType == "collection" && ProfileConfig.showHtmlCollections())) {
        // Web content means HTML mode, a "link" or "audio" type, or a collection when the profile
        // allows HTML collections. For example, an "audio" asset with a URL opens it directly,
        // while one with an empty URL is fetched first.
        if (url.length > 0) {
            ExternalWebViewActivity.create(context, url)
        } else {
            // No URL on hand: fetch the asset to find where it points
            loadLinkAsset(context, id)
        }
    } else {
        // Every other asset with an id opens natively, keyed by id.
        openArticle(context, id, whereFrom)
    }
}

/**
 * The dialog is built and dismissed on Main because it is UI, while the repository call runs on
 * IO. On failure the dialog is dismissed and nothing opens.
 */
private fun loadLinkAsset(context: Context, id: String) {
    CoroutineScope(Dispatchers.IO).launch {
        // This is declared outside try so the catch block can dismiss it. It is still null if the
        // failure came before the dialog existed.
        var loadingDialog: ProgressDialog? = null
        try {
            withContext(Dispatchers.Main) {
                loadingDialog = ProgressDialog(context).apply {
                    setCancelable(false)
                    show()
                }
            }
            val article = AppModule.getArticleDetailRepository(context).getArticle(id)
            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
                ExternalWebViewActivity.create(context, article.url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
            }
        }
    }
}

private fun openArticle(context: Context, articleId: String, whereFrom: String) {
    val detailIntent = Intent(context, ArticleDetailActivity::class.java)
    detailIntent.putExtra("articleId", articleId)
    detailIntent.putExtra("whereFrom", whereFrom)
    context.startActivity(detailIntent)
}

/**
 * An empty URL is ignored. A URL ending in ".json" is shown as a feed in the "sectionfeed"
 * fragment, and any other URL opens in the web view.
 */
fun openSectionTopic(topic: SectionTopic, activity: MainActivity) {
    if (topic.url.length == 0) {
        return
    }
    if (topic.url.endsWith(".json")) {
        activity.setFragmentByTag("sectionfeed", topic)
    } else {
        ExternalWebViewActivity.create(activity, topic.url)
    }
}

/**
 * Titles match case-sensitively. Each matching topic is opened, so duplicate titles open several
 * times, and no match does nothing.
 */
fun openSectionTopic(title: String, activity: MainActivity) {
    for (sectionTopic in AppConfig.mainSectionTopics) {
        if (sectionTopic.title.equals(title)) {
            openSectionTopic(sectionTopic, activity)
        }
    }
}

fun Card.share(context: Context) {
    shareAsset(type, uuid, title, url, context)
}

fun Article.share(context: Context) {
    shareAsset(type, id, title, url, context)
}

fun SearchItem.share(context: Context) {
    shareAsset(type, id, title, url, context)
}

/**
 * A bookmark always passes an empty URL, so sharing it always goes through the fetch in
 * shareAsset. A null type or title becomes "".
 */
fun Bookmark.share(context: Context) {
    shareAsset(
        contentType ?: "", id, title ?: "", "",  //url is not stored in bookmark
        context)
}

fun ArticleHistory.share(context: Context) {
    shareAsset(
        assetType ?: "", id, title ?: "", url ?: "",
        context)
}

/**
 * Sharing needs a URL, so an empty url first triggers a fetch and returns at once. The chooser
 * opens later from the coroutine.
 */
private fun shareAsset(assetType: String, id: String, title: String, url: String, context: Context) {
    if (url.length == 0) {
        // Fetch the asset first to get its URL, then share again with it
        CoroutineScope(Dispatchers.IO).launch {
            var loadingDialog: ProgressDialog? = null
            try {
                withContext(Dispatchers.Main) {
                    loadingDialog = ProgressDialog(context).apply {
                        setCancelable(false)
                        show()
                    }
                }
                val article = AppModule.getArticleDetailRepository(context).getArticle(id)
                withContext(Dispatchers.Main) {
                    loadingDialog?.dismiss()
                    // The repeat call has a non-empty url, so it shares directly instead of
                    // fetching again. A fetched empty URL shares nothing.
                    if (article.url.length > 0) {
                        shareAsset(assetType, id, title, article.url, context)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                withContext(Dispatchers.Main) {
                    loadingDialog?.dismiss()
                }
            }
        }
        return
    }
    // Both analytics events are sent before the chooser opens, with the type and id for Firebase
    // and the URL, id and title for AppsFlyer.
    val bundle = Bundle()
    bundle.putString("content_type", assetType)
    bundle.putString("item_id", id)
    AnalyticsCollector.sendFirebaseEvent("share", bundle)
    val appsFlyerEventProps: MutableMap<String?, Any?> = HashMap()
    appsFlyerEventProps["af_description"] = url
    appsFlyerEventProps["asset_uuid"] = id
    appsFlyerEventProps["asset_title"] = title
    AnalyticsCollector.sendAppsFlyerEvent(context, "af_share", appsFlyerEventProps)
    val intent = Intent()
    intent.setAction(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_SUBJECT, title)
    intent.putExtra(Intent.EXTRA_TEXT, url)
    intent.setType("text/plain")
    context.startActivity(Intent.createChooser(intent, null))
    // The activity is resolved from context before being handed to PromptUtil.
    PromptUtil.actionTriggered(7, FragmentComponentManager.findActivity(context))
}
