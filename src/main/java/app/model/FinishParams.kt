package app.model

import android.content.Intent

/** What BaseViewModel.finish hands to the activity: an optional result code and result intent. */
class FinishParams(val resultCode: Int?, val intent: Intent?)
