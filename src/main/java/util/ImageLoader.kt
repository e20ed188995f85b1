package util

import android.net.Uri
import android.widget.ImageView
import app.res.DrawableIds
import com.bumptech.glide.Glide

/** Loads pictures into image views. */
object ImageLoader {
    /** Shows the picture at [uri] (a web address or a content/file uri) in [imageView]; a failed load shows "no data". */
    @JvmStatic
    fun notifyLoadImageView(uri: Uri?, imageView: ImageView) {
        Glide.with(imageView).load(uri).error(DrawableIds.nodata).into(imageView)
    }
}
