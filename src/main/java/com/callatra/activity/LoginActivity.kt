/*
 * Login screen that either hosts LoginNewFragment, when the new-login flag is on, or runs the
 * legacy form itself. In the legacy form, the check boxes, the login button, the password-setting
 * link and the Done key on the password field all lead into the view model. The view model
 * receives the trimmed id and password and both save-preference flags. Results from five other
 * screens come back through launchers created at construction and held by the navigator, and each
 * is forwarded to the matching view model callback. The state message is shown in a text view
 * while the activity is at least started, and back press exits the app.
 */
package com.callatra.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.LoginBinding
import app.util.StringUtil
import app.config.UserInfoPrefs
import extension.exStartActivity
import app.factory.LoginViewModel
import app.factory.LoginViewModelFactory
import app.navigation.AuthNavigatorImpl
import app.navigation.SettingsView
import app.repository.UserRepositoryImpl
import app.res.LayoutIds
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.DeviceUtil
import app.util.FeatureFlags
import app.util.KeyboardHelper
import widget.ButtonUtils
import com.callatra.activity.more.PasswordResetActivity
import fragment.login.LoginNewFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity() {
    private val binding : LoginBinding by lazy(LazyThreadSafetyMode.NONE) {
        LoginBinding.inflate(layoutInflater)
    }

    private val viewModel : LoginViewModel by lazy {
        ViewModelProvider(this, LoginViewModelFactory(UserRepositoryImpl, navigator)).get(LoginViewModel::class.java)
            .also { it.loginNavigator = navigator } // one kept from before a recreation gets this activity's navigator
    }

    /**
     * The view model opens the other screens through this navigator, and their results return
     * through the five launchers below.
     */
    private val navigator: SettingsView by lazy {
        AuthNavigatorImpl(
            this,
            authTelLauncher,
            authDeviceLauncher,
            contractLauncher,
            platformPayLauncher,
            passwordModLauncher
        )
    }

    /**
     * Enabled from the start, so back press never just pops this activity; it exits the whole app.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            DeviceUtil.appExit(this@LoginActivity)
        }
    }

    /**
     * Supplies the exit-on-back callback through the base class hook.
     */
    override fun getCustomBackCallback(): OnBackPressedCallback = backPressCallback

    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        return@OnEditorActionListener onEditorAction(v, actionId, event)
    }

    private val clickListener = View.OnClickListener { view ->
        onClick(view)
    }

    /**
     * Launchers are field initializers because registerForActivityResult must run before the
     * activity is started.
     */
    private val authTelLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onAuthTelResult(result)
    }

    private val authDeviceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onAuthDeviceResult(result)
    }

    private val contractLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onContractResult(result)
    }

    private val platformPayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onPlatformPayResult(result)
    }

    private val passwordModLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onPasswordModResult(result)
    }

    private fun onAuthDeviceResult(result: ActivityResult) {
        viewModel.onAuthDeviceResultReceived(result.resultCode)
    }

    private fun onAuthTelResult(result: ActivityResult) {
        viewModel.onAuthTelResultReceived(result.resultCode)
    }

    private fun onContractResult(result: ActivityResult) {
        viewModel.onContractResultReceived()
    }

    private fun onClick(view: View) {
        val id = view.id
        // Either check box saves both current states together, so the two preferences are always
        // written as a pair.
        if (id == ViewIds.cbIdSave || id == ViewIds.cbPasswordSave) {
            viewModel.saveLoginPreferences(
                binding.cbIdSave.isChecked,
                binding.cbPasswordSave.isChecked
            )
        }
        else if (id == ViewIds.btnLogin) {
            // The button is disabled first so that further taps can't repeat the login request.
            ButtonUtils.disableBtn(view)
            KeyboardHelper.hideKeyboard(this, binding.etPassword)
            viewModel.saveLoginPreferences(binding.cbIdSave.isChecked, binding.cbPasswordSave.isChecked)
            // Both fields are trimmed, so " user " is sent as "user".
            viewModel.login(binding.etId.text.toString().trim(), binding.etPassword.text.toString().trim())
        }
        else if (id == ViewIds.tvPasswordSetting) {
            val intent = Intent(this, PasswordResetActivity::class.java)
            // The extra is the string "0", not an int.
            intent.putExtra("PWD_MOD_TYPE", "0")
            exStartActivity(intent)
        }
    }

    /**
     * Only Done on the password field triggers a login, repeating the button's save-then-login
     * steps but without disabling any button. Every path returns false, so the event is never
     * reported as consumed and default IME handling still runs.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
    // Events the helper rejects are passed through untouched.
    if (!KeyboardHelper.checkOnEditorActionListener(v, actionId, event)) {
        return false
    }
    if (v.id == ViewIds.etPassword) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false
        }
        KeyboardHelper.hideKeyboard(this, binding.etPassword)
        viewModel.saveLoginPreferences(binding.cbIdSave.isChecked, binding.cbPasswordSave.isChecked)
        viewModel.login(binding.etId.text.toString().trim(), binding.etPassword.text.toString().trim())
    }
    return false
}

    private fun onPasswordModResult(result: ActivityResult) {
    // Only RESULT_OK is forwarded, so a cancelled password change is ignored. The platform-pay and
    // contract callbacks forward every result, and the two auth callbacks pass on the raw code.
    if (result.resultCode == RESULT_OK) {
        viewModel.onPasswordModAlarmReceived()
    }
}

    private fun onPlatformPayResult(result: ActivityResult) {
    viewModel.onPlatformPayResultReceived()
}

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    if (FeatureFlags.useNewLogin()) {
        setContentView(LayoutIds.activity_login_container)
        // This runs only on first creation. After a recreation the fragment manager restores the
        // existing fragment, which a second replace would swap for a fresh instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.fragment_container, LoginNewFragment())
                .commit()
        }
    } else {
        setContentView(binding.root)

        binding.etPassword.setOnEditorActionListener(editorActionListener)
        binding.cbIdSave.setOnClickListener(clickListener)
        binding.cbPasswordSave.setOnClickListener(clickListener)
        binding.btnLogin.setOnClickListener(clickListener)
        binding.tvPasswordSetting.setOnClickListener(clickListener)

        // The check boxes are set before the fields are filled, because the steps below read
        // isChecked to decide what to load.
        binding.cbIdSave.isChecked = viewModel.saveIdChecked
        binding.cbPasswordSave.isChecked = viewModel.savePasswordChecked

        // repeatOnLifecycle cancels the collector when the activity drops below STARTED and
        // restarts it on return. collectLatest abandons handling of a message as soon as a newer
        // one arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.stateMessage.collectLatest {
                        binding.tvState.text = it
                    }
                }
            }
        }

        if (binding.cbIdSave.isChecked) {
            binding.etId.setText(viewModel.savedId)
        }
        if (binding.cbPasswordSave.isChecked) {
            binding.etPassword.setText(viewModel.savedPassword)
        }
        // Fall back to the backed-up credentials when no id was saved
        if (StringUtil.isEmpty(viewModel.savedId)) {
            // This runs whatever the check boxes say. Because it comes after the steps above, it
            // also overwrites a saved password whenever no id was saved.
            binding.etId.setText(UserInfoPrefs.getBackupId())
            binding.etPassword.setText(UserInfoPrefs.getBackupPassword())
        }

        // Called last, after listeners, collection and field filling are in place, and only in the
        // legacy path.
        viewModel.init()
    }
}
}
