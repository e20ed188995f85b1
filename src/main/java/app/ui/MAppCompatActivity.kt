package app.ui

/** The app's own AppCompatActivity, which hosts the new fragment screens. */
typealias MAppCompatActivity = BaseActivity
