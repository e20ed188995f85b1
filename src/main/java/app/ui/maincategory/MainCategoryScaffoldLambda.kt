/*
 * Builds the full-screen Scaffold, taking its content through MainCategoryComposables.lambda1.
 */
package app.ui.maincategory

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material3.Scaffold

internal val MainCategoryScaffoldLambda: @Composable () -> Unit = {
  Scaffold(
      modifier = Modifier.fillMaxSize(),
      content = MainCategoryComposables.lambda1
  )
}
