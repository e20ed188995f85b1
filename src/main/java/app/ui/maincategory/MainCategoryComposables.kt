/*
 * Holds the two composable lambdas of the main category screen behind internal getters: lambda2
 * builds the Scaffold, and lambda1 is the Scaffold's padded content.
 */
package app.ui.maincategory

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

// Composable lambdas shared by the main category screen.
object MainCategoryComposables {
  internal val lambda1: @Composable (PaddingValues) -> Unit
    get() {
      return _lambda1
    }
  private val _lambda1: @Composable (PaddingValues) -> Unit = MainCategoryContentLambda

  internal val lambda2: @Composable () -> Unit
    get() {
      return _lambda2
    }
  private val _lambda2: @Composable () -> Unit = MainCategoryScaffoldLambda
}
