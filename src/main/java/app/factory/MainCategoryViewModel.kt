/*
 * Holds the main category screen's state as read-only StateFlows: user name, user code, payment
 * amount text, withdrawal account text and banners. The account text comes from a repository
 * bank-info flow, chosen once by account type and mapped to display text through the navigator's
 * string lookup. Name, code and amount keep their initial values until loadUiData reads them from
 * UserInfoPrefs; that call also runs loadCacheData and loadBanner.
 */
package app.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.UserInfoPrefs
import app.model.BannerItem
import app.navigation.MainMenuView
import app.repository.AppRepository
import app.res.StringResources
import app.util.AccountManager
import app.util.AmountFormatter
import app.util.LogUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 메인 카테고리 ViewModel
 */
class MainCategoryViewModel(
    val userRepository: AppRepository,
    val mainCategoryNavigator: MainMenuView
) : ViewModel() {

    private val logTag = "MainCategoryViewModel"

    // 사용자 이름
    private val _userName = MutableStateFlow("")
    val userName: StateFlow<String> = _userName.asStateFlow()

    // 사용자코드
    private val _userCode = MutableStateFlow("")
    val userCode: StateFlow<String> = _userCode.asStateFlow()

    // 사용자 지급금액
    private val _payAmountText = MutableStateFlow("0원")
    val payAmountText: StateFlow<String> = _payAmountText.asStateFlow()

    // 계좌
    private val bankInfo = run {
        // The source is picked once, when the view model is created, so a later change in account
        // type does not reach this flow.
        val bankInfoFlow = if (AccountManager.isHdAccount()) {
            userRepository.getHdBankInfo(UserInfoPrefs.getHdCode())
        } else {
            userRepository.getBrBankInfo(UserInfoPrefs.getBrCode())
        }
        // Null stands for no repository result yet; WhileSubscribed(5000) keeps the upstream
        // running for five seconds after the last collector leaves.
        bankInfoFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    }
    val withdrawAccountText = bankInfo.map { result ->
        when {
            // A null result, including the initial null above, shows "-"; the loading text is only
            // the outer stateIn's initial value.
            result != null -> {
                result.fold(
                    onSuccess = { bankInfo ->
                        if (bankInfo != null) {
                            val account = bankInfo.bankAccount ?: ""
                            val bankName = bankInfo.bankTypeName ?: ""
                            // Both the account and the bank name must be non-empty, otherwise the
                            // empty-account message is shown instead.
                            if (account.isNotEmpty() && bankName.isNotEmpty()) {
                                val formattedAccount = formatAccountNumber(account)
                                mainCategoryNavigator.getString(
                                    StringResources.main_category_withdraw_account_format,
                                    "$formattedAccount($bankName)"
                                )
                            } else {
                                mainCategoryNavigator.getString(StringResources.main_category_withdraw_account_empty)
                            }
                        } else {
                            "-"
                        }
                    },
                    onFailure = { exception ->
                        LogUtil.e(
                            logTag,
                            "계좌 정보 로드 실패",
                            exception
                        )
                        "-"
                    }
                )
            }

            else -> "-"
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "로딩 중...")



    // 배너
    private val _bannerList = MutableStateFlow(emptyList<BannerItem>())
    val bannerList = _bannerList.asStateFlow()

    /**
     * 계좌번호를 0000-0000-... 형식으로 변환
     */
    private fun formatAccountNumber(input: String): String {
        val pureNumber = input.replace("[^0-9]".toRegex(), "")
        return when {
            // For example, "110-1234-56789" is stripped to the digits 110123456789 and becomes
            // 1101-2345-6789; eight digits or fewer come back without separators.
            pureNumber.length >= 9 -> "${pureNumber.take(4)}-${pureNumber.drop(4).take(4)}-${pureNumber.drop(8)}"
            else -> pureNumber
        }
    }
    /**
     * 배너 목록 초기화 (빈 목록)
     */
    fun loadBanner() {
        _bannerList.value = emptyList()
    }
    /**
     * 저장되어 있는 지급 금액 로드
     */
    fun loadCacheData() {
        viewModelScope.launch { // 지급 금액
            // A failing prefs read falls back to an empty string, which still goes through
            // AmountFormatter.
            val remainAmount = try {
                UserInfoPrefs.getRemainMannaMoney()
            } catch (_: Exception) {
                ""
            }
                .let {
                    AmountFormatter.getAmount(it)
                }
            _payAmountText.value = remainAmount
        }
    }

    fun loadUiData() {
        viewModelScope.launch { // 이름
            _userName.value = UserInfoPrefs.getBrName().let { userName ->
                when {
                    // An empty stored name is shown as "-", while an empty code below stays empty.
                    userName.isEmpty() -> "-"
                    else -> userName
                }
            }
            _userCode.value = UserInfoPrefs.getBrCode().let { userCode ->
                when {
                    userCode.isEmpty() -> ""
                    else -> userCode
                }
            }
            // 캐시 데이터 로드
            loadCacheData()

            // 배너 로드
            loadBanner()
        }
    }
}
