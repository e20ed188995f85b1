/*
 * Shows one notice attachment. It builds a download URL from the "IMAGE" file name and the ENC_YN
 * and FILE_TYPE arguments, then loads that URL as an image. For a pdf it shows a bundled pdf icon
 * instead, and a tap downloads the file and passes it to FileUtil.fileRun. Both Glide requests
 * share imageListener, which logs failures and dismisses the progress dialog once a drawable is
 * ready.
 */
package app.notice

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.cache.ConfigRepository
import app.config.MainApplication
import app.res.AppResources
import app.ui.BaseFragment
import app.ui.viewBinding
import app.util.FileUtil
import app.util.LogUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import app.binding.ImagePreviewBinding as FragmentImagePreviewBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ImagePreviewFragment : BaseFragment(AppResources.LayoutIds.fragment_image_preview) {

    private val binding: FragmentImagePreviewBinding by viewBinding(FragmentImagePreviewBinding::bind)
    /**
     * A missing ENC_YN or FILE_TYPE argument falls back to "N". Each value is read once, when
     * onViewCreated first uses it.
     */
    private val encYn: String by lazy {
        arguments?.getString("ENC_YN") ?: "N"
    }

    private val fileType: String by lazy {
        arguments?.getString("FILE_TYPE") ?: "N"
    }

    private lateinit var mFileUrl: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fileName = arguments?.getString("IMAGE") ?: ""
        // With no file name nothing is loaded, mFileUrl stays unset and no click listener is
        // attached.
        if (fileName.isEmpty()) {
            return
        }

        mFileUrl = ConfigRepository.getFileDownloadUrl(fileName, encYn, fileType)

        LogUtil.i(TAG, "load $mFileUrl")
        // Only this branch defers the download. The icon comes from resources, and mFileUrl is
        // fetched only when the image is tapped.
        if (FileUtil.getFileNameExt(fileName) == "pdf") {
            Glide.with(MainApplication.appContext)
                .load(AppResources.DrawableIds.icn_notice_pdf)
                .listener(imageListener)
                .error(AppResources.DrawableIds.nodata)
                .into(binding.ivPic)

            binding.ivPic.setOnClickListener { openPdf() }
        } else {
            // DiskCacheStrategy.NONE keeps the image out of Glide's disk cache, so each time the
            // view is created it is fetched from the URL again.
            Glide.with(MainApplication.appContext)
                .setDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .load(Uri.parse(mFileUrl))
                .listener(imageListener)
                .error(AppResources.DrawableIds.nodata)
                .into(binding.ivPic)
        }
    }

    private fun openPdf() {
        // The download runs in a coroutine on the main scope, so the click handler returns at
        // once.
        MainScope().launch {
            // The activity is read again after the download returns; a fragment detached by then
            // opens nothing.
            val file = FileUtil.download(activity ?: return@launch, mFileUrl, "pdf")
            file?.also {
                FileUtil.fileRun(activity ?: return@launch, it)
            } ?: LogUtil.e(TAG, "file is null")
        }
    }

    private val imageListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            LogUtil.w(TAG, "imageListener onLoadFailed $mFileUrl")
            // Returning false lets Glide go on to show the nodata error drawable.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            dismissProgressDialog()
            // Returning false lets Glide put the drawable into ivPic itself.
            return false
        }
    }
}
