package app.ui.maincategory

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.StringResources
import app.theme.localComposeFontSize as LocalComposeFontSize
import app.theme.NewVersionTheme

@Composable
fun LoginNewScreen(
	savedId: String,
    savedPassword: String,
    isIdSaveChecked: Boolean,
    isPasswordSaveChecked: Boolean,
    onLoginClick: (id: String, password: String, idChecked: Boolean, passwordChecked: Boolean) -> Unit,
    onPasswordResetClick: () -> Unit,
) {
	// These locals shadow the parameters of the same name. Because rememberSaveable has no keys
	// here, the parameters are read only on first composition. A caller passing new values later
	// will not change what the fields show. The edited values survive configuration changes
	// through saved instance state.
	var savedId by rememberSaveable(stateSaver = autoSaver()) { mutableStateOf(savedId) }
	var savedPassword by rememberSaveable(stateSaver = autoSaver()) { mutableStateOf(savedPassword) }
	// The toggles follow the same rule: the parameters seed them once, and afterwards only taps
	// change them.
	var isIdSaveChecked by rememberSaveable { mutableStateOf(isIdSaveChecked) }
	var isPasswordSaveChecked by rememberSaveable { mutableStateOf(isPasswordSaveChecked) }

	val colorScheme = MaterialTheme.colorScheme
	val composeFontSize = LocalComposeFontSize.current
	val keyboardController = LocalSoftwareKeyboardController.current
	// Remembered so the same requester instance stays attached to the password field across
	// recompositions. The ID field's Next action calls requestFocus on it.
	val passwordFocusRequester = remember { FocusRequester() }

	// Scrolling keeps the form reachable when the keyboard or a small screen leaves too little
	// height. Padding comes after verticalScroll, so it applies to the scrolled content rather
	// than the viewport.
	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(colorScheme.surface)
			.verticalScroll(rememberScrollState())
			.padding(24.dp)
	) {
		Spacer(modifier = Modifier.height(48.dp))

		// The app name doubles as the logo's accessibility label. ContentScale.Fit keeps the
		// image's aspect ratio within the 40dp-high box.
		Image(
			painter = painterResource(DrawableIds.logo_basic),
			contentDescription = stringResource(StringResources.app_name),
			modifier = Modifier.fillMaxWidth().height(40.dp),
			contentScale = ContentScale.Fit
		)

		Spacer(modifier = Modifier.height(56.dp))

		// Each keystroke writes back into savedId, which recomposes the field with the new text.
		// ImeAction.Next shows a Next key, and its handler moves focus to the password field.
		OutlinedTextField(
			value = savedId,
			onValueChange = { savedId = it },
			modifier = Modifier.fillMaxWidth(),
			label = { Text(stringResource(StringResources.login_id_hint)) },
			singleLine = true,
			keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
			keyboardActions = KeyboardActions(
				onNext = { passwordFocusRequester.requestFocus() }
			),
			shape = RoundedCornerShape(8.dp),
			colors = OutlinedTextFieldDefaults.colors(
				focusedTextColor = colorScheme.onBackground,
				unfocusedTextColor = colorScheme.onBackground,
				cursorColor = colorScheme.primary,
				focusedBorderColor = colorScheme.primary,
				unfocusedBorderColor = colorScheme.outline,
				focusedLabelColor = colorScheme.primary
			)
		)

		Spacer(modifier = Modifier.height(12.dp))

		// PasswordVisualTransformation only masks what is drawn, so savedPassword still holds the
		// plain typed text that is sent to onLoginClick. KeyboardType.Password asks the IME for a
		// password-style keyboard.
		OutlinedTextField(
			value = savedPassword,
			onValueChange = { savedPassword = it },
			modifier = Modifier.fillMaxWidth().focusRequester(passwordFocusRequester),
			label = { Text(stringResource(StringResources.login_password_hint)) },
			singleLine = true,
			visualTransformation = PasswordVisualTransformation(),
			keyboardOptions = KeyboardOptions(
				keyboardType = KeyboardType.Password,
				imeAction = ImeAction.Done
			),
			keyboardActions = KeyboardActions(
				onDone = {
					keyboardController?.hide()
					onLoginClick(savedId, savedPassword, isIdSaveChecked, isPasswordSaveChecked)
				}
			),
			shape = RoundedCornerShape(8.dp),
			colors = OutlinedTextFieldDefaults.colors(
				focusedTextColor = colorScheme.onBackground,
				unfocusedTextColor = colorScheme.onBackground,
				cursorColor = colorScheme.primary,
				focusedBorderColor = colorScheme.primary,
				unfocusedBorderColor = colorScheme.outline,
				focusedLabelColor = colorScheme.primary
			)
		)

		Spacer(modifier = Modifier.height(12.dp))

		// weight(1f) on both inner rows splits the width equally between the ID-save and
		// password-save toggles, with 16dp between them.
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.spacedBy(16.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			    // The whole row, both icon and label, is the tap target. indication = null removes
			    // the ripple, and passing an explicit interaction source requires remembering one
			    // so it persists across recompositions. Each tap inverts isIdSaveChecked, which
			    // swaps the icon on the next recomposition.
			    Row(
				        modifier = Modifier
					        .weight(1f)
					        .clickable(
						        interactionSource = remember { MutableInteractionSource() },
						        indication = null
					        ) { isIdSaveChecked = !isIdSaveChecked },
				        verticalAlignment = Alignment.CenterVertically
				    ) {
				// When checked, the icon is the "on" drawable tinted with the primary color. When
				// unchecked, it is the "off" drawable drawn without a filter.
				Image(
					painter = painterResource(
						if (isIdSaveChecked) DrawableIds.icn_login_check_on
	                    else DrawableIds.icn_login_check_off
	                ),
	                contentDescription = stringResource(StringResources.login_id_save),
	                modifier = Modifier.size(24.dp),
	                colorFilter = if (isIdSaveChecked) ColorFilter.tint(colorScheme.primary) else null
	            )
				Spacer(modifier = Modifier.size(8.dp))
			    Text(
				        text = stringResource(StringResources.login_id_save),
				        color = colorScheme.onBackground,
				        fontSize = composeFontSize.t4
				    )
				}

			    // Works the same as the ID toggle, but flips isPasswordSaveChecked.
			    Row(
				        modifier = Modifier
					        .weight(1f)
					        .clickable(
						        interactionSource = remember { MutableInteractionSource() },
						        indication = null
					        ) { isPasswordSaveChecked = !isPasswordSaveChecked },
				        verticalAlignment = Alignment.CenterVertically
				    ) {
				Image(
					painter = painterResource(
						if (isPasswordSaveChecked) {
							DrawableIds.icn_login_check_on
						} else {
							DrawableIds.icn_login_check_off
						}
					),
	                contentDescription = stringResource(StringResources.login_password_save),
	                modifier = Modifier.size(24.dp),
	                colorFilter = if (isPasswordSaveChecked) ColorFilter.tint(colorScheme.primary) else null
	            )
				Spacer(modifier = Modifier.size(8.dp))
			    Text(
				        text = stringResource(StringResources.login_password_save),
				        color = colorScheme.onBackground,
				        fontSize = composeFontSize.t4
				    )
				}
		}

		Spacer(modifier = Modifier.height(24.dp))

		// The keyboard controller can be null, hence the safe call. The values go out exactly as
		// typed, including empty strings, so any checking is left to the callback.
		Button(
			onClick = {
				keyboardController?.hide()
				onLoginClick(savedId, savedPassword, isIdSaveChecked, isPasswordSaveChecked)
			},
			modifier = Modifier.fillMaxWidth().height(48.dp),
			shape = RoundedCornerShape(8.dp),
			colors = ButtonDefaults.buttonColors(containerColor = colorScheme.primary)
		) {
			Text(
				text = stringResource(StringResources.login),
				color = colorScheme.onPrimary,
				fontSize = composeFontSize.t6
			)
		}

		Spacer(modifier = Modifier.height(16.dp))

		// The reset action is passed straight through with no local state change.
		TextButton(
			onClick = onPasswordResetClick,
			modifier = Modifier.align(Alignment.CenterHorizontally)
		) {
			Text(
				text = stringResource(StringResources.login_password_setting),
				color = colorScheme.onBackground,
				fontSize = composeFontSize.t4
			)
		}

		Spacer(modifier = Modifier.weight(1f))

		// The footer uses the smallest theme font step used on this screen, t2.
		Text(
			text = stringResource(StringResources.copy_right),
			modifier = Modifier.fillMaxWidth(),
			color = colorScheme.onBackground,
			fontSize = composeFontSize.t2,
			textAlign = TextAlign.Center
		)

		Spacer(modifier = Modifier.weight(0.1f))
	}
}

/**
 * The preview shows the empty, unchecked starting state inside the app theme. Its no-op callbacks
 * mean taps do nothing beyond flipping the local toggles.
 */
@Composable
@Preview(showBackground = true)
fun LoginNewScreenPreview() {
	NewVersionTheme {
		LoginNewScreen(
			savedId = "",
			savedPassword = "",
			isIdSaveChecked = false,
			isPasswordSaveChecked = false,
			onLoginClick = { _, _, _, _ -> },
			onPasswordResetClick = {}
		)
	}
}
