package packet

import app.model.FileData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

//이미지업로드 응답값 데이터클래스
@Serializable
data class ResImageUpload(
    @SerialName("TYPE_NAME") val typeName  : String = "",
    @SerialName("TYPE_CD") val typeCd : String = "",
    @SerialName("FULL_URL") val fullUrl : String = "",
    @SerialName("ST_CODE") val stCode: String = "",
    @SerialName("WK_CODE") val wkCode: String = "",
    @SerialName("IMG_NO" ) val imgNo : String = "",              //이미지번호
    @SerialName("IMG_URL") val imgUrl: String = "",              //이미지 URL
    @SerialName("IMG_T_URL") val imgTUrl : String = "",          //섬네일 이미지 URL
    @SerialName("WIDTH"  ) val width : Int = 0,                  //이미지 가로크기
    @SerialName("HEIGHT" ) val height: Int = 0,                  //이미지 세로크기
    @SerialName("FILE_LIST") val fileList : ArrayList<FileData> = arrayListOf()
)
