/*
 * Shows the image file whose path arrives in the "IMAGE" extra and lets the user confirm or
 * dismiss it. Upload returns the same path with RESULT_OK; close finishes without setting a
 * result, so the caller sees a cancel.
 */
package fenriRa.hermes.commonActivity.camera

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import app.ui.BaseActivity
import app.ui.ViewIds
import app.viewbinding.PicturePreviewBinding

class PicturePreviewActivity : BaseActivity(), View.OnClickListener {
    private var imagePath: String = ""

    private val binding by lazy(LazyThreadSafetyMode.NONE) { PicturePreviewBinding.inflate(layoutInflater) }
    private val getBinding: PicturePreviewBinding get() = binding

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.btnClose -> finish()
            ViewIds.btnUpload -> {
                val intent = Intent()
                intent.putExtra("IMAGE", imagePath)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        imagePath = intent.getStringExtra("IMAGE") ?: ""
        // An empty path, including a missing extra, shows a toast and closes at once instead of
        // decoding anything.
        if (imagePath.isNotEmpty()) {
            val bitmap = BitmapFactory.decodeFile(imagePath)
            getBinding.ivPreView.setImageBitmap(bitmap)
        } else {
            toast(this, "사진 경로가 없습니다.")
            finish()
        }

        getBinding.btnUpload.setOnClickListener(this)
        getBinding.btnClose.setOnClickListener(this)
    }
}
