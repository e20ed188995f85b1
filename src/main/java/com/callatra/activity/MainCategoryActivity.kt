/*
 * Chooses the main category UI once, in onCreate, from a feature flag. When the flag is on, it
 * inflates a container layout and hosts MainCategoryNewFragment. When it is off, it draws a themed
 * Compose tree edge to edge. setOnBackPressedCallback lets outside code hand a back callback to
 * BaseActivity.
 */
package com.callatra.activity

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import app.res.R
import app.theme.ManagerTheme
import app.ui.BaseActivity
import app.util.DeviceUtil
import app.util.FeatureFlags
import app.ui.maincategory.MainCategoryComposables
import maincategory.MainCategoryNewFragment

class MainCategoryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 새로운 Fragment 기반 화면을 사용하는 경우
        if (FeatureFlags.useNewMainCategory()) {
            setContentView(R.layout.activity_main_category_container)
            // Adds the fragment only on first creation, because after recreation the fragment
            // manager restores the existing one and a second replace would rebuild it.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, MainCategoryNewFragment())
                    .commit()
            }
        } else {
            // 기존 구현 (Compose)
            enableEdgeToEdge()

            setContent {
                // An always-enabled BackHandler takes every back press while this composition is
                // shown and hands it to DeviceUtil.appExitBackPress.
                BackHandler(true) {
                    DeviceUtil.appExitBackPress(this)
                }
                ManagerTheme {
                    MainCategorySrcRoot()
                }
            }
        }
    }

    /**
     * Forwards the callback as given, null included, to BaseActivity's setCustomBackCallback.
     */
    fun setOnBackPressedCallback(callback: OnBackPressedCallback?) {
        setCustomBackCallback(callback)
    }
}

/** Root of the Compose main category screen: a full-screen Scaffold around MainCategoryScreen. */
@Composable
fun MainCategorySrcRoot() = MainCategoryComposables.lambda2()
