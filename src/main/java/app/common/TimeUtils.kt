package app.common

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 시간 지났는지 체크하는 함수
 */
fun isTimeOver(dateTime: String?, second: Int = 3 * 60 * 60): Boolean {
    var isTime = false
    if(!dateTime.isNullOrEmpty()){
        try {
            val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA)
            val nowDate = Calendar.getInstance().time // 현재 날짜/시간 등의 각종 정보 얻기
            // Dropping ':', ' ' and '-' turns "yyyy-MM-dd HH:mm:ss" into the "yyyyMMddHHmmss"
            // pattern; unparseable input lands in the catch and yields false.
            val backupDate = simpleDateFormat.parse(dateTime.replace(":","").replace(" ", "").replace("-", "")) // 문자열 -> Date

            val diffTime = nowDate.time - backupDate!!.time // 두 날짜 차이의 차분값을 구함.

            // A future dateTime gives a negative difference, so false.
            if(diffTime >= second * 1000) {
                isTime = true // 기준 초 이상 경과 (기본 10800 초, 3시간)
            }
        }catch (e:Exception){
            // 변환 실패 시 false 반환
        }
    }

    return isTime
}
