/*
 * Serializes any type implementing Reference through Gson as a plain JSON string holding its id.
 * On reading, it rebuilds the object by calling the type's constructor that takes one String. Gson
 * asks the factory for each type it meets, and the factory answers only for Reference types, with
 * a null-safe adapter.
 */
package com.renmero.mobile.android.core.common.reference

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes a reference as its bare id string, the way the backend sends it.
 */
class ReferenceTypeAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        if (!Reference::class.java.isAssignableFrom(rawType)) return null
        // The constructor is looked up when Gson asks for the adapter, so a Reference type without
        // a single-String constructor fails then, not when a value is read.
        val constructor = rawType.getDeclaredConstructor(String::class.java)

        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                if (value == null) out.nullValue() else out.value((value as Reference).id)
            }

            override fun read(reader: JsonReader): T? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                return constructor.newInstance(reader.nextString()) as T
            }
        }.nullSafe()
    }
}
