/*
 * Shows one image in ivPic with Glide and titles the toolbar from the "TITLE" extra. The source is
 * the "FILE" extra, read as a File, or else the "IMAGE" extra, parsed as a URI. The file wins when
 * both are present. With neither, the screen warns and closes. A failed load shows an error toast
 * and closes the screen, and a successful one dismisses the progress dialog.
 */
package com.callatra.activity.more

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import app.binding.ActivityImagePreviewBinding
import app.config.MainApplication
import app.res.DrawableIds
import app.res.StringResources
import app.ui.BaseActivity
import util.IntentUtil
import app.util.LogUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import extension.exFinishActivityOverrideTransition
import java.io.File

/**
 * 이미지 미리보기
 */
class ImagePreviewActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityImagePreviewBinding.inflate(layoutInflater) }

    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 타이틀 설정
        toolbarSetting(intent?.getStringExtra("TITLE"))

        val loadImageUrl = intent.getStringExtra("IMAGE")
        // Read through IntentUtil, which takes the class to deserialize the extra as.
        val loadFile = IntentUtil.intentSerializable(intent, "FILE", File::class.java)

        // Proceeds when at least one source is present.
        if (!loadImageUrl.isNullOrEmpty() || loadFile != null) {
            // 이미지 파일로
            if (loadFile != null) {
                LogUtil.d(logTag, "loadFile: ${loadFile.path}")
                // Loading with the application context ties the Glide request to the app's
                // lifecycle rather than to this activity.
                Glide.with(MainApplication.appContext)
                    .load(loadFile)
                    .listener(imageLoadListener)
                    .error(DrawableIds.nodata)     // 이미지 로드 실패 시 보여줄 에러 이미지 지정
                    .into(binding.ivPic)
            // url to 이미지
            } else {
                LogUtil.d(logTag, "loadImageUrl: $loadImageUrl")
                // Only reached when loadFile is null, so loadImageUrl is non-empty here.
                Glide.with(MainApplication.appContext)
                    .load(Uri.parse(loadImageUrl))
                    .listener(imageLoadListener)
                    .error(DrawableIds.nodata)     // 이미지 로드 실패 시 보여줄 에러 이미지 지정
                    .into(binding.ivPic)
            }
        } else {
            // Neither extra was usable, so nothing can be shown.
            LogUtil.w(logTag, "image or file is Empty")
            toast(StringResources.image_view_empty_url)
            finish()
        }
    }

    /**
     * 이미지 로더 처리 콜백
     */
    private val imageLoadListener = object : RequestListener<Drawable?> {
        // Returning false lets Glide also apply the nodata error drawable, though finish() closes
        // the screen anyway.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
            this@ImagePreviewActivity.toast(StringResources.error_message)
            finish()
            return false
        }

        // Returning false leaves Glide to set the drawable on ivPic itself.
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            dismissProgressDialog()
            return false
        }
    }
}
