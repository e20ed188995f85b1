package app.navigation

/** What the intro screens (activity or permission fragment) let [app.factory.IntroViewModel] do. */
interface IntroNavigator : SplashView
