/*
 * Shows one author's profile page, which starts with the Author passed in the launching Intent.
 * onCreate first fills the header from that Author. It then asks AuthorViewModel for the full
 * profile and the author's items, and observers on the view model's LiveData update the spinner,
 * error dialog, item list and header when data arrives. The author field is replaced by the loaded
 * profile, and the follow toggle reads whichever Author it holds, storing follow state in Prefs.
 */
package com.callavia.android.search.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.picasso.Picasso
import com.callavia.android.R
import com.callavia.android.activities.ArticleDetailActivity
import com.callavia.android.activities.BaseActivity
import com.callavia.android.adapters.SearchAdapter
import com.callavia.android.databinding.ActionbarBinding
import com.callavia.android.databinding.ActivityAuthorBinding
import com.callavia.android.db.Prefs
import com.callavia.android.fragments.DialogSimpleMessage
import com.callavia.android.search.model.Author
import com.callavia.android.search.viewmodel.AuthorViewModel
import com.callavia.android.utilities.AnalyticsCollector
import com.callavia.android.utilities.Configuration

class AuthorActivity : BaseActivity() {

    /**
     * Null until onCreate reads the Intent extra; stays null if the extra is missing, which turns
     * the follow toggle and the button text into no-ops.
     */
    private var author: Author? = null

    private lateinit var binding: ActivityAuthorBinding
    private val viewModel by viewModels<AuthorViewModel>()
    /**
     * Built lazily on first use in onCreate; a tap opens the article and passes its list position
     * and the "liked_author" source tag.
     */
    private val adapter by lazy {
        SearchAdapter(this).apply {
            listener = SearchAdapter.SearchClickListener { item, position ->
                startActivity(ArticleDetailActivity.createOpenArticleIntent(this@AuthorActivity, item.id, "liked_author", position))
            }
        }
    }

    companion object {
        private const val AUTHOR = "author"
        /**
         * The Author travels as a Parcelable extra under AUTHOR, which onCreate reads back with
         * the same key.
         */
        fun launchNewInstance(context: Context, author: Author) {
            val intent = Intent(context, AuthorActivity::class.java)
            intent.putExtra(AUTHOR, author)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.setBackgroundColor(Configuration.getSectionBackgroundColor())
        binding.tvName.setTextColor(Configuration.getSectionHeaderColor())
        binding.tvByline.setTextColor(Configuration.getSectionTextColor())

        binding.tvFollow.setOnClickListener { toggleFollow() }

        binding.rvRecentlyPublished.layoutManager = LinearLayoutManager(this)
        binding.rvRecentlyPublished.adapter = adapter
        setupActionBar()

        // Header, avatar, follow state, loads and the screen event below all run only when the
        // extra is present; the observers are registered either way.
        author = intent.getParcelableExtra(AUTHOR)
        author?.let { auth ->
            binding.tvName.text = String.format("%s %s", auth.firstName, auth.lastName)
            binding.tvByline.text = auth.title

            // An empty URL skips Picasso, so the avatar keeps its layout default.
            if (auth.avatarUrl.isNotEmpty()) {
                Picasso.get()
                    .load(auth.avatarUrl)
                    .into(binding.ivAvatar)
            }

            setFollowButtonText()
            // Both loads are started before the observers are attached; LiveData hands a
            // registered observer its latest value, so results that are already set still reach
            // the UI.
            viewModel.getAuthorProfile(auth.id)
            viewModel.getAuthorsItems(auth.id)
            AnalyticsCollector.sendScreenEvent("Profile:" + auth.id)
        }

        viewModel.isLoading.observe(this) { loading ->
            binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        }

        // Null messages are ignored; after each shown dialog consumeError is called so the same
        // message is not shown again by this observer.
        viewModel.errorMessage.observe(this) { msg ->
            msg?.let {
                DialogSimpleMessage.create(it, this@AuthorActivity.supportFragmentManager)
                viewModel.consumeError()
            }
        }

        viewModel.authorItems.observe(this) { items ->
            adapter.setItems(items)
        }

        // Replaces the Intent's Author, so later follow toggles use the loaded profile's id.
        viewModel.author.observe(this) { auth ->
            author = auth
            // Falls back to screenName when firstName is empty, e.g. firstName "", screenName
            // "abc", lastName "Xyz" gives "abc Xyz".
            binding.tvName.text = String.format("%s %s",
                auth.firstName.ifEmpty { auth.screenName },
                auth.lastName)
            // An empty byline falls back to the title, which is the same text the header showed
            // before loading.
            binding.tvByline.text = auth.byline.ifEmpty { auth.title }
        }
    }

    /**
     * Flips the stored follow state, logs the new value, then redraws the button from Prefs rather
     * than from a local flag.
     */
    private fun toggleFollow() {
        author?.let { auth ->
            if (Prefs.isAuthorFollowed(auth.id))  {
                Prefs.unfollowAuthor(auth.id)
                AnalyticsCollector.followAuthor(auth.id, false, "Profile page")
            } else {
                Prefs.followAuthor(auth.id)
                AnalyticsCollector.followAuthor(auth.id, true, "Profile page")
            }
            setFollowButtonText()
        }
    }

    private fun setFollowButtonText() {
        author?.let { auth ->
            val following = Prefs.isAuthorFollowed(auth.id)
            if (following) {
                binding.tvFollow.setText(R.string.following)
                binding.ivFollow.setImageResource(R.drawable.ic_check_circle)
            } else {
                binding.tvFollow.setText(R.string.follow_for_latest)
                binding.ivFollow.setImageResource(R.drawable.ic_notifications)
            }
        }
    }

    private fun setupActionBar() {
        val actionbar = supportActionBar
        actionbar?.apply {
            setBackgroundDrawable(ColorDrawable(Configuration.getNavBarColor()))
            setDisplayShowTitleEnabled(false)
            setCustomView(R.layout.actionbar)
            // OR keeps the existing display options and only adds the custom-view flag.
            setDisplayOptions(getDisplayOptions() or ActionBar.DISPLAY_SHOW_CUSTOM)

            // Binding must follow setCustomView, since customView is the view that call inflated.
            val tbBinding = ActionbarBinding.bind(customView)
            tbBinding.ivBackImgTop.visibility = View.VISIBLE
            tbBinding.ivBackImgTop.setColorFilter(Configuration.getNavBarTextColor())
            tbBinding.ivBackImgTop.setOnClickListener { finish() }

            tbBinding.ivAction.visibility = View.GONE

            window.statusBarColor = Configuration.getNavBarColor()
        }
    }
}
