/*
 * Serializable model for an embedded web page prompt, holding an optional Info value that defaults
 * to null.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

//嵌入式網頁的信息框
@Serializable
data class WebViewPromptActivityInfo(
    val value: Info? = null,
) : WebViewPrompt(){
    /**
     * Info is read from the TITLE and BACK_PRESSED_SCRIPT keys, and any missing key stays null.
     */
    @Serializable
    data class Info(
        @SerialName("TITLE")
        val title: String? = null,
        // 返回鍵事件，optional
        @SerialName("BACK_PRESSED_SCRIPT")
        val backPressedScript: String? = null
    )
}
