package com.renmero.mobile.android.core.util.archcomponents

/**
 * The state of a value that is loaded asynchronously: not requested yet, loading, loaded, or failed with an error
 * (a message, a string resource or any error value the screen shows).
 */
sealed class Resource<out T> {
    object Idle : Resource<Nothing>()

    object Loading : Resource<Nothing>()

    data class Success<out T>(val data: T) : Resource<T>()

    data class Error<out E>(val error: E) : Resource<Nothing>()

    val isLoading: Boolean get() = this is Loading

    val isSuccess: Boolean get() = this is Success

    val isError: Boolean get() = this is Error<*>
}
