/*
 * Shows a banner popup whose content comes from BannerDialogViewModel through LiveData. When the
 * emitted value is "WOORI" it shows a second layout with two buttons; any other value is treated
 * as an image URI and loaded into the main banner. Every click is only forwarded to a view-model
 * method, which decides what happens. onCreate registers the observers and click listeners before
 * calling getBanner.
 */
package com.callatra.dialog.banner

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.binding.BannerDialogBinding
import app.config.MainApplication
import app.res.AppResources
import app.ui.BaseActivity
import banner.BannerDialogViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

class BannerDialog : BaseActivity() {
    private val binding: BannerDialogBinding by lazy(LazyThreadSafetyMode.NONE) {
        BannerDialogBinding.inflate(layoutInflater)
    }
    /**
     * ViewModelProvider keeps the same instance across configuration changes of this activity.
     */
    private val viewModel: BannerDialogViewModel by lazy {
        ViewModelProvider(this).get(BannerDialogViewModel::class.java)
    }
    private val clickListener = View.OnClickListener { handleClick(it) }

    private fun bindClicks() {
        binding.ivBanner.setOnClickListener(clickListener)
        binding.btnCloseNotOpen.setOnClickListener(clickListener)
        binding.btnClose.setOnClickListener(clickListener)
    }

    private fun observeBanner() {
        // ViewModel → View 바인딩 (라이브데이터 관찰)
        viewModel.registerBaseLiveData(this, this)
        viewModel.mLiveBannerUrl.observe(this){
            if(it == "WOORI") {
                // Views
                binding.svBanner.visibility = View.GONE
                binding.svWooriBanner.visibility = View.VISIBLE

                // These buttons get listeners only when the WOORI layout is shown.
                binding.icWooriBanner.ivBtn1.setOnClickListener(clickListener)
                binding.icWooriBanner.ivBtn2.setOnClickListener(clickListener)

            } else {
                binding.svBanner.visibility = View.VISIBLE
                binding.svWooriBanner.visibility = View.GONE

                // Glide shows a 30% size thumbnail first, then the full image at its original
                // size; a failed load shows the nodata drawable.
                Glide.with(MainApplication.appContext)
                    .load(Uri.parse(it.toString()))
                    .error(AppResources.DrawableIds.nodata)
                    .thumbnail(0.3f).override(Target.SIZE_ORIGINAL)
                    .into(binding.ivBanner)
            }
        }
    }


    private fun handleClick(v: View) {
        when (v.id) {
            // The ids are read from the binding at runtime, so the buttons from the included WOORI
            // layout are matched the same way as the main views.
            binding.ivBanner.id -> {
                viewModel.clickBanner()
            }
            binding.icWooriBanner.ivBtn1.id -> {
                viewModel.clickWooriBanner(1)
            }
            binding.icWooriBanner.ivBtn2.id -> {
                viewModel.clickWooriBanner(2)
            }
            binding.btnCloseNotOpen.id -> {
                viewModel.closeNotOpenDay()
            }
            binding.btnClose.id -> {
                viewModel.closeDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        observeBanner()
        bindClicks()

        // Called last, so the banner observer is already registered when the view model publishes
        // its result.
        viewModel.getBanner()
    }
}
