package app.ui.maincategory

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement

/**
 * Fills the Scaffold's content slot by applying its inner padding to a full-size Column.
 * MainCategoryScreen is then laid out from the top-start corner, inside the area the Scaffold
 * leaves free.
 */
internal val MainCategoryContentLambda: @Composable (PaddingValues) -> Unit = { innerPadding ->
  Column(
      modifier = Modifier.fillMaxSize().padding(innerPadding),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
  // The screen's own layout sits inside this Column's top-start arrangement.
  MainCategoryScreen()
  }
}
