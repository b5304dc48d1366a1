/*
 * A Dagger factory that builds a MenuCampaignViewModel from four providers: a page-view reporting
 * helper, a URI parser, a SavedStateHandle and an args resolver. Each get call pulls a value from
 * every provider and passes them to newInstance in constructor order. Whether two view models
 * share an instance depends on the scope of each provider's binding.
 */
package com.renmero.mobile.android.feature.menucampaigns.ui;

import androidx.lifecycle.SavedStateHandle;

import com.renmero.mobile.android.core.util.UriParser;
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MenuCampaignViewModel_Factory implements Factory<MenuCampaignViewModel> {
    public Provider<PageViewEventReporterHelper> helperProvider;

    public Provider<UriParser> uriParserProvider;

    public Provider<SavedStateHandle> savedStateHandleProvider;

    public Provider<MenuCampaignArgsResolver> argsResolverProvider;

    /**
     * Only stores the providers. Nothing is resolved until get is called.
     */
    public MenuCampaignViewModel_Factory(Provider<PageViewEventReporterHelper> helperProvider, Provider<UriParser> uriParserProvider, Provider<SavedStateHandle> savedStateHandleProvider, Provider<MenuCampaignArgsResolver> argsResolverProvider) {
        this.helperProvider = helperProvider;
        this.uriParserProvider = uriParserProvider;
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.argsResolverProvider = argsResolverProvider;
    }

    public static MenuCampaignViewModel_Factory create(Provider<PageViewEventReporterHelper> helperProvider, Provider<UriParser> uriParserProvider, Provider<SavedStateHandle> savedStateHandleProvider, Provider<MenuCampaignArgsResolver> argsResolverProvider) {
        return new MenuCampaignViewModel_Factory(helperProvider, uriParserProvider, savedStateHandleProvider, argsResolverProvider);
    }

    @Override
    public MenuCampaignViewModel get() {
        // Arguments are read left to right in the same order as the constructor parameters.
        // Swapping two same-typed providers here would silently miswire the view model.
        return newInstance(helperProvider.get(), uriParserProvider.get(), savedStateHandleProvider.get(), argsResolverProvider.get());
    }

    /**
     * Lets callers build the view model from dependencies they already hold, without going through
     * the providers.
     */
    public static MenuCampaignViewModel newInstance(PageViewEventReporterHelper helper,
            UriParser uriParser, SavedStateHandle savedStateHandle,
            MenuCampaignArgsResolver argsResolver) {
        return new MenuCampaignViewModel(helper, uriParser, savedStateHandle, argsResolver);
    }
}
