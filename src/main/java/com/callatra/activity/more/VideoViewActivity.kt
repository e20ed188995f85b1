/*
 * Plays a video file or a video downloaded from a URL full screen, and closes the screen when
 * playback ends, the back key is released, or no source is given. onCreate reads the extras, sets
 * up a MediaController and the error and completion listeners, then launches a coroutine. The
 * coroutine shows a progress dialog on the main thread, downloads the URL on the IO dispatcher
 * when no file was passed, turns the file into a content URI through FileProvider, and starts
 * playback back on the main thread. onPause and onResume keep the playback position in a field.
 */
package com.callatra.activity.more

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.MediaController
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import app.binding.VideoViewBinding
import app.res.AppResources
import app.ui.BaseActivity
import app.util.FileUtil
import app.util.LogUtil
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoViewActivity : BaseActivity() {
    /**
     * Created on first access. NONE skips locking, so it is only safe to read from one thread;
     * every read here happens on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { VideoViewBinding.inflate(layoutInflater) }
    private var loadJob: Job? = null
    /**
     * Playback position in milliseconds, saved in onPause and used again in onResume.
     */
    private var position: Int = 0
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }
    /**
     * Supplies the callback that makes any back press close the screen.
     */
    override fun getCustomBackCallback(): OnBackPressedCallback {
        return backCallback
    }

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isOpen = true

        try {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                // 가로모드 고정(8.0 제외)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            // 전체 화면 모드
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

            // 액션바 숨김
            actionBar?.hide()

            setContentView(binding.root)

            // 파라메터
            val videoFile = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed overload is used. Older versions use the untyped call with
                // a safe cast, so an extra of another type becomes null.
                intent.getSerializableExtra("FILE", File::class.java)
            }
            else {
                intent.getSerializableExtra("FILE") as? File
            }
            val videoUrl = intent.getStringExtra("URL")
            // At least one source is required. When both are given, the file wins (see the elvis
            // on the download line).
            if(videoFile == null && videoUrl.isNullOrEmpty()) {
                toast(AppResources.error_message_empty_data)
                LogUtil.warn(logTag, "videoFile or videoUrl is null")
                finish()
                return
            }

            val mediaController = MediaController(this)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 처리되지 않은 back key 입력 시 종료
                mediaController.addOnUnhandledKeyEventListener { _, keyEvent ->
                    if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                        mediaController.hide()
                        finish()
                    }
                    // Returns true for every unhandled key, not only back, so all of them count as
                    // consumed.
                    return@addOnUnhandledKeyEventListener true
                }
            }
            else {
                mediaController.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            }
            binding.viVideoView.setMediaController(mediaController)
            mediaController.setAnchorView(binding.viVideoView)

            binding.viVideoView.setOnErrorListener { player, what, extra ->
                LogUtil.warn(logTag, "onError: $what, $extra")
                player.reset()
                // Returning true marks the error as handled, so VideoView shows no default error
                // dialog.
                return@setOnErrorListener true
            }
            binding.viVideoView.setOnCompletionListener {
                LogUtil.info(logTag, "onCompletion")
                finish()
            }

            // The job is kept so onDestroy can cancel a pending download and the playback start that
            // would follow it.
            loadJob = CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    try {
                        showProgressDialog()
                    }
                    catch (e: Exception) {
                        LogUtil.warn(logTag, "withContext(Dispatchers.Main)", e)
                    }
                }

                // The download is skipped when a file was passed. Otherwise the file name comes
                // from the URL, and isCache is false.
                val videoDownloadFile = videoFile ?: if(!videoUrl.isNullOrEmpty()) FileUtil.download(this@VideoViewActivity, videoUrl, FileUtil.getFileNameExt(videoUrl), isCache = false) else null
                if(videoDownloadFile == null) {
                    asyncToast(AppResources.error_message_play_video_download)
                    finish()
                    return@launch
                }

                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // paths configured for this authority.
                val uri = FileProvider.getUriForFile(
                    this@VideoViewActivity,
                    "com.nareum.mng.fileprovider",
                    videoDownloadFile,
                )

                LogUtil.info(logTag, "uri: $uri")

                withContext(Dispatchers.Main) {
                    try {
                        dismissProgressDialog()
                    }
                    catch (e: Exception) {
                        LogUtil.warn(logTag, "withContext(Dispatchers.Main)", e)
                    }

                    // The view is touched only inside the Main context, because views must be
                    // changed on the UI thread.
                    binding.viVideoView.setVideoURI(uri)
                    binding.viVideoView.start()
                }
            }
        } catch (e: CancellationException) {
        } catch (e: Exception) {
            toast(AppResources.error_message_play_video)
            LogUtil.error(logTag, "onCreate", e)
            finish()
        }
    }

    override fun onDestroy() {
        try {
            loadJob?.cancel()
            loadJob = null
        } catch (_: Exception) { }
        super.onDestroy()
        // Cleared after super.onDestroy so the flag stays true for the whole lifetime of the
        // activity.
        isOpen = false
    }

    override fun onPause() {
        super.onPause()
        binding.viVideoView.pause()
        // Read after pause() so the saved value matches the frame left on screen.
        position = binding.viVideoView.currentPosition
    }
    override fun onResume() {
        super.onResume()
        // Seeks only while stopped. On the first resume, position is still 0, so the seek goes to
        // the start.
        if(!binding.viVideoView.isPlaying) {
            binding.viVideoView.seekTo(position)
        }
    }

    companion object {
        /**
         * Held in the companion, so all instances share it; it is set in onCreate and cleared in
         * onDestroy.
         */
        var isOpen: Boolean = false
    }
}
