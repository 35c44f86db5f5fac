/*
 * Answers calls arriving on a Flutter MethodChannel by switching on the method name, and replies
 * through the given Result. Calls that load data get a LiveData and reply from an observer bound
 * to the lifecycle owner, so the reply waits until a value arrives while that owner is active. The
 * other calls start their action, such as opening a page, routing, logging out or showing a
 * dialog, and reply "" at once. Names it does not know are answered with notImplemented.
 */
package app.flutter

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.analytics.ViewTracker
import app.api.Endpoints
import app.info.UserLiveData
import app.json.JsonUtils
import app.promo.RewardVideoManager
import app.promo.TaskRewardViewModel
import app.ui.login.SessionViewModel
import app.util2.RouterUtils
import cn.lannenia.mars.MainApplication
import cn.lannenia.mars.SettingsActivity
import cn.lannenia.mars.WebViewActivity
import cn.lannenia.mars.ui.task.RankDialog
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AppMethodChannelHandler(private val context: Context,private val lifecycleOwner: LifecycleOwner) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {

        when (methodCall.method) {
             "sign" -> {
                 // Replies 1 when the reward video reports a result, otherwise 0
                 RewardVideoManager.showRewardVideo(context as Activity, "TASK_CENTER_SIGN",
                     "SIGN_IN", true
                     ){
                     if (it != null && it.result){
                         result.success(1)
                     }else{
                         result.success(0)
                     }
                 }
                 ViewTracker.logClickDefault(context, -11, 5)
             }
            "sign_state" -> {
                // The ViewModel is taken from the application's store, so it is shared app-wide
                // and is not tied to this handler's lifecycle owner.
                val taskViewModel =  ViewModelProvider(MainApplication.instance).get(TaskRewardViewModel::class.java)
                taskViewModel.fetchTaskCenter().observe(lifecycleOwner) {
                    result.success(JsonUtils.toJson(it?.sign_in))
                }
                ViewTracker.logViewDefault(context, -1, 5)
            }
            "grade_list" -> {
                val taskRankViewModel =  ViewModelProvider(MainApplication.instance).get(TaskRankViewModel::class.java)
                // Each call gets a new LiveData whose callback posts the response body, or "" on
                // error, so Flutter receives "" when the request fails.
                taskRankViewModel.getGradeList().observe(lifecycleOwner) {
                    result.success(it)
                }
            }
            "rank_list" -> {
                val taskRankViewModel =  ViewModelProvider(MainApplication.instance).get(TaskRankViewModel::class.java)
                taskRankViewModel.getRankList().observe(lifecycleOwner) {
                    result.success(it)
                }
            }
            "mars_setting_user_protocol" -> {
                WebViewActivity.start(context, Endpoints.H5Pages.agreementPage)
                result.success("")
            }
            "mars_setting_user_private" -> {
                WebViewActivity.start(context, Endpoints.H5Pages.privacyPage)
                result.success("")
            }
            "mars_setting_private_setting" -> {
                RouterUtils.navigate("/setting/privacy", null)
                result.success("")
            }
            "mars_account_cancel_confirm" -> {
                val sessionViewModel =  ViewModelProvider(MainApplication.instance).get(SessionViewModel::class.java)
                // This only starts the request. The "" reply is sent without waiting for it.
                sessionViewModel.requestAccountCancel()
                result.success("")
            }
            "get_user_account_status" -> {
                // Replies with the value as UserLiveData returns it, without waiting for anything.
                result.success(UserLiveData.getCancelApplyStatus())
            }
            "user_logout" -> {
                SettingsActivity.logout(context)
                result.success("")
            }
            "rank_dialog" -> {
                RankDialog.showDialog(context)
                result.success("")
            }
            else -> {
                // On the Dart side this surfaces as a MissingPluginException for the unknown
                // method.
                result.notImplemented()
            }
        }
    }

}
