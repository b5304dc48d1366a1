/*
 * Runs one health-check request against the given base URL as soon as it is built and publishes
 * the outcome. The url field echoes the constructor argument unchanged. The result field goes to
 * Loading first, then to Success or Error once the request finishes. The blocking HTTP call runs
 * on the I/O scheduler and the handlers run on the main thread, so only the main thread sets
 * result. The subscription is held until onCleared disposes it.
 */
package com.renmero.mobile.android.feature.settings.ui.developer.server.test

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ServerTestViewModel @AssistedInject constructor(
    @Assisted argUrl: String,
    schedulers: AppSchedulers
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(argUrl: String): ServerTestViewModel
    }

    private val mutableUrl = MutableLiveData(argUrl)

    val url: LiveData<String> = mutableUrl

    private val mutableResult = MutableLiveData<Resource<String>>()

    val result: LiveData<Resource<String>> = mutableResult

    private val disposables = CompositeDisposable()

    init {
        // Appends "health-check" to the URL text as given, so the base needs a trailing slash to
        // make it a separate path segment. The response is closed before it is returned, so
        // callers can use only its code and message, not its body.
        fun fetchHealth(): Response =
            Request.Builder()
                .url("${argUrl}health-check")
                .build()
                .let { OkHttpClient().newCall(it) }
                .execute()
                .also { it.close() }

        fun handleResponse(response: Response) {
            when (response.code) {
                // A 403 is treated as success as well as a 200; every other status code becomes an
                // Error.
                200, 403 -> mutableResult.value = Resource.Success("Response: ${response.code} ${response.message}")
                else -> mutableResult.value = Resource.Error("Response: ${response.code} ${response.message}")
            }
        }

        // Receives exceptions thrown inside fromCallable, such as a malformed URL rejected by the
        // request builder or a network failure.
        fun handleError(e: Throwable) {
            mutableResult.value = Resource.Error("Error: ${e.message ?: "unknown"}")
        }

        mutableResult.value = Resource.Loading

        // fromCallable delays the request until subscription, which happens right here in init.
        Observable.fromCallable { fetchHealth() }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(::handleResponse, ::handleError)
            .addTo(disposables)
    }

    override fun onCleared() {
        // Disposes a pending request so its handlers no longer write to result once the view model
        // is cleared.
        disposables.clear()
    }
}
