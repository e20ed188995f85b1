/*
 * Builds MainCategoryViewModel instances for a ViewModelProvider from the AppRepository and
 * MainMenuView given at construction, both checked for null there. create passes both into a new
 * view model when the requested class accepts a MainCategoryViewModel. Otherwise it falls back to
 * the interface's default create. The getters return the stored objects.
 */
package app.factory;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.navigation.MainMenuView;
import app.repository.AppRepository;

public final class MainCategoryViewModelFactory implements ViewModelProvider.Factory {
	private final AppRepository userRepository;
	private final MainMenuView mainCategoryNavigator;

	public MainCategoryViewModelFactory(AppRepository userRepository, MainMenuView mainCategoryNavigator) {
		Intrinsics.checkNotNullParameter(userRepository, "userRepository");
		Intrinsics.checkNotNullParameter(mainCategoryNavigator, "mainCategoryNavigator");
		this.userRepository = userRepository;
		this.mainCategoryNavigator = mainCategoryNavigator;
	}

	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		Intrinsics.checkNotNullParameter(modelClass, "modelClass");
		// Matches MainCategoryViewModel and every supertype, e.g. ViewModel.class, so each of
		// these requests receives a new MainCategoryViewModel.
		if (modelClass.isAssignableFrom(MainCategoryViewModel.class)) {
			@SuppressWarnings("unchecked")
			T newVM = (T) new MainCategoryViewModel(userRepository, mainCategoryNavigator);
			return newVM;
		} else {
			return ViewModelProvider.Factory.super.create(modelClass);
		}
	}

	public final MainMenuView getMainCategoryNavigator() {
		return mainCategoryNavigator;
	}

	public final AppRepository getUserRepository() {
		return userRepository;
	}
}
