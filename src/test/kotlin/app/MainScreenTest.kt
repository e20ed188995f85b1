package app

import com.callatra.dialog.banner.BannerDialog
import harness.AppDriver
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private fun login(id: String) = AppDriver().launch().type("아이디", id).type("비밀번호", "pass1234").tapText("로그인").settle(3.0)
        .apply { while (current is BannerDialog) tapText("닫기") }

    @Test fun scratch() {
        val d = login("br01")
        println("SCRATCH0 current=" + d.current + " texts=" + d.texts())
        for (b in listOf("공지사항", "B2B 물류", "배민 SLA", "기사 지도", "기사 목록", "가맹점 목록", "출금하기", "출금계좌 변경", "로그아웃")) {
            val n = d.startedScreens.size
            try { d.tapText(b) } catch (e: Throwable) { println("SCRATCH $b threw $e"); e.printStackTrace() }
            println("SCRATCH $b -> current=" + d.current + " started=" + d.startedScreens.drop(n) + " texts=" + d.texts().take(12))
            while (d.current?.javaClass?.simpleName != "MainCategoryActivity" && d.current != null) { if (d.current?.javaClass?.simpleName == "MainActivity") break; d.back() }
            if (d.current?.javaClass?.simpleName == "MainActivity") { println("SCRATCH at MainActivity"); break }
        }
    }
}
