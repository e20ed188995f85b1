/*
 * Hosts the intro screen in a ComposeView and wires two activity-result launchers, one for battery
 * settings and one for exact alarms, into a navigator handed to an activity-scoped IntroViewModel.
 * Both launchers are created while the fragment is constructed. The navigator and the view model
 * are built lazily on first use, and the view model is initialized once the view exists. Each
 * returned result is ignored except as a signal for the view model to recheck its state.
 */
package permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.factory.IntroViewModel
import app.factory.IntroViewModelFactory
import app.navigation.IntroNavigator
import app.navigation.IntroNavigatorImpl
import app.repository.SystemRepositoryImpl
import app.theme.NewVersionTheme
import app.ui.MAppCompatActivity
import app.ui.maincategory.IntroNewScreen

internal class PermissionFragment : Fragment() {

    /**
     * Lazy because requireActivity fails before the fragment is attached. Scoped to the activity,
     * so it outlives this fragment's view; one kept from before a recreation gets this fragment's
     * navigator.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), IntroViewModelFactory(SystemRepositoryImpl, permissionChecker))
            .get(IntroViewModel::class.java).also { it.introNavigator = permissionChecker }
    }

    /**
     * Uses the launcher fields, which are already set because the lazy body runs after
     * construction; the cast fails if the host activity is not an MAppCompatActivity.
     */
    private val permissionChecker: IntroNavigator by lazy {
        IntroNavigatorImpl(
            activity = requireActivity() as MAppCompatActivity,
            batteryActivityResult = batteryResultLauncher,
            scheduleExactAlarmActivityResult = alarmResultLauncher,
        )
    }

    /**
     * Registered as a field initializer because AndroidX allows registration only before the
     * fragment reaches CREATED.
     */
    private val batteryResultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        onBatteryResult(result)
    }

    private val alarmResultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        onExactAlarmResult(result)
    }

    private fun onBatteryResult(result: ActivityResult) {
        viewModel.onBatteryCheckResultReceived()
    }

    private fun onExactAlarmResult(result: ActivityResult) {
        viewModel.onScheduleExactAlarmsReceived()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view leaves the window or is released from a pool,
            // rather than following the fragment's lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                NewVersionTheme {
                    IntroNewScreen()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so init may be called again on a view model kept from an
        // earlier view.
        viewModel.init()
    }

    companion object {
        fun newInstance(): PermissionFragment = PermissionFragment().apply {
            // Gives the fragment an empty, non-null arguments bundle.
            arguments = Bundle()
        }
    }
}
