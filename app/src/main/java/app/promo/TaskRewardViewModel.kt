/*
 * Each public method sends one request through the ApiClient singleton and returns a new
 * MutableLiveData that only its callback fills in, so every call yields its own independent stream
 * that callers must observe. Reward calls also change shared app state before publishing: they add
 * gold through UserLiveData.addGold or, in fetchRewardV2, post a RewardHolder on the default
 * EventBus. observeCanClaim is built on fetchTaskCenter and fetchOfflineReward and merges their
 * two answers into one flag. Most callbacks publish null, or RequestResult.of(null), on error.
 * fetchTaskCenter and fetchDailyShareReward override only onSuccess, so on error nothing here sets
 * their value.
 */
package app.promo

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.util.JsonBuilder
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import f.b.c.format.DateUtils
import app.quiz.RequestResult
import app.api.Endpoints
import app.api.ParamsBuilder
import app.info.UserLiveData
import app.reward.RewardHolder

import cn.lannenia.mars.bean.GainRewardBean
import cn.lannenia.mars.bean.GainRewardV2Bean
import cn.lannenia.mars.bean.OfflineBean
import cn.lannenia.mars.bean.RewardVideo
import cn.lannenia.mars.bean.SingleModeQuestion
import cn.lannenia.mars.bean.TaskCenterBean

import org.greenrobot.eventbus.EventBus

class TaskRewardViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * 请求奖励，doubled 表示是否翻倍
     */
    fun fetchDoubledReward(doubled: Boolean): LiveData<RequestResult<Int>>? {
        // A new holder is created for each call, so observers of an earlier call never see the
        // results of later calls.
        val data = MutableLiveData<RequestResult<Int>>()
        // Uses the same ACCOUNT_OFFLINE endpoint as fetchOfflineReward but sends the flag as an
        // integer, 1 for doubled and 0 otherwise.
        ApiClient.getInstance().enqueue(Endpoints.ACCOUNT_OFFLINE, "",
                ParamsBuilder()
                        .put("doubled", if (doubled) 1 else 0)
                        .build(),
                ResponseType(Int::class.java),
                object : EmptyCallback<Int>() {
                    override fun onSuccess(result: Int) {
                        super.onSuccess(result)
                        data.value = RequestResult.of(result)
                    }

                    override fun onError(e: ApiException) {
                        super.onError(e)
                        // Failure still emits a value, a result built from null, so an observer
                        // can tell the request finished without a reward.
                        data.value = RequestResult.of(null)
                    }
                })
        return data
    }

    /**
     * 领取任务奖励
     */
    fun fetchTaskReward(taskKey: String): LiveData<RewardVideo> {
        val data = MutableLiveData<RewardVideo>()
        val client = ApiClient.getInstance()
        // preparePost builds a POST to AUTH_TASK with the given task_key, and subscribe then runs
        // it with the callback below.
        client.subscribe(client.preparePost(Endpoints.AUTH_TASK, "", ParamsBuilder()
                        .put("task_key", taskKey)
                        .build(),
                        ResponseType(GainRewardBean::class.java)),
                        object : EmptyCallback<GainRewardBean?>() {
                            override fun onSuccess(bean: GainRewardBean?) {
                                super.onSuccess(bean)
                                if (bean != null) {
                                    // Gold is added before the LiveData is set, so an observer
                                    // that reads UserLiveData on this emission already sees the
                                    // new total.
                                    UserLiveData.addGold(bean.reward)
                                }
                                // The RewardVideo is built with true even when the bean is null,
                                // so observers must check the bean themselves.
                                data.value = RewardVideo(true, bean)
                            }

                            override fun onError(e: ApiException?) {
                                super.onError(e)
                                // On error the observer receives null instead of a RewardVideo.
                                data.value = null
                            }
                        })
        return data
    }

    /**
     * 任务列表接口
     */
    fun fetchTaskCenter(): LiveData<TaskCenterBean?> {
        val liveData: MutableLiveData<TaskCenterBean?> = MutableLiveData()
        val client = ApiClient.getInstance()
        // The task list comes from the same AUTH_TASK endpoint as task claims, but with no
        // parameters and through prepareParams.
        client.subscribe(client.prepareParams(Endpoints.AUTH_TASK, null, ResponseType(TaskCenterBean::class.java)),
                object : EmptyCallback<TaskCenterBean?>() {
                    override fun onSuccess(bean: TaskCenterBean?) {
                        super.onSuccess(bean)
                        liveData.setValue(bean)
                    }
                })
        return liveData
    }

    /**
     * 获取离线奖励
     */
    fun fetchOfflineReward(): LiveData<RequestResult<OfflineBean>>? {
        val data = MutableLiveData<RequestResult<OfflineBean>>()
        // Same endpoint as fetchDoubledReward, called without parameters, and it returns the
        // offline reward details.
        ApiClient.getInstance().enqueueParams(Endpoints.ACCOUNT_OFFLINE, null, ResponseType(OfflineBean::class.java),
                object : EmptyCallback<OfflineBean?>() {
                    override fun onSuccess(bean: OfflineBean?) {
                        super.onSuccess(bean)
                        data.value = RequestResult.of(bean)
                    }

                    override fun onError(e: ApiException) {
                        super.onError(e)
                        data.value = RequestResult.of(null)
                    }
                })
        return data
    }

    /**
     * 每日分享得金币
     */
    fun fetchDailyShareReward(): LiveData<Int> {
        val data = MutableLiveData<Int>()
        val client = ApiClient.getInstance()
        // The unique value is the current time in the 14-digit yyyyMMddHHmmss form, so two calls
        // in the same second send the same value.
        client.subscribe(client.prepare(Endpoints.AUTH_TASK, "", ParamsBuilder()
                .put("task_key", "DAILY_SHARE")
                .put("unique", DateUtils.format("yyyyMMddHHmmss"))
                .build(),
                ResponseType(GainRewardBean::class.java)),
                object : EmptyCallback<GainRewardBean>() {
                    override fun onSuccess(bean: GainRewardBean?) {
                        super.onSuccess(bean)
                        // A null bean publishes 0 and adds 0 gold, so observers always get a
                        // number.
                        data.value = bean?.reward ?: 0
                        UserLiveData.addGold(bean?.reward ?: 0)
                    }
                })
        return data
    }


    /**
     * 领取奖励
     */
    fun fetchSignInReward(): LiveData<RewardVideo> {
        val data = MutableLiveData<RewardVideo>()
        val client = ApiClient.getInstance()
        // Sign-in sends no parameters to TASK_SIGN and handles the result the same way
        // fetchTaskReward does.
        client.subscribe(client.prepare(Endpoints.TASK_SIGN, "", null, ResponseType(GainRewardBean::class.java)),
                object : EmptyCallback<GainRewardBean>() {
                    override fun onSuccess(bean: GainRewardBean?) {
                        super.onSuccess(bean)
                        if (bean != null) {
                            UserLiveData.addGold(bean.reward)
                        }
                        data.value = RewardVideo(true, bean)
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        data.value = null
                    }
                })
        return data
    }

    /**
     * 领取任务奖励：type 为 0 时加金币，为 1 时发送奖励事件
     */
    fun fetchRewardV2(taskKey: String): LiveData<GainRewardV2Bean?> {
        val data = MutableLiveData<GainRewardV2Bean?>()
        val client = ApiClient.getInstance()
        client.subscribe(client.preparePost(Endpoints.AUTH_TASK_V2, "", ParamsBuilder()
                .put("task_key", taskKey)
                .build(),
                ResponseType(GainRewardV2Bean::class.java)),
                object : EmptyCallback<GainRewardV2Bean?>() {
                    override fun onSuccess(bean: GainRewardV2Bean?) {
                        super.onSuccess(bean)
                        if (bean != null) {
                            // Type 0 adds number to the gold total. Type 1 hands a RewardHolder to
                            // EventBus.getDefault().post instead. Any other type does neither, but the bean is
                            // still posted.
                            if (bean.type == 0) {
                                UserLiveData.addGold(bean.number)
                            } else if (bean.type == 1) {
                                EventBus.getDefault().post(RewardHolder(bean))
                            }
                            // The bean is published after the gold or event side effect, so
                            // observers react to a state that is already updated.
                            data.value = bean
                        } else {
                            data.value = null
                        }
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        data.value = null
                    }
                })
        return data
    }

    /**
     * 是否可以领取
     */
    fun observeCanClaim(owner: LifecycleOwner): LiveData<Boolean> {
        // The merged flag is emitted only after both sources have answered at least once.
        val data = MutableLiveData<Boolean>()
        // 先到的结果暂存，两个结果都到后再合并
        var pending: Boolean? = null
        // pending is a local captured by both observers. The first answer is stored, and each
        // later answer emits the OR of that answer with the stored value. Example: the task center
        // gives false and is stored, then an offline reward of 5 gives true, so true is emitted.
        // pending is never reset, so later emissions are still ORed with the first stored answer.
        fetchTaskCenter().observe(owner, Observer { bean ->
            val canClaim = bean?.isPendingReward ?: false
            if (pending != null) {
                data.value = (pending as Boolean) || canClaim
            } else {
                pending = canClaim
            }
        })
        fetchOfflineReward()?.observe(owner, Observer<RequestResult<OfflineBean>?> { result ->
            val canClaim = (result?.data?.reward ?: 0) > 0
            if (pending != null) {
                data.value = (pending as Boolean) || canClaim
            } else {
                pending = canClaim
            }
        })
        return data
    }

    /**
     * 单人模式拉取题目
     */
    fun fetchSingleModeQuestion(id: Long): LiveData<SingleModeQuestion?> {
        // The id is sent as a JSON body string with the single key id, not as form parameters.
        val json = JsonBuilder.create()
                .put("id", id)
                .build().toString()
        val data = MutableLiveData<SingleModeQuestion?>()
        // The JSON body goes to PLAYER_RED with null params. The result is passed on unchanged,
        // and an error becomes null.
        ApiClient.getInstance().enqueue(Endpoints.PLAYER_RED, json, null, ResponseType(SingleModeQuestion::class.java),
                object : EmptyCallback<SingleModeQuestion>() {
                    override fun onSuccess(result: SingleModeQuestion) {
                        super.onSuccess(result)
                        data.value = result
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        data.value = null
                    }
                })
        return data
    }
}
