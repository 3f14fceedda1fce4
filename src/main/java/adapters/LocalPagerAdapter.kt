package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.tracks.TracksListFragment
import ru.torsalia.moozza.AllCachedAudiosFragment

/** The pages of the local library, one per title: the tracks stored on the device, then the cached ones. */
class LocalPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var titles: Array<String> = emptyArray()

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment = if (position == 0) TracksListFragment() else AllCachedAudiosFragment()

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
