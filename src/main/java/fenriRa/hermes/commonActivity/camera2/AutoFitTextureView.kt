/*
 * A TextureView that, once given an aspect ratio, measures itself to the largest size of that
 * ratio fitting inside the measure specs; until then it takes the spec sizes as they are.
 */
package fenriRa.hermes.commonActivity.camera2

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class AutoFitTextureView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {

    private var ratioWidth = 0
    private var ratioHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val spWidth = MeasureSpec.getSize(widthMeasureSpec)
        val spHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(spWidth, spHeight)
        } else {
            // Example: ratio 4:3 in a 1080x1920 spec gives 1080 < 1920*4/3 = 2560, so it measures
            // 1080 by 1080*3/4 = 810.
            if (spWidth < spHeight * ratioWidth / ratioHeight) {
                setMeasuredDimension(spWidth, spWidth * ratioHeight / ratioWidth)
            } else {
                setMeasuredDimension(spHeight * ratioWidth / ratioHeight, spHeight)
            }
        }
    }

    fun setAspectRatio(width: Int, height: Int) {
        // Zero is allowed and restores the plain spec sizing.
        if (width < 0 || height < 0) throw IllegalArgumentException("사이즈가 올바르지 않습니다.")
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }
}
