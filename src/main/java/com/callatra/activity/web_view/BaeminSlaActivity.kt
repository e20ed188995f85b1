/*
 * Shows an SLA web page in a Compose screen under an app bar with a back action. onCreate first
 * checks the account with AccountManager.validBaeminSla. If that check fails, it shows a toast and
 * closes before any content is set. Otherwise the view model's uiState decides what is drawn below
 * the bar. Success shows the URL in WebViewScreen, Error shows a toast with its message and
 * finishes, and any other state leaves the area empty.
 */
package com.callatra.activity.web_view

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.factory.BaeminSlaViewModel
import app.factory.UiState
import app.res.AppResources
import app.theme.ManagerTheme
import app.ui.toast
import app.ui.maincategory.WebViewScreen
import app.util.AccountManager
import ui.components.CommonAppBar

/**
 * 배민 SLA
 */
class BaeminSlaActivity : ComponentActivity() {

    /**
     * Created as a plain property, so each activity instance gets a new view model, including
     * after a configuration change.
     */
    val viewModel: BaeminSlaViewModel = BaeminSlaViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!AccountManager.validBaeminSla()) {
            toast(this, AppResources.StringResources.baemin_sla_message_vaild_grade)
            finish()
            // Without this return, setContent would still run on a finishing activity.
            return
        }

        enableEdgeToEdge()
        setContent {
            ManagerTheme {
                // innerPadding from Scaffold keeps the column clear of the system bars that
                // enableEdgeToEdge draws under.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                ) { innerPadding ->
                    Column(
                        Modifier
                            .fillMaxSize()
                            .padding(innerPadding),
                    ) {
                        CommonAppBar(
                            title = stringResource(AppResources.StringResources.more_menu_baemin_sla),
                            onBackClick = { finish() }
                        )
                        // collectAsState triggers a recomposition on each new state.
                        when (val uiState = viewModel.uiState.collectAsState().value) {
                            is UiState.Success -> {
                                WebViewScreen(url = uiState.url)
                            }
                            is UiState.Error -> {
                                // These calls run during composition, so they repeat on every
                                // recomposition while the state stays Error.
                                toast(this@BaeminSlaActivity, uiState.message)
                                finish()
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
