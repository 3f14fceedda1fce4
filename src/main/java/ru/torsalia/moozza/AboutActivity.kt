/*
 * Builds an About screen at runtime from three inflated cards, each holding a header and rows from
 * createItem separated by dividers. A row given an action id takes that id as its view id and this
 * activity as its click listener. onClick maps the id to a link from AppSettings.appInfo() and
 * opens it, or copies the version text when the id is copyId. The ids come from
 * View.generateViewId once per process in the companion, so they do not clash with resource ids.
 */
package ru.torsalia.moozza

import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.card.MaterialCardView
import settings.AppInfo
import storage.AppSettings
import common.BaseActivity
import util.AndroidUtils
import ru.torsalia.moozza.databinding.ActivityAboutBinding

open class AboutActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Companion initializers run in the order they are written, so each id is fixed once per
         * process and is never stored across runs.
         */
        @JvmField val emailId = View.generateViewId()
        @JvmField val nameId = View.generateViewId()
        @JvmField val siteId = View.generateViewId()
        @JvmField val githubId = View.generateViewId()
        @JvmField val telegramId = View.generateViewId()
        @JvmField val vkId = View.generateViewId()
        @JvmField val donateId = View.generateViewId()
        @JvmField val translatorsId = View.generateViewId()

        init {
            // This id is generated but never used
            View.generateViewId()
        }

        @JvmField val versionId = View.generateViewId()
        @JvmField val copyId = View.generateViewId()

        @JvmStatic
        fun addToCard(card: MaterialCardView, view: View) {
            card.findViewById<ViewGroup>(R.id.buttons).addView(view)
        }
    }

    lateinit var binding: ActivityAboutBinding
    lateinit var links: AppInfo

    /**
     * -1 means absent for every optional argument; for example, createItem(icon, title, -1) gives
     * a row with an icon and a title but no summary and no click handling.
     */
    fun createItem(
        @DrawableRes icon: Int, @StringRes title: Int = -1, @StringRes descr: Int = -1,
        actionId: Int = -1
    ): ViewGroup {
        val description = if (descr == -1) "" else getString(descr)
        // Inflated with binding.layout only for its layout params and left unattached, because the
        // caller adds it to a card.
        val item = layoutInflater.inflate(R.layout.about_item, binding.layout, false) as ViewGroup
        // Add click listener
        if (actionId != -1) {
            item.id = actionId
            item.setOnClickListener(this)
        }

        item.findViewById<ImageView>(R.id.icon).setImageResource(icon)

        if (title != -1) {
            val titleView = item.findViewById<TextView>(android.R.id.title)
            titleView.visibility = View.VISIBLE
            titleView.setText(title)
        }

        // With no description, the summary view keeps whatever visibility its layout defines.
        if (!TextUtils.isEmpty(description)) {
            val descriptionView = item.findViewById<TextView>(android.R.id.summary)
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = description
        }

        return item
    }

    fun createDivider() = layoutInflater.inflate(R.layout.about_divider, binding.layout, false)

    fun createHeader(@StringRes title: Int) =
        (layoutInflater.inflate(R.layout.about_header, binding.layout, false) as TextView).also {
            it.setText(title)
        }

    override fun onClick(v: View) {
        val id = v.id
        // The map is rebuilt from links on every click; ids that are not in it, such as copyId,
        // skip openUrl.
        val ids = SparseArray<String>()
        ids.put(nameId, links.contacts.author.page)
        ids.put(emailId, links.contacts.author.email)
        ids.put(siteId, links.contacts.site)
        ids.put(telegramId, links.contacts.telegram)
        ids.put(donateId, links.contacts.donate)
        ids.put(vkId, links.contacts.vk)
        ids.put(versionId, links.contacts.version.link)
        ids.put(translatorsId, links.contacts.translators)
        ids.put(githubId, links.contacts.github)
        if (ids.indexOfKey(id) >= 0)
            AndroidUtils.openUrl(this, ids[id])
        // copyId is checked separately, so it copies the version text rather than opening a link.
        if (id == copyId)
            AndroidUtils.copyToClipboard(links.contacts.version.text)
    }

    /**
     * final stops subclasses of this open class from overriding how the screen is built.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar must become the support action bar before the supportActionBar!! calls
        // below, which would throw otherwise.
        setSupportActionBar(binding.toolbar.secondaryToolbar)
        supportActionBar!!.setTitle(R.string.action_about)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0f
        binding.textView.text = "2.1.4 GP (build: 314)"
        // Loaded before any row exists, so onClick always finds links set.
        links = AppSettings.appInfo()
        // Each card is attached to binding.layout before it is filled, and card is reassigned for
        // the next one.
        var card = layoutInflater.inflate(
            R.layout.about_card,
            binding.layout,
            false
        ) as MaterialCardView
        binding.layout.addView(card)
        addToCard(card, createHeader(R.string.about_mode))
        // descr is -1 and no action id is given, so this row has no summary and does not react to
        // clicks.
        addToCard(card, createItem(R.drawable.clown, R.string.about_app_summary, -1))
        addToCard(card, createDivider())
        addToCard(
            card,
            createItem(
                R.drawable.math_h,
                R.string.editor_mode,
                -1
            )
        )
        card = layoutInflater.inflate(R.layout.about_card, binding.layout, false) as MaterialCardView
        binding.layout.addView(card)
        addToCard(card, createHeader(R.string.about_title))
        // Rows in this card pass an action id, which makes them clickable and picks their link in
        // onClick.
        addToCard(card, createItem(R.drawable.ic_android, R.string.credit_on_android_authors, R.string.name, siteId))
        addToCard(card, createDivider())
        addToCard(card, createItem(R.drawable.cloud_assert_facing_tee_2, R.string.credit_on_val_authors, R.string.username, vkId))
        addToCard(card, createDivider())
        addToCard(card, createItem(R.drawable.ic_github, R.string.credit_on_github_author, R.string.credit_on_github_summary, githubId))
        addToCard(card, createDivider())
        addToCard(card, createItem(R.drawable.food_star_white, R.string.name_undo, R.string.donate_summary, donateId))
        addToCard(card, createDivider())
        addToCard(card, createItem(R.drawable.vinyl, R.string.translators, R.string.translator, translatorsId))
        card = layoutInflater.inflate(R.layout.about_card, binding.layout, false) as MaterialCardView
        binding.layout.addView(card)
        addToCard(card, createHeader(R.string.description))
        addToCard(card, createItem(R.drawable.emoji_cool, R.string.title, R.string.summary, emailId))
        addToCard(card, createDivider())
        addToCard(card, createItem(R.drawable.ic_telegram, R.string.credit_on_telegram_link, R.string.about_room, telegramId))
    }
}
