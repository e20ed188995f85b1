/*
 * Turns UI requests (progress, toast, finishing, starting an intent, a confirm dialog) into posted
 * LiveData values, and registerBaseLiveData makes an activity act on them. Every request uses
 * postValue, so it may be made from any thread, and the activity acts on it on the main thread.
 * Nothing is shown until registerBaseLiveData has attached observers for a lifecycle owner. An
 * observer that becomes active also receives the latest value already stored. Each observer
 * catches and logs its own exceptions, so a failing UI action is only logged.
 */
package app.base

import app.dialog.AlertDialogHelper
import app.model.ConfirmDialogParams
import app.model.FinishParams
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.StringUtil
import app.ui.BaseActivity
import app.ui.toast

abstract class BaseViewModel: ViewModel() {
  /**
   * Always "BaseViewModel", even in subclasses, because it names this class and not the runtime
   * one.
   */
  protected val tag: String = BaseViewModel::class.java.simpleName

  /**
   * Starts at false, so registering an observer dismisses the progress dialog once right away.
   */
  private val progressLiveData = MutableLiveData(false)
  private val toastLiveData = MutableLiveData<Any?>()
  private val finishLiveData = MutableLiveData<FinishParams>()
  private val intentLiveData = MutableLiveData<Intent>()
  private val confirmDialogLiveData = MutableLiveData<ConfirmDialogParams>()

  fun dismissProgress() {
    progressLiveData
        .postValue(false)
  }

  fun finish(resultCode: Int? = null, intent: Intent? = null) {
    // Checks only a value already delivered, so after one finish has been dispatched, later calls
    // do nothing for this view model.
    if (finishLiveData.value == null) {
      finishLiveData
          .postValue(FinishParams(resultCode = resultCode, intent = intent))
    }
  }

  fun registerBaseLiveData(activity: BaseActivity, owner: LifecycleOwner) {
    progressLiveData.observe(owner) { isVisible ->
      try {
        if (isVisible) {
          activity.showProgressDialog()
        }
        else {
          activity.dismissProgressDialog()
        }
      }
      catch (e: Exception) {
        Log.e(tag, "liveIsVisibleProgress", e)
      }
    }

    toastLiveData.observe(owner) { textOrResource ->
      try {
        activity.toast(textOrResource)
      }
      catch (e: Exception) {
        Log.e(tag, "liveToastMessage", e)
      }
    }

    finishLiveData.observe(owner) { finishParams ->
      try {
        // Skips everything once the activity is already finishing, so no result is set twice.
        if (!activity.isFinishing) {
          // An intent is passed only together with a result code; with no result code no result is
          // set and the activity just finishes.
          if (finishParams.resultCode != null && finishParams.intent != null) {
            activity
                .setResult(finishParams.resultCode!!, finishParams.intent)
          }
          else if (finishParams.resultCode != null) {
            activity
                .setResult(finishParams.resultCode!!)
          }
          activity
              .finish()
        }
      }
      catch (e: Exception) {
        Log.e(tag, "liveActivityFinish", e)
      }
    }

    intentLiveData.observe(owner) { intent ->
      try {
        activity.startActivity(intent)
      }
      catch (e: Exception) {
        Log.e(tag, "liveIntent", e)
      }
    }

    confirmDialogLiveData.observe(owner) { params ->
      try {
        showConfirmDialogUi(
          activity = activity,
          info = params!!
        )
      }
      catch (e: Exception) {
        Log.e(tag, "liveConfirmDialog", e)
      }
    }
  }

  fun showConfirmDialog(info: ConfirmDialogParams) {
    confirmDialogLiveData
        .postValue(info)
  }

  fun showProgress() {
    progressLiveData
        .postValue(true)
  }

  fun showToast(textOrResource: Any?) {
    // Null is dropped here, so the toast observer only gets values that are not null.
    if (textOrResource == null) return
    toastLiveData
        .postValue(textOrResource)
  }

  fun startIntent(intent: Intent) {
    intentLiveData
        .postValue(intent)
  }

  // Accepts a string resource id or a plain string; anything else yields an empty text.
  private fun resolveText(textOrResource: Any?, context: Context): String =
    when (textOrResource) {
      is Int -> context.getString(textOrResource)
      is String -> textOrResource
      else -> ""
    }

  /**
   * Each text goes through resolveText; for example, a title given as a string resource id is
   * loaded with getString. An element whose text is empty is left out of the dialog.
   */
  private fun showConfirmDialogUi(activity: BaseActivity, info: ConfirmDialogParams) {
    val title = resolveText(info.title, activity)
    val message = resolveText(info.message, activity)
    val button1Text = resolveText(info.button1Text, activity)
    val button2Text = resolveText(info.button2Text, activity)
    val buttonCloseText = resolveText(info.buttonCloseText, activity)

    AlertDialogHelper.Builder(activity)
        .apply {
          if (StringUtil.isNotEmpty(title)) setTitle(title)
          if (StringUtil.isNotEmpty(message)) setMessage(message)
          if (StringUtil.isNotEmpty(button1Text)) setButton1(button1Text, info.button1Listener)
          if (StringUtil.isNotEmpty(button2Text)) setButton2(button2Text, info.button2Listener)
          // With a close label, the button gets that label; with no label but a listener, the
          // listener-only overload is used; with neither, no close button is added.
          if (StringUtil.isNotEmpty(buttonCloseText)) setButtonClose(buttonCloseText, info.buttonCloseListener)
          else if (info.buttonCloseListener != null) setButtonClose(info.buttonCloseListener)
          if (info.cancelListener != null) setCancelListener(info.cancelListener)
          // Cancelable is always set, whatever the other fields hold.
          setCancelable(info.cancelable)
          show()
        }
  }
}
