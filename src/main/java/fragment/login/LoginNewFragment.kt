/*
 * Shows the login screen as a Compose view inside a fragment and connects it to a LoginViewModel
 * scoped to the host activity. The five activity-result launchers are registered up front and
 * passed together to an AuthNavigatorImpl, which becomes the ViewModel's loginNavigator. Results
 * from the screens those launchers open come back through the handle methods into the ViewModel.
 * Login clicks on the screen go to the ViewModel's save and login calls, and init runs once the
 * view exists.
 */
package fragment.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.factory.LoginViewModel
import app.factory.LoginViewModelFactory
import app.repository.UserRepositoryImpl
import app.theme.NewVersionTheme
import app.ui.MAppCompatActivity
import app.ui.maincategory.LoginNewScreen
import app.navigation.AuthNavigatorImpl
import app.navigation.SettingsView
import com.callatra.activity.more.PasswordResetActivity

class LoginNewFragment : Fragment() {

    /**
     * Launchers are property initializers because registerForActivityResult must be called before
     * the fragment reaches STARTED; registering later throws.
     */
    private val telAuthLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleTelAuthResult(result)
    }

    private val deviceAuthLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleDeviceAuthResult(result)
    }

    private val contractLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleContractResult(result)
    }

    private val platformPayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handlePlatformPayResult(result)
    }

    private val passwordModLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handlePasswordModResult(result)
    }

    /** --- DI Container --- */
    /** 🔁 AuthNavigatorImpl을 Dependencies로 묶어서 전달 */
    private val dependencies: SettingsView by lazy {
        // Lazy, so requireActivity is reached only once the fragment is attached, on first use of
        // the ViewModel. The cast throws ClassCastException if the host is not an
        // MAppCompatActivity.
        AuthNavigatorImpl(
            activity = requireActivity() as MAppCompatActivity, // 반드시 MAppCompatActivity
            authTelLauncher = telAuthLauncher,
            authDeviceLauncher = deviceAuthLauncher,
            contractLauncher = contractLauncher,
            platformPaySignLauncher = platformPayLauncher,
            passwordModAlarmLauncher = passwordModLauncher
        )
    }

    private val authViewModel: LoginViewModel by lazy {
        val factory = LoginViewModelFactory(UserRepositoryImpl, dependencies)
        // The ViewModel is scoped to the host activity, so it outlives this fragment's view and is
        // shared with the activity. The factory is used only when no LoginViewModel exists yet in
        // that store; one kept from before a recreation gets this fragment's navigator.
        ViewModelProvider(requireActivity(), factory).get(LoginViewModel::class.java).also { it.loginNavigator = dependencies }
    }

    private fun handleDeviceAuthResult(result: ActivityResult) {
        // The raw result code is passed on unchanged, so the ViewModel decides what counts as
        // success or cancel.
        authViewModel.onAuthDeviceResultReceived(result.resultCode)
    }

    private fun handleTelAuthResult(result: ActivityResult) {
        authViewModel.onAuthTelResultReceived(result.resultCode)
    }

    // 계약서 작성
    private fun handleContractResult(result: ActivityResult) {
        // The result is ignored, so the ViewModel is notified for any outcome, cancel included;
        // the platform pay handler below does the same.
        authViewModel.onContractResultReceived()
    }

    private fun handlePasswordModResult(result: ActivityResult) {
        // Only RESULT_OK reaches the ViewModel; a cancelled or failed password change is dropped
        // without notice.
        if (result.resultCode == Activity.RESULT_OK) {
            authViewModel.onPasswordModAlarmReceived()
        }
    }

    private fun handlePlatformPayResult(result: ActivityResult) {
        authViewModel.onPlatformPayResultReceived()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                NewVersionTheme {
                    // The save flags are stored before login is called, and both fields are
                    // trimmed, so " a1 " is sent as "a1", password included. Password reset uses
                    // plain startActivity rather than passwordModLauncher, so its result never
                    // reaches handlePasswordModResult; PWD_MOD_TYPE is passed as the string "0".
                    LoginNewScreen(
                        savedId = authViewModel.savedId,
                        savedPassword = authViewModel.savedPassword,
                        isIdSaveChecked = authViewModel.saveIdChecked,
                        isPasswordSaveChecked = authViewModel.savePasswordChecked,
                        onLoginClick = { id, password, saveIdChecked, savePasswordChecked ->
                            // 버튼 클릭 시 로컬 상태를 ViewModel에 저장
                            authViewModel.saveLoginPreferences(saveIdChecked, savePasswordChecked)
                            // 로그인 요청
                            authViewModel.login(id.trim(), password.trim())
                        },
                        onPasswordResetClick = {
                            val intent = Intent(requireContext(), PasswordResetActivity::class.java)
                            intent.putExtra("PWD_MOD_TYPE", "0")
                            startActivity(intent)
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including when the fragment returns from the back stack
        // with a new view. It also sets up the lazy ViewModel and navigator if the composition has
        // not already read them.
        authViewModel.init()
    }

}
