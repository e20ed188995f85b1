/*
 * Builds LoginViewModel instances for a ViewModelProvider from the AppRepository and SettingsView
 * given at construction, both checked for null there. create passes both to a new view model when
 * the requested class accepts a LoginViewModel. Any other class goes to the interface's default
 * create. The getters return the stored objects.
 */
package app.factory;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.navigation.SettingsView;
import app.repository.AppRepository;

public final class LoginViewModelFactory implements ViewModelProvider.Factory {
	private final AppRepository userRepository;
	private final SettingsView loginNavigator;

	public LoginViewModelFactory(AppRepository userRepository, SettingsView loginNavigator) {
		Intrinsics.checkNotNullParameter(userRepository, "userRepository");
		Intrinsics.checkNotNullParameter(loginNavigator, "loginNavigator");
		this.userRepository = userRepository;
		this.loginNavigator = loginNavigator;
	}

	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		Intrinsics.checkNotNullParameter(modelClass, "modelClass");
		// This also matches any supertype, so a request for ViewModel.class returns a
		// LoginViewModel too.
		if (modelClass.isAssignableFrom(LoginViewModel.class)) {
			@SuppressWarnings("unchecked")
			T newVM = (T) new LoginViewModel(userRepository, loginNavigator);
			return newVM;
		} else {
			return ViewModelProvider.Factory.super.create(modelClass);
		}
	}

	public final SettingsView getLoginNavigator() {
		return loginNavigator;
	}

	public final AppRepository getUserRepository() {
		return userRepository;
	}
}
