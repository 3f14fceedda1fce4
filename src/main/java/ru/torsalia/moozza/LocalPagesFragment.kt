/*
 * Shows the library as tabbed pages under a toolbar, with tab titles taken from the
 * library_pages_titles string array.
 */
package ru.torsalia.moozza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import adapters.LocalPagerAdapter
import com.google.android.material.tabs.TabLayout
import app.tracks.BaseFragment

class LocalPagesFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_pages, container, false)
        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(toolbar)

        val pagerAdapter = LocalPagerAdapter(childFragmentManager).apply {
            // Resources come from AppContext rather than from the fragment's own context.
            titles = AppContext.context.resources.getStringArray(R.array.library_pages_titles)
        }

        val pager = root.findViewById<ViewPager>(R.id.pager)
        // One offscreen page per title keeps every page created, so switching tabs does not
        // rebuild them.
        pager.offscreenPageLimit = pagerAdapter.titles.size
        pager.adapter = pagerAdapter

        val tabLayout = root.findViewById<TabLayout>(R.id.tab_layout)
        tabLayout.setupWithViewPager(pager)
        return root
    }

}
