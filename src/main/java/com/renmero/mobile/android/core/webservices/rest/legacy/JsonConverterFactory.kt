/*
 * Hands Retrofit's request and response body conversion to a GsonConverterFactory built on the
 * same Gson instance, so API calls and direct reads share one configuration. createConverter
 * builds a standalone converter from a Gson type adapter. HttpResponseException.parseErrorBody
 * uses it to read an error body as a class the caller chooses.
 */
package com.renmero.mobile.android.core.webservices.rest.legacy

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's JSON converter for Retrofit (Gson), also used directly to read error bodies.
 */
class JsonConverterFactory(private val gson: Gson) : Converter.Factory() {

    private val gsonConverterFactory = GsonConverterFactory.create(gson)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? = gsonConverterFactory.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    /**
     * An empty body converts to null.
     */
    fun <T> createConverter(type: Class<T>): Converter<ResponseBody, T> {
        // The adapter is fetched once per converter and reused for each body it converts.
        val adapter = gson.getAdapter(type)
        return Converter { body ->
            body.use {
                val json = it.string()
                // A body that is empty or only whitespace gives null instead of a Gson parse
                // error.
                if (json.isBlank()) null else adapter.fromJson(json)
            }
        }
    }
}
