package app.factory

/**
 * Screen state: exactly one of loading, a URL, or an error message.
 */
sealed class UiState {

    // 로딩 중
    data object Loading : UiState()

    // 성공, 데이터 반환
    data class Success(val url: String) : UiState()

    // 오류 발생, 오류 메시지 반환
    data class Error(val message: String) : UiState()
}
