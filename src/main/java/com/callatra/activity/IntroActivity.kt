/*
 * Entry screen that decides on creation whether to close itself, jump straight to the main screen,
 * or show an intro. A second launcher start on top of an existing task finishes at once. A bound
 * foreground service connection sends the user to main before any layout is set. Otherwise the
 * new-intro flag picks between hosting a PermissionFragment and the legacy layout. The legacy
 * layout sets the status bar colour and starts the view model. The navigator holds both result
 * launchers, so the view model drives the battery and exact-alarm steps through it, and each
 * outcome is forwarded back to the view model here.
 */
package com.callatra.activity

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.binding.IntroBinding
import app.config.MainApplication
import app.factory.IntroViewModel
import app.factory.IntroViewModelFactory
import app.navigation.IntroNavigatorImpl
import app.navigation.SplashView
import app.repository.SystemRepositoryImpl
import app.res.ColorRes
import app.res.LayoutIds
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.FeatureFlags
import com.callatra.service.ForegroundServiceConnection
import permission.PermissionFragment

class IntroActivity : BaseActivity() {
    private val binding : IntroBinding by lazy(LazyThreadSafetyMode.NONE) {
        IntroBinding.inflate(layoutInflater)
    }

    private val viewModel: IntroViewModel by lazy {
        ViewModelProvider(
            this,
            IntroViewModelFactory(SystemRepositoryImpl, navigator)
        ).get(IntroViewModel::class.java).also { it.introNavigator = navigator } // one kept from before a recreation gets this activity's navigator
    }

    private val navigator: SplashView by lazy {
        IntroNavigatorImpl(this, batteryCheckLauncher, exactAlarmLauncher)
    }

    /**
     * Created as a field initializer because registerForActivityResult must be called before the
     * activity is started. Any result, whatever its code, is forwarded.
     */
    private val batteryCheckLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onBatteryCheckResult(result)
    }

    private val exactAlarmLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onExactAlarmResult(result)
    }

    /**
     * The result code is ignored; only the return from the battery check screen matters.
     */
    private fun onBatteryCheckResult(result: ActivityResult) {
    viewModel.onBatteryCheckResultReceived()
}

    private fun onExactAlarmResult(result: ActivityResult) {
    viewModel.onScheduleExactAlarmsReceived()
}

    override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A second launcher start on top of an existing task just closes itself
    if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action != null && intent.action == Intent.ACTION_MAIN) {
        finish()
        return
    } else if (ForegroundServiceConnection.isBound()) {
        navigator.goToMain()
        return
    }

    if (FeatureFlags.useNewIntro()) {
        setContentView(LayoutIds.activity_intro_container)
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragment_container, PermissionFragment.newInstance())
            .commit()
    } else {
        setContentView(binding.root)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(MainApplication.appContext, ColorRes.primary_dark)

        // Only the legacy path touches the lazy view model here. The new-intro path does not
        // create it on creation.
        viewModel.init()
    }
}
}
