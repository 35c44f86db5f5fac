/*
 * Fetches the app's startup configuration list, turns each raw entry into a typed config object
 * and publishes the list through configs. Before the request, configs is set to null, and any
 * failure or empty reply leaves it null, so observers cannot tell loading from failure by value
 * alone. On success the three known keys are first removed from KvStore, and then every parsed
 * entry runs its own cache step.
 */
package app.ui.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.api.Endpoints
import app.json.ListUtils
import app.json.ObjectParser
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException
import app.util.KvStore
import cn.lannenia.mars.bean.config.ADBlackChannelBean
import cn.lannenia.mars.bean.config.ActivityConfig
import cn.lannenia.mars.bean.config.BaseConfig
import cn.lannenia.mars.bean.config.RootConfigBean
import cn.lannenia.mars.bean.config.ShareQuestionBean
import com.google.gson.reflect.TypeToken

class ConfigViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Null while a fetch is pending or after it failed; otherwise the parsed list with null
     * entries removed.
     */
    val configs = MutableLiveData<List<BaseConfig>>()

    fun fetchConfigs() {
        configs.value = null
        ApiClient.getInstance().execute(
            Endpoints.commonInitInfo,
            null,
            ResponseType(RootConfigBean::class.java),
            object : EmptyCallback<RootConfigBean>() {
                override fun onSuccess(data: RootConfigBean?) {
                    super.onSuccess(data)
                    if (data != null) {
                        // Each config entry is parsed into a type chosen by its "key" field
                        val builder = ObjectParser.Builder<BaseConfig>()
                        builder.withName("key")
                        builder.withDefaultType(BaseConfig::class.java)
                        builder.withType("share_question", ShareQuestionBean::class.java)
                        builder.withType("ad_channel_blacklist", ADBlackChannelBean::class.java)
                        builder.withType("activity_entry", ActivityConfig::class.java)
                        val parser = builder.build()
                        // Builds the runtime type List<BaseConfig> so the parser knows the element
                        // type; keys other than the three registered ones become plain BaseConfig.
                        val typeToken =
                            TypeToken.getParameterized(List::class.java, BaseConfig::class.java).type
                        val list: List<BaseConfig> = parser.deserialize(data.configs, typeToken)
                        ListUtils.removeNulls(list)
                        // Runs before any entry's cache() call, so the three keys are empty when
                        // caching starts.
                        clearConfigKeys()
                        for (config in list) {
                            config.cache()
                        }
                        configs.value = list
                    } else {
                        configs.value = null
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    configs.value = null
                }
            }
        )
    }

    fun clearConfigKeys() {
        KvStore.remove("share_question")
        KvStore.remove("ad_channel_blacklist")
        KvStore.remove("activity_entry")
    }
}
