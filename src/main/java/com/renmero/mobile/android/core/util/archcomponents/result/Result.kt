package com.renmero.mobile.android.core.util.archcomponents.result

import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The outcome of an operation: either a [Success] holding its value or a [Failure] holding its error.
 */
sealed class Result<out T, out E> {

    data class Success<out T>(val value: T) : Result<T, Nothing>() {
        operator fun invoke(): T = value

        val data: T get() = value
    }

    data class Failure<out E>(val error: E) : Result<Nothing, E>() {
        val throwable: E get() = error
    }
}

fun <T> success(value: T): Result<T, Nothing> = Result.Success(value)

fun <E> failure(error: E): Result<Nothing, E> = Result.Failure(error)

fun <T> T.asSuccess(): Result<T, Nothing> = Result.Success(this)

fun <T> T.toSuccess(): Result<T, Nothing> = asSuccess()

fun <T, E> Result<T, E>.getOrNull(): T? = (this as? Result.Success)?.value

fun <T, E> Result<T, E>.getValueOrNull(): T? = getOrNull()

/**
 * Awaits the single and wraps its value or error. Cancellation is not wrapped and still cancels the caller.
 */
suspend fun <T : Any> Single<T>.awaitResult(): Result<T, Throwable> =
    try {
        Result.Success(await())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e)
    }

/**
 * Runs [block] in a coroutine on [context] for each subscriber; a [Result.Success] becomes the single's value and a
 * [Result.Failure] its error.
 */
fun <T : Any> rxSingleResult(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Result<T, Throwable>,
): Single<T> = rxSingle(context) {
    when (val result = block()) {
        is Result.Success -> result.value
        is Result.Failure -> throw result.error
    }
}
