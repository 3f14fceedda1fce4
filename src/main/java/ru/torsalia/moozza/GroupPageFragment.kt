/*
 * Shows a group's page: a toolbar titled from the fragment arguments and a tabbed pager whose
 * adapter receives the group's owner id. Arguments are read in onCreate, so title and ownerId are
 * set before onCreateView uses them.
 */
package ru.torsalia.moozza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import adapters.GroupPagerAdapter
import com.google.android.material.tabs.TabLayout
import common.BaseFragment

class GroupPageFragment : BaseFragment() {

    lateinit var title: String
    var ownerId = -1

    lateinit var pagerAdapter: GroupPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = requireArguments().getString("title", "")
        // -1 is the fallback when no owner_id argument is given.
        ownerId = requireArguments().getInt("owner_id", -1)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_group_page, container, false)
        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(toolbar)
        supportActionBar!!.title = title
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        pagerAdapter = GroupPagerAdapter(childFragmentManager).apply {
            this.ownerId = this@GroupPageFragment.ownerId
            titles = arrayOf("Аудиозаписи")
        }

        val pager = root.findViewById<ViewPager>(R.id.viewPager)
        // The limit equals the number of titles, so every tab's page stays alive while switching;
        // with the single title here that is 1.
        pager.offscreenPageLimit = pagerAdapter.titles.size
        pager.adapter = pagerAdapter

        root.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)
        return root
    }

}
