/*
 * Retrofit call adapter factory that wraps whatever adapter Retrofit would otherwise pick in an
 * ErrorHandlingCallAdapter, sharing one RestErrorHandler across all of them.
 */
package com.renmero.mobile.android.lib.webservices.rest.errorhandler

import androidx.compose.runtime.internal.StabilityInferred
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

@StabilityInferred(parameters = 0)
class ErrorHandlingCallAdapterFactory(private val restErrorHandler: RestErrorHandler) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Passing this skips this factory, so lookup continues with the factories registered after
        // it. Since a wrapper is returned for every return type, this factory claims every call.
        val adapter = retrofit.nextCallAdapter(this, returnType, annotations)!!
        return ErrorHandlingCallAdapter(adapter, restErrorHandler)
    }
}
