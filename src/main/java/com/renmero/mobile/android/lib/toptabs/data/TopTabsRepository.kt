/*
 * Keeps the top tabs in two places: as Gson JSON in a private preferences file, and in a state
 * flow. The flow starts from whatever is stored, and each save writes the file and then pushes the
 * new list to observers.
 */
package com.renmero.mobile.android.lib.toptabs.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.renmero.mobile.android.lib.toptabs.domain.model.TopTab
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * The top tabs last received from the server, kept in their own preferences file so they survive restarts;
 * empty until the first update.
 */
@Singleton
class TopTabsRepository @Inject constructor(
    @ApplicationContext context: Context,
    private val gson: Gson,
) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Lazy, so the file is read on the first observe or save, not at construction. An absent or
     * unreadable entry starts the flow empty.
     */
    private val topTabs: MutableStateFlow<List<TopTab>> by lazy { MutableStateFlow(read()) }

    fun observe(): Flow<List<TopTab>> = topTabs.asStateFlow()

    fun save(tabs: List<TopTab>) {
        // apply writes to disk in the background, while observers see the new value at once.
        preferences.edit().putString(KEY_TOP_TABS, gson.toJson(tabs)).apply()
        topTabs.value = tabs
    }

    private fun read(): List<TopTab> {
        val json = preferences.getString(KEY_TOP_TABS, null) ?: return emptyList()
        return try {
            // The TypeToken keeps the list's element type at runtime, and orEmpty covers JSON that
            // decodes to null.
            gson.fromJson<List<TopTab>>(json, object : TypeToken<List<TopTab>>() {}.type).orEmpty()
        } catch (e: JsonParseException) {
            Timber.w(e, "Stored top tabs unreadable")
            emptyList()
        }
    }

    private companion object {
        const val PREFERENCES_NAME = "top_tabs"
        const val KEY_TOP_TABS = "top_tabs"
    }
}
