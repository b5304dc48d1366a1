/*
 * Wires the search feature into the app-wide Hilt graph: Retrofit builds the REST client, one
 * repository class is handed out behind both suggestion interfaces, and the launcher sits behind
 * the results navigator. The two navigators go into a map keyed by the class of their route, the
 * same object their params report as route. No provider here carries a scope annotation, so Dagger
 * runs a provider again for each injection.
 */
package com.renmero.mobile.android.feature.search.di

import android.content.Intent
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.feature.search.data.SearchRestClient
import com.renmero.mobile.android.feature.search.data.SearchSuggestionsRepositoryImpl
import com.renmero.mobile.android.feature.search.entry.model.SearchEntryRepository
import com.renmero.mobile.android.feature.search.entry.view.SearchEntryActivity
import com.renmero.mobile.android.feature.search.navigation.SearchResultsLauncher
import com.renmero.mobile.android.feature.search.navigation.SearchResultsLauncherImpl
import com.renmero.mobile.android.feature.search.navigation.SearchResultsNavigator
import com.renmero.mobile.android.feature.search.navigation.SearchResultsRoute
import com.renmero.mobile.android.feature.search.results.ui.SearchTermViewModel
import com.renmero.mobile.android.feature.search.suggestions.data.SearchSuggestionsRepository
import com.renmero.mobile.android.feature.search.suggestions.data.SmartSearchTrackerImpl
import com.renmero.mobile.android.lib.search.suggestions.SmartSearchTracker
import com.renmero.mobile.android.lib.search.navigation.SearchEntryParams
import com.renmero.mobile.android.lib.search.navigation.SearchEntryRoute
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import retrofit2.Retrofit
import javax.inject.Provider

/** Search: its rest client and repositories, the results launcher, and the navigators of the search routes. */
@Module
@InstallIn(SingletonComponent::class)
object SearchModule {

    /**
     * Retrofit builds the implementation from the interface's annotations, using the base URL and
     * converters of the injected Retrofit.
     */
    @Provides
    fun provideSearchRestClient(retrofit: Retrofit): SearchRestClient = retrofit.create(SearchRestClient::class.java)

    /**
     * SearchEntryRepository and SearchSuggestionsRepository both resolve to
     * SearchSuggestionsRepositoryImpl, so suggestions while typing and beside results come from
     * the same REST call.
     */
    @Provides
    fun provideSearchEntryRepository(repository: SearchSuggestionsRepositoryImpl): SearchEntryRepository = repository

    @Provides
    fun provideSearchSuggestionsRepository(repository: SearchSuggestionsRepositoryImpl): SearchSuggestionsRepository =
        repository

    @Provides
    fun provideSmartSearchTracker(tracker: SmartSearchTrackerImpl): SmartSearchTracker = tracker

    /** The factory of the activity's search term, which the results screens share. */
    @Provides
    fun provideSearchTermViewModelFactory(provider: Provider<SearchTermViewModel>): ViewModelFactory<SearchTermViewModel> =
        ViewModelFactory(provider)

    @Provides
    fun provideSearchResultsLauncher(launcher: SearchResultsLauncherImpl): SearchResultsLauncher = launcher

    /**
     * Keyed by SearchResultsRoute, the route that SearchResultsParams reports, so params of that
     * type are paired with this navigator.
     */
    @Provides
    @IntoMap
    @ClassKey(SearchResultsRoute::class)
    fun provideSearchResultsNavigator(launcher: SearchResultsLauncher): Navigator = SearchResultsNavigator(launcher)

    /** The search entry screen, with the term already shown in the search bar and the page view it is opened from. */
    @Provides
    @IntoMap
    @ClassKey(SearchEntryRoute::class)
    fun provideSearchEntryNavigator(): Navigator = object : Navigator {
        override fun navigate(params: Navigator.Params) {
            // Params of any other type throw IllegalArgumentException with this message.
            require(params is SearchEntryParams) { "This navigator requires SearchEntryParams" }
            // The page view id is passed as a string, or as null when absent, and the term as
            // given; the activity is started from the params' from.
            params.from.startActivity(
                Intent(params.from, SearchEntryActivity::class.java)
                    .putExtra("PAGE_VIEW_ID", params.pageViewId?.toString())
                    .putExtra("SEARCH_TERM", params.searchTerm),
            )
        }
    }
}
