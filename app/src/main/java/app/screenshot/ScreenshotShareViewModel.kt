/*
 * Writes a screenshot bitmap to a fixed file in the cache directory from a coroutine, and returns
 * the saved File through a LiveData.
 */
package app.screenshot

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.FileUtil
import app.util2.ViewCaptureUtils
import kotlinx.coroutines.launch
import java.io.File

class ScreenshotShareViewModel(application: Application) : AndroidViewModel(application) {
    fun saveScreenshot(bitmap: Bitmap?): LiveData<File?> {
        val data = MutableLiveData<File?>()
        // A null or recycled bitmap posts null at once. Otherwise a value arrives only when
        // saveBitmap's callback fires, so a save that never calls back leaves the LiveData empty.
        if (bitmap != null && !bitmap.isRecycled) {
            viewModelScope.launch {
                // Every save targets the same path, so each new screenshot is written to the same
                // file as the last.
                val path = FileUtil.getCacheDirPath(getApplication()) + SCREEN_SHOT_WEBP
                ViewCaptureUtils.saveBitmap(
                    bitmap,
                    path,
                    75,
                    object : ViewCaptureUtils.SaveCallback {
                        override fun onSaved(file: File) {
                            // postValue accepts calls from any thread, so it doesn't matter which
                            // thread the callback runs on.
                            data.postValue(file)
                        }
                    }
                )
            }
        } else {
            data.postValue(null)
        }
        return data
    }

    companion object {
        private const val SCREEN_SHOT_WEBP = "share_screen_shot.webp"
    }
}
