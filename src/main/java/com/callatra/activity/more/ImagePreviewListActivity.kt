/*
 * Shows the images passed in the launching intent as a swipeable pager, one fragment per image,
 * with left and right arrow buttons that step the pager and a tap on the root view that shows or
 * hides the arrows. The list is read once in onCreate, and an empty or unreadable list shows a
 * toast and closes the screen. currentIndex is shared by the page-change callback, the arrow
 * clicks and updateArrows. The callback keeps it in step with the pager and writes a
 * position/count toolbar title.
 */
package com.callatra.activity.more

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.BaseActivity
import app.model.FileData
import app.binding.ImagePreviewListBinding
import extension.exFinishActivityOverrideTransition
import app.notice.ImagePreviewFragment
import app.res.StringResources
import util.IntentUtil
import app.util.LogUtil

//전체 이미지 리스트를 preview할 수 있다.
class ImagePreviewListActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ImagePreviewListBinding.inflate(layoutInflater) }
    /**
     * Filled only once in onCreate; the adapter reads it for the page count and for each page's
     * arguments.
     */
    private val imageList = ArrayList<FileData>()
    /**
     * Mirrors the pager position. It is set both by onPageSelected and by the arrow clicks before
     * they move the pager.
     */
    private var currentIndex: Int = 0

    /**
     * With forceVisible true, it shows the arrows that make sense for the position. With false, it
     * flips them based on the arrow it checks: on a middle page with the left arrow visible, both
     * arrows become GONE.
     */
    private fun updateArrows(forceVisible: Boolean) {
        // Needed before the when: with one image, index 0 is also the last index, and the first
        // branch would otherwise show a right arrow.
        if (imageList.size == 1) {
            binding.ivLeft.visibility = View.GONE
            binding.ivRight.visibility = View.GONE
            return
        }

        when (currentIndex) {
            0 -> {
                //첫번째
                binding.ivLeft.visibility = View.GONE
                binding.ivRight.visibility =
                    if (forceVisible || binding.ivRight.visibility == View.GONE) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

            //마지막
            imageList.size - 1 -> {
                binding.ivRight.visibility = View.GONE
                binding.ivLeft.visibility =
                    if (forceVisible || binding.ivLeft.visibility == View.GONE) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

            //중간
            else -> {
                // The middle case judges the toggle by the left arrow alone and sets both arrows
                // together.
                if (forceVisible || binding.ivLeft.visibility == View.GONE) {
                    binding.ivLeft.visibility = View.VISIBLE
                    binding.ivRight.visibility = View.VISIBLE
                } else {
                    binding.ivLeft.visibility = View.GONE
                    binding.ivRight.visibility = View.GONE
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Applies the exit transition after super.finish, so every close path, including the error
        // paths in onCreate, uses it.
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        try {
            // The cast is unchecked, and a null or empty list is handled right after it.
            @Suppress("UNCHECKED_CAST")
            val fileList =
                IntentUtil.intentSerializable(intent, "IMAGE_LIST", ArrayList<FileData>().javaClass)
                        as ArrayList<FileData>?
            if (fileList.isNullOrEmpty()) {
                toast(StringResources.image_view_empty_url)
                finish()
                return
            }

            //데이터 set
            imageList.addAll(fileList)

            LogUtil.d(logTag, "fileList:$fileList")

            binding.vpContent.adapter = PreviewPagerAdapter()
            // This fires for swipes and also when an arrow sets currentItem. If the TITLE extra is
            // missing, the template prints "null". For example, page 0 of 3 gives "Title(1/3)".
            binding.vpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    LogUtil.i(logTag, "onPageSelected:$position")

                    currentIndex = position

                    //toolbar title update
                    setToolbarTitle("${intent?.getStringExtra("TITLE")}(${position + 1}/${imageList.size})")

                    //화살표 표시
                    updateArrows(true)
                }
            })

            binding.clRoot.setOnClickListener {
                //화살표 상태 반전(뷰 표시,비표시 toggle)
                updateArrows(false)
            }

            // Guarded at index 0. updateArrows runs here and again in onPageSelected once
            // currentItem changes.
            binding.ivLeft.setOnClickListener {
                if (currentIndex > 0) {
                    currentIndex--
                    updateArrows(true)
                    binding.vpContent.currentItem = currentIndex
                }
            }

            binding.ivRight.setOnClickListener {
                // The upper bound is size - 1, so on the last page a click does nothing.
                if (currentIndex < imageList.size - 1) {
                    currentIndex++
                    updateArrows(true)
                    binding.vpContent.currentItem = currentIndex
                }
            }

        } catch (ex: Exception) {
            LogUtil.e(logTag, "onCreate", ex)
            toast(StringResources.error_message)
            finish()
            return
        }
    }

    /**
     * Bound to the activity's fragment manager and lifecycle. Each page's fragment gets the file
     * path, encryption flag and type as string arguments.
     */
    private inner class PreviewPagerAdapter : FragmentStateAdapter(
        supportFragmentManager,
        lifecycle
    ) {
        override fun getItemCount(): Int = imageList.size

        override fun createFragment(position: Int): Fragment =
            ImagePreviewFragment().apply {
                this.arguments = Bundle().apply {
                    putString("IMAGE", imageList[position].filePath)
                    putString("ENC_YN", imageList[position].metaData.encYn)
                    putString("FILE_TYPE", imageList[position].metaData.type)
                }
            }
    }
}
