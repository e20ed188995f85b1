/*
 * Builds IntroViewModel instances for a ViewModelProvider from the SystemRepository and SplashView
 * given at construction, both checked for null there. create passes both to a new view model when
 * the requested class accepts an IntroViewModel. Any other class goes to the interface's default
 * create. The getters return the same stored objects.
 */
package app.factory;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.navigation.SplashView;
import app.repository.SystemRepository;

public final class IntroViewModelFactory implements ViewModelProvider.Factory {
	private final SystemRepository systemRepository;
	private final SplashView introNavigator;

	public IntroViewModelFactory(SystemRepository systemRepository, SplashView introNavigator) {
		Intrinsics.checkNotNullParameter(systemRepository, "systemRepository");
		Intrinsics.checkNotNullParameter(introNavigator, "introNavigator");
		this.systemRepository = systemRepository;
		this.introNavigator = introNavigator;
	}

	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		Intrinsics.checkNotNullParameter(modelClass, "modelClass");
		// isAssignableFrom is true for IntroViewModel itself and for any supertype, so asking for
		// ViewModel.class also yields an IntroViewModel.
		if (modelClass.isAssignableFrom(IntroViewModel.class)) {
			@SuppressWarnings("unchecked")
			T newVM = (T) new IntroViewModel(systemRepository, introNavigator);
			return newVM;
		} else {
			return ViewModelProvider.Factory.super.create(modelClass);
		}
	}

	public final SplashView getIntroNavigator() {
		return introNavigator;
	}

	public final SystemRepository getSystemRepository() {
		return systemRepository;
	}
}
