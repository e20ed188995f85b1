package api

import androidx.core.content.ContextCompat
import app.config.MainApplication
import app.util.JsonUtil
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import packet.ReqAddressXY
import packet.ResAddressXY
import packet.ResFileDelete
import packet.ResHttpBankOwner
import packet.ResKakaoLocation
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import tcp.ClientVersion
import java.lang.reflect.Type

/** Deletes an uploaded file (AAURL FILE_DELETE). */
interface ImageFileService {
    @FormUrlEncoded
    @POST
    fun imageFileDelete(@Url url: String, @Field("FileImg") fileName: String?): Call<List<ResFileDelete>>
}

/** Address of a map point (AAURL ADDR_XY_SEARCH). */
interface AddressXYService {
    @POST
    fun locationV1(@Url url: String, @Body body: ReqAddressXY): Call<ResAddressXY>
}

/** Holder name of a bank account (AAURL BANK_OWNER). */
interface BankOwnerService {
    @POST
    fun bankOwner(@Url url: String, @Body body: ResHttpBankOwner): Call<ResHttpBankOwner>
}

/** Address ("A") or keyword ("K") search around x (longitude), y (latitude) within radius metres (AAURL ADDR_SEARCH). */
interface AddressService {
    @GET
    fun kakaoGISXY_V03(
        @Url url: String?, @Query("type") type: String, @Query("query") query: String, @Query("x") x: String,
        @Query("y") y: String, @Query("radius") radius: String, @Query("page") page: String, @Query("size") size: String
    ): Call<ResKakaoLocation>
}

/**
 * The HTTP (Retrofit) services. Every call takes its full address from a config row (@Url); the
 * base address, which such calls do not use, is the server's. Bodies are JSON through the
 * app's kotlinx Json. A service is null when Retrofit could not be built.
 */
object ServiceProvider {
    private val retrofit: Retrofit? by lazy {
        try {
            val host = ClientVersion.REAL_VERSION.host(MainApplication.appContext)
            // callbacks on the main thread, as Retrofit does on Android
            Retrofit.Builder().baseUrl("http://$host/").addConverterFactory(JsonConverterFactory)
                .callbackExecutor(ContextCompat.getMainExecutor(MainApplication.appContext)).build()
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getImageFileService(): ImageFileService? = retrofit?.create(ImageFileService::class.java)

    @JvmStatic
    fun getAddressXYService(): AddressXYService? = retrofit?.create(AddressXYService::class.java)

    @JvmStatic
    fun getAddressService(): AddressService? = retrofit?.create(AddressService::class.java)

    @JvmStatic
    fun getBankOwnerService(): BankOwnerService? = retrofit?.create(BankOwnerService::class.java)

    private object JsonConverterFactory : Converter.Factory() {
        private val mediaType = "application/json; charset=UTF-8".toMediaType()

        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
            val serializer = JsonUtil.json.serializersModule.serializer(type)
            return Converter<ResponseBody, Any?> { body -> body.use { JsonUtil.json.decodeFromString(serializer, it.string()) } }
        }

        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<*, RequestBody> {
            val serializer = JsonUtil.json.serializersModule.serializer(type)
            return Converter<Any?, RequestBody> { value -> JsonUtil.json.encodeToString(serializer, value).toRequestBody(mediaType) }
        }
    }
}
