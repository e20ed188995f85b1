package app.result

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** Where FileUtil.fileRun sends the result of the screen it opens. */
typealias ResultCallback = ActivityResultLauncher<Intent>
