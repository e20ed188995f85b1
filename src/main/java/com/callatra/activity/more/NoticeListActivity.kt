/*
 * Shows notices as four swipeable category pages under a tab strip. onCreate first fills the
 * fragments list, reusing pages the fragment manager restored and otherwise creating new ones. The
 * pager adapter then serves those same instances by position, and TabLayoutMediator builds a
 * custom view for each tab. A page-change callback passes the selected index to that page through
 * setTabChange. The fragments list is shared by the setup loop, the adapter and the callback, so
 * it must be filled before the adapter is attached.
 */
package com.callatra.activity.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.ActivityNoticeListBinding
import extension.exFinishActivityOverrideTransition
import app.notice.NoticeListFragment
import app.notice.NoticeListMessageFragment
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity

class NoticeListActivity : BaseActivity() {

    /**
     * Lazy with no locking, so it is only safe to touch on the main thread; setContentView in
     * onCreate is the first access and inflates it.
     */
    private val binding: ActivityNoticeListBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityNoticeListBinding.inflate(layoutInflater)
    }

    /**
     * Index of the current page, written by the page-change callback and also by configureTab as
     * each tab is built.
     */
    private var selectedTab: Int = 0

    // 탭 제목 문자열 리소스 ID
    private var tabTitleResIds = intArrayOf(
        StringResources.notice_platform,
        StringResources.notice_br,
        StringResources.notice_wk,
        StringResources.notice_message
    )

    /**
     * One fragment per tab index, in the same order as tabTitleResIds, because the adapter returns
     * these instances instead of building new ones.
     */
    private val fragments = ArrayList<Fragment>()

    override fun finish() {
        super.finish()
        this.exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setToolbarTitleRes(StringResources.notice)

        // Fill gravity spreads the four tabs evenly across the strip's width.
        binding.tlMenu.tabGravity = TabLayout.GRAVITY_FILL

        // Must equal tabTitleResIds.size, because the loop further down indexes fragments by title
        // index.
        val fcount = 4
        for (i in 0 until fcount) {
            // Index 3 is the fourth tab, titled notice_message, so it gets the message fragment.
            // Indices 0 to 2 get NoticeListFragment.
            // A page restored by the fragment manager (tag "f" + item id) is reused as is.
            val restored = supportFragmentManager.findFragmentByTag("f$i")
            if (restored != null)
                fragments.add(restored)
            else if (i == 3)
                fragments.add(NoticeListMessageFragment.newInstance(i))
            else
                fragments.add(NoticeListFragment.newInstance(i))
        }

        binding.vpContent.adapter = TabPagerAdapter()
        // Multiplies the pager's swipe threshold by five, so horizontal drags must travel farther
        // before a page change starts.
        binding.vpContent.scaleTouchSlop()
        // With a limit of 4, every page stays created off screen, so swiping never rebuilds a
        // notice list.
        binding.vpContent.offscreenPageLimit = fragments.size
        // Attached after the adapter is set; the mediator calls configureTab once per adapter
        // position to build each tab.
        TabLayoutMediator(binding.tlMenu, binding.vpContent, ::configureTab).attach()
        binding.vpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectedTab = position
                // The two page classes are dispatched by type; the cast in the else branch
                // requires every page other than the message page to be a NoticeListFragment.
                if (fragments[position] is NoticeListMessageFragment)
                    (fragments[position] as NoticeListMessageFragment).setTabChange(selectedTab)
                else
                    (fragments[position] as NoticeListFragment).setTabChange(selectedTab)

                binding.vpContent.setCurrentItem(selectedTab)
            }
        })

        // Before any swipe, every page is told that tab 0 is the selected one.
        selectedTab = 0
        for (i in tabTitleResIds.indices) {
            if (fragments[i] is NoticeListMessageFragment)
                (fragments[i] as NoticeListMessageFragment).setTabChange(selectedTab)
            else
                (fragments[i] as NoticeListFragment).setTabChange(selectedTab)
        }
    }

    // ✅ 탭마다 커스텀 뷰 지정
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        selectedTab = position
        tab.customView = createTabView(position)
    }

    // ✅ 공지사항 카테고리 탭 뷰
    private fun createTabView(position: Int): View {
        // Inflated with no parent; the tab supplies layout parameters when the view is attached.
        val tabView = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            LayoutIds.item_status_tab,
            null,
            false
        )
        val tvTabName = tabView.findViewById<TextView>(
            ViewIds.tv_tab_name
        )
        val tvCount = tabView.findViewById<TextView>(
            ViewIds.tv_count
        )

        // 탭 제목 설정 (문자열 리소스 사용)
        tvTabName.setText(tabTitleResIds[position])
        // The count badge in the shared tab layout is hidden, so only the title shows.
        tvCount.visibility = View.GONE

        return tabView
    }

    // ✅ ViewPager 속도 조정
    private fun ViewPager2.scaleTouchSlop() {
        // Reads private fields by name through reflection; getDeclaredField throws
        // NoSuchFieldException if the name is absent, and that would stop onCreate.
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(this) as RecyclerView
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField.get(recyclerView) as Int
        // For example, a slop of 8 px becomes 40 px.
        touchSlopField.set(recyclerView, touchSlop * 5)
    }

    // ✅ ViewPager2용 FragmentStateAdapter
    private inner class TabPagerAdapter :
        FragmentStateAdapter(this@NoticeListActivity.supportFragmentManager, this@NoticeListActivity.lifecycle) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        /**
         * Returns the prebuilt instance for the position, so restored pages keep their state.
         */
        override fun createFragment(i: Int): Fragment {
            return fragments[i]
        }
    }
}
