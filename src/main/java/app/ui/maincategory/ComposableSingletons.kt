/*
 * Holds composable lambdas as singleton values. Three of them fill the loading, success and error
 * slots of an async image, and one renders MainCategoryNewScreen with fixed arguments. The loading
 * and error slots both draw an empty full-size Box, so the image area keeps its size while no
 * picture is shown. The success slot draws the loaded painter, cropped to fill that area.
 */
package app.ui.maincategory

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import app.R
import app.model.BannerItem
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletons {
    /**
     * Loading slot: an empty Box that fills the available size, so the banner area keeps its size
     * before the image arrives.
     */
    internal val lambda_1: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        {
            Box(
                modifier = Modifier.fillMaxSize()
            )
        }

    /**
     * Success slot: ContentScale.Crop scales the painter to cover the whole bounds and cuts off
     * any overflow, so no empty bars appear. The accessibility label comes from the banner string
     * resource.
     */
    internal val lambda_2: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        { state ->
            Image(
                painter = state.painter,
                contentDescription = stringResource(R.string.banner),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

    /**
     * Error slot draws the same empty Box as the loading slot, so a failed load leaves a blank
     * area of the same size.
     */
    internal val lambda_3: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
        {
            Box(
                modifier = Modifier.fillMaxSize()
            )
        }

    /**
     * Arguments are positional: four strings, a two-item banner list and ten empty callbacks, so
     * their order must match MainCategoryNewScreen's parameter list.
     */
    internal val lambda_4: @Composable () -> Unit =
        {
            MainCategoryNewScreen(
                "홍길동",
                "B1001",
                "123,456원",
                "출금계좌: 123-456-789(국민)",
                arrayListOf(
                    BannerItem(
                        bannerImgFile = "https://timg.storefront.example/banner/sys/2/20260311111237AZ4052.png"
                    ),
                    BannerItem(
                        bannerImgFile = "https://marketplace.canva.com/EAD44_8wrGw/1/0/1600w/canva-%EB%85%B8%EB%9E%80%EC%83%89-%EA%B2%80%EC%9D%80%EC%83%89-%EC%9E%AC%EC%A6%88-%EC%9D%8C%EC%95%85-%EC%9C%A0%ED%8A%9C%EB%B8%8C-%EB%B0%B0%EB%84%88-s3ycstxgFyM.jpg"
                    )
                ),
                {
                },
                {
                },
                {
                },
                {
                },
                {
                },
                {
                },
                {
                },
                {
                },
                {
                },
                {
                }
            )
        }
}
