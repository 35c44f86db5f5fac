/*
 * Loads or submits the daily sign-in and reports the outcome through one LiveData that belongs to
 * the ViewModel. loadSign sends a GET when withPost is false and a POST with a SignPost body when
 * it is true. The callback writes a RequestResult into signResult in every case, with null data on
 * an empty response or an error. The returned LiveData is always the same signResult, so its
 * observers also see the results of later loads.
 */
package cn.lannenia.mars.ui.sign

import android.app.Activity
import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.json.JsonUtils
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import app.lifecycle.bind.LifecycleBinder
import app.quiz.RequestResult
import app.api.Endpoints
import app.info.UserLiveData
import cn.lannenia.mars.bean.SignBean
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

class SignViewModel(application: Application) : AndroidViewModel(application) {

  val signResult = MutableLiveData<RequestResult<SignBean>>()

  fun loadSign(
    activity: Activity?,
    withPost: Boolean = false,
    stimulate: Boolean = false,
    normalCount: Int = 0,
    stimulateCount: Int = 0
  ) : LiveData<RequestResult<SignBean>> {
    val url = Endpoints.signin
    // The GET sends an empty body. The POST encodes the flag as an integer: stimulate=true sends
    // stimulate 1, false sends 0.
    val bodyContent = if (withPost) JsonUtils.toJson(SignPost(stimulate = if (stimulate) 1 else 0)) else ""
    val responseType = ResponseType(SignBean::class.java)

    val call = if (withPost) {
      ApiClient.getInstance().post(url, bodyContent, null, responseType)
    } else {
      ApiClient.getInstance().get(url, null, responseType)
    }

    val callback = object : EmptyCallback<SignBean>() {
      override fun onSuccess(data: SignBean?) {
        super.onSuccess(data)
        if (data == null) {
          signResult.value = RequestResult.of(null)
        } else {
          signResult.value = RequestResult.of(data)
          // Gold is credited only for a successful POST, never for a read. For example,
          // stimulate=true with stimulateCount=20 adds 20, while stimulate=false adds normalCount.
          if (withPost) {
            UserLiveData.addGold(if (stimulate) stimulateCount else normalCount)
          }
        }
      }

      override fun onError(e: ApiException) {
        super.onError(e)
        signResult.value = RequestResult.of(null)
      }
    }

    // A null activity, or one that is not an RxAppCompatActivity, runs the call without lifecycle
    // binding.
    if (activity is RxAppCompatActivity) {
      // With an RxAppCompatActivity, LifecycleBinder ties the call to that activity's lifecycle.
      LifecycleBinder.bindLifecycle(activity, call, callback)
    } else {
      ApiClient.getInstance().execute(call, callback)
    }
    return signResult
  }

  @Keep
  class SignPost(var stimulate: Int = 0)
}
