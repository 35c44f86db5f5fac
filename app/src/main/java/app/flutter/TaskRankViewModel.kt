/*
 * Fetches the grade list and the season rank as raw strings through ApiClient and hands each
 * result to the caller in a LiveData. Each getter makes a new MutableLiveData, starts the request
 * with a callback that holds it, and returns it before the response arrives. The callback posts
 * the body on success or "" on error. Because postValue works from any thread, it does not matter
 * which thread the client calls back on.
 */
package app.flutter

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.Endpoints
import app.api.ParamsBuilder
import app.net.api.ApiClient
import app.net.api.ResponseType
import app.net.callback.EmptyCallback
import app.net.exception.ApiException

class TaskRankViewModel(application: Application):AndroidViewModel(application) {

    fun getGradeList(): LiveData<String>{
        val data = MutableLiveData<String>()
        val params = ParamsBuilder().params
        val client = ApiClient.getInstance()
        client.execute(client.request(Endpoints.gradeList, params, ResponseType(String::class.java)),GradeListCallback(data))
        return data
    }

    class GradeListCallback(private val data: MutableLiveData<String>): EmptyCallback<String>() {

        /**
         * A null body is posted as null, unlike the "" posted on error.
         */
        override fun onSuccess(data: String?) {
            super.onSuccess(data)
            this.data.postValue(data)
        }

        override fun onError(error: ApiException?) {
            super.onError(error)
            this.data.postValue("")
        }
    }

    fun getRankList(): LiveData<String>{
        val data = MutableLiveData<String>()
        val params = ParamsBuilder().params
        val client = ApiClient.getInstance()
        client.execute(client.request(Endpoints.seasonRank, params, ResponseType(String::class.java)),RankListCallback(data))
        return data
    }

    class RankListCallback(private val data: MutableLiveData<String>): EmptyCallback<String>() {

        override fun onSuccess(data: String?) {
            super.onSuccess(data)
            this.data.postValue(data)
        }

        override fun onError(error: ApiException?) {
            super.onError(error)
            this.data.postValue("")
        }
    }

}
