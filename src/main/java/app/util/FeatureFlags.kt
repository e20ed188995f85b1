package app.util

/**
 * Chooses between the new screens (fragment + Compose) and the old ones (view binding) of Intro,
 * Login and the main category menu. The new screens are the default; each flag switches its
 * screen back to the old one.
 */
object FeatureFlags {
    @JvmField var newIntro = true
    @JvmField var newLogin = true
    @JvmField var newMainCategory = true

    fun useNewIntro() = newIntro
    fun useNewLogin() = newLogin
    fun useNewMainCategory() = newMainCategory
}
