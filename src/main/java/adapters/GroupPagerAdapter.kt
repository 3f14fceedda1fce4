/*
 * Builds a community's pager: one tracks fragment per entry of titles, each given ownerId under
 * "owner_id". Set ownerId before a page is created, because it is read at that moment.
 */
package adapters

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.torsalia.moozza.AudiosFragment

/** The pages of a community: its tracks, titled by [titles]. */
class GroupPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var ownerId = -1
    var titles: Array<String> = emptyArray()

    override fun getCount() = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun getItem(position: Int): Fragment =
        AudiosFragment().apply { arguments = bundleOf("owner_id" to this@GroupPagerAdapter.ownerId) }
}
