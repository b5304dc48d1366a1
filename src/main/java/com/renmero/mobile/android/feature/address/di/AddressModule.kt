/*
 * Supplies, in the singleton component, the address feature's REST clients built from the shared
 * Retrofit instance, the repositories and use cases built on them, the view model factories, and a
 * set of navigators. None of the providers is scoped, so each injection builds a new instance. The
 * navigators go into a map keyed by route class: a caller looks up a navigator by its route and
 * passes matching params, and each navigator checks the params' type before building its intent.
 * The two extra keys are private here, so the activities that read them must use the same strings.
 */
package com.renmero.mobile.android.feature.address.di

import com.renmero.mobile.android.feature.deliverypass.ui.navigation.DeliveryPassWebLauncher
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.LocationManager
import android.net.Uri
import com.renmero.mobile.android.core.common.navigation.DeliveryPassNavigator
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.navigation.navigatorFor
import com.renmero.mobile.android.core.common.ui.model.CheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.OrderEditParam
import com.renmero.mobile.android.core.common.ui.model.putCheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.putOrderEditParam
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.analytics.AddressPageEventReporter
import com.renmero.mobile.android.feature.address.book.data.datasource.network.AddressBookRestClient
import com.renmero.mobile.android.feature.address.book.ui.universaladdress.add.UniversalAddressFormActivity
import com.renmero.mobile.android.feature.address.delivery.data.datasource.network.AreaRestClient
import com.renmero.mobile.android.feature.address.delivery.data.datasource.network.mapper.DeliveryLocationDtoMapper
import com.renmero.mobile.android.feature.address.delivery.data.repository.DeliveryLocationsRepository
import com.renmero.mobile.android.feature.address.delivery.domain.AddressMapperImpl
import com.renmero.mobile.android.feature.address.delivery.ui.add.AddAddressActivity
import com.renmero.mobile.android.feature.address.delivery.ui.clickandcollect.ClickAndCollectAddressActivity
import com.renmero.mobile.android.feature.address.delivery.ui.clickandcollect.ClickAndCollectViewModel
import com.renmero.mobile.android.feature.address.delivery.ui.deliveryaddress.DeliveryAddressActivity
import com.renmero.mobile.android.feature.address.delivery.ui.map.CNCLocationsMapActivity
import com.renmero.mobile.android.feature.address.map.data.AddressMapRestClient
import com.renmero.mobile.android.feature.address.map.ui.AddAddressMapActivity
import com.renmero.mobile.android.feature.address.search.data.AreaRepositoryImpl
import com.renmero.mobile.android.feature.address.search.data.AutoCompleteRepository
import com.renmero.mobile.android.feature.address.search.data.PostalCodeAddressRepository
import com.renmero.mobile.android.feature.address.search.ui.AutoCompleteSearchAdapter
import com.renmero.mobile.android.feature.address.search.ui.AutocompleteSearchActivity
import com.renmero.mobile.android.feature.address.search.ui.AutocompleteViewModelFactory
import com.renmero.mobile.android.feature.address.search.ui.PostalCodeLookupActivity
import com.renmero.mobile.android.feature.address.search.ui.PostalCodeLookupViewModelFactory
import com.renmero.mobile.android.lib.address.data.AreaRepository
import com.renmero.mobile.android.lib.address.domain.AddressFlow
import com.renmero.mobile.android.lib.address.domain.GetAddressFlowUseCase
import com.renmero.mobile.android.lib.address.domain.GetDeliveryLocationsUseCase
import com.renmero.mobile.android.lib.address.mapper.AddressMapper
import com.renmero.mobile.android.lib.address.navigation.AddAddressParams
import com.renmero.mobile.android.lib.address.navigation.AddAddressRoute
import com.renmero.mobile.android.lib.address.navigation.AutoCompleteSearchParams
import com.renmero.mobile.android.lib.address.navigation.AutoCompleteSearchRoute
import com.renmero.mobile.android.lib.address.navigation.CNCLocationsMapParams
import com.renmero.mobile.android.lib.address.navigation.CNCLocationsMapRoute
import com.renmero.mobile.android.lib.address.navigation.ClickAndCollectAddressParams
import com.renmero.mobile.android.lib.address.navigation.ClickAndCollectAddressRoute
import com.renmero.mobile.android.lib.address.navigation.DeliveryAddressParams
import com.renmero.mobile.android.lib.address.navigation.DeliveryAddressRoute
import com.renmero.mobile.android.lib.address.navigation.FlowType
import com.renmero.mobile.android.lib.address.ui.model.CNCMapParams
import com.renmero.mobile.android.lib.config.data.ConfigRepo
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.config.schema.ConfigurationKey
import com.renmero.mobile.android.lib.subscription.ui.SubscriptionsRepository
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.core.basket.domain.usecase.GetBookedSlotInfoTextUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/**
 * The address steps: the delivery address and click-and-collect routes that the delivery channel choice opens, the
 * address search, add-address and collection points' map routes of booking a slot, the address book's and areas' REST clients, the delivery
 * locations, and the search's repositories and view models.
 */
@Module
@InstallIn(SingletonComponent::class)
object AddressModule {

    /**
     * The key under which the delivery address route stores the chosen delivery method's enum
     * name.
     */
    private const val EXTRA_SELECTED_CHANNEL = "extraSelectedChannel"
    /**
     * The key for the shipping group; the delivery address and click-and-collect navigators both
     * write it.
     */
    private const val EXTRA_SHIPPING_GROUP = "extraShippingGroup"

    /**
     * retrofit.create turns the interface's annotated methods into HTTP calls against Retrofit's
     * base URL.
     */
    @Provides
    fun provideAddressBookRestClient(retrofit: Retrofit): AddressBookRestClient = retrofit.create(AddressBookRestClient::class.java)

    /**
     * Built from the same Retrofit instance as the other clients.
     */
    @Provides
    fun provideAddressMapRestClient(retrofit: Retrofit): AddressMapRestClient = retrofit.create(AddressMapRestClient::class.java)

    /**
     * The area client that backs AreaRepositoryImpl below.
     */
    @Provides
    fun provideAreaRestClient(retrofit: Retrofit): AreaRestClient = retrofit.create(AreaRestClient::class.java)

    /**
     * Bound to the use case interface, so the click-and-collect view model receives the repository
     * only as GetDeliveryLocationsUseCase.
     */
    @Provides
    fun provideGetDeliveryLocationsUseCase(restClient: AddressBookRestClient, mapper: DeliveryLocationDtoMapper): GetDeliveryLocationsUseCase =
        DeliveryLocationsRepository(restClient, mapper)

    /**
     * Binds the mapper interface to the implementation that AddAddressUseCase also builds
     * directly.
     */
    @Provides
    fun provideAddressMapper(): AddressMapper = AddressMapperImpl()

    /**
     * Area searches and lookups go through the area client.
     */
    @Provides
    fun provideAreaRepository(restClient: AreaRestClient): AreaRepository = AreaRepositoryImpl(restClient)

    /**
     * The postal code lookup uses the address book client, not the area client.
     */
    @Provides
    fun provideAutoCompleteRepository(restClient: AddressBookRestClient): AutoCompleteRepository = PostalCodeAddressRepository(restClient)

    /** The way a new address is entered, from the configuration's address.flow (the universal form by default). */
    @Provides
    fun provideGetAddressFlowUseCase(configRepo: ConfigRepo): GetAddressFlowUseCase = object : GetAddressFlowUseCase {
        // The configuration is read inside the lambda, once for each enum constant tested, and
        // again on every invoke, so a changed value applies to the next call. The value must equal
        // a constant's name exactly; for example, a missing value or one that matches no constant
        // yields MANUAL_FORM.
        override fun invoke(): AddressFlow =
            AddressFlow.entries.firstOrNull { it.name == configRepo.getValue(ConfigurationKey.ADDRESS_FLOW) } ?: AddressFlow.MANUAL_FORM
    }

    /**
     * Built with both the page view helper and the analytics manager, and shared by the factories
     * below.
     */
    @Provides
    fun provideAddressPageEventReporter(pageViewHelper: PageViewEventReporterHelper, analyticsManager: AnalyticsManager) =
        AddressPageEventReporter(pageViewHelper, analyticsManager)

    /**
     * Uses the application context, so the manager holds no activity.
     */
    @Provides
    fun provideLocationManager(@ApplicationContext context: Context): LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * The lambda runs each time the factory creates a view model, and the arguments are captured
     * from this injection.
     */
    @Provides
    internal fun provideClickAndCollectViewModelFactory(
        getDeliveryLocations: GetDeliveryLocationsUseCase,
        subscriptionsRepository: SubscriptionsRepository,
        areaRepository: AreaRepository,
        schedulers: AppSchedulers,
        resources: Resources,
        pageViewEventReporterHelper: PageViewEventReporterHelper,
        getBookedSlotInfoText: GetBookedSlotInfoTextUseCase,
        config: Config,
        cncMapParams: CNCMapParams,
        isFeatureEnabled: IsFeatureEnabledUseCase,
        addressPageEventReporter: AddressPageEventReporter,
    ): ViewModelFactory<ClickAndCollectViewModel> = ViewModelFactory {
        // The arguments are positional, so their order must follow ClickAndCollectViewModel's
        // constructor.
        ClickAndCollectViewModel(
            getDeliveryLocations, subscriptionsRepository, areaRepository, schedulers, resources, pageViewEventReporterHelper,
            getBookedSlotInfoText, config, cncMapParams, isFeatureEnabled, addressPageEventReporter,
        )
    }

    /**
     * The factory receives the address flow use case, so the search can branch on the configured
     * flow.
     */
    @Provides
    internal fun provideAutocompleteViewModelFactory(
        schedulers: AppSchedulers,
        resources: Resources,
        isFeatureEnabled: IsFeatureEnabledUseCase,
        pageViewEventReporterHelper: PageViewEventReporterHelper,
        config: Config,
        addressPageEventReporter: AddressPageEventReporter,
        getAddressFlowUseCase: GetAddressFlowUseCase,
    ) = AutocompleteViewModelFactory(
        schedulers, resources, isFeatureEnabled, pageViewEventReporterHelper, config, addressPageEventReporter, getAddressFlowUseCase,
    )

    /**
     * The adapter also reads the address flow, so its rows can depend on the configured flow.
     */
    @Provides
    internal fun provideAutoCompleteSearchAdapter(resources: Resources, getAddressFlowUseCase: GetAddressFlowUseCase) =
        AutoCompleteSearchAdapter(resources, getAddressFlowUseCase)

    /**
     * The postal code repository comes from provideAutoCompleteRepository above.
     */
    @Provides
    fun providePostalCodeLookupViewModelFactory(
        schedulers: AppSchedulers,
        resources: Resources,
        repository: AutoCompleteRepository,
        config: Config,
        pageViewHelper: PageViewEventReporterHelper,
        analyticsManager: AnalyticsManager,
        pageEventReporter: AddressPageEventReporter,
        isFeatureEnabled: IsFeatureEnabledUseCase,
        getAddressFlowUseCase: GetAddressFlowUseCase,
    ) = PostalCodeLookupViewModelFactory(
        schedulers, resources, repository, config, pageViewHelper, analyticsManager, pageEventReporter, isFeatureEnabled, getAddressFlowUseCase,
    )

    /** The delivery pass page of the server's site. */
    @Provides
    fun provideDeliveryPassNavigator(launcher: DeliveryPassWebLauncher): DeliveryPassNavigator = object : DeliveryPassNavigator {
        // The caller's activity launches the web page for the delivery-pass path, with the
        // launcher's flag set to false.
        override fun openDeliveryPass(activity: Activity) = launcher.launch(activity, "delivery-pass", false)
    }

    /**
     * IntoMap together with ClassKey stores this navigator under DeliveryAddressRoute's class in
     * the navigator map.
     */
    @Provides
    @IntoMap
    @ClassKey(DeliveryAddressRoute::class)
    fun provideDeliveryAddressNavigator(): Navigator = object : Navigator {
        // The params are checked before they are used, because the map hands every navigator the
        // common Params type.
        override fun navigate(params: Navigator.Params) {
            // Any other params type fails here with IllegalArgumentException and this message.
            require(params is DeliveryAddressParams) { "This navigator requires DeliveryAddressParams" }
            // Started from params.context with no result expected. The delivery method travels as
            // its enum name, and the checkout walk and order edit flags go through their helper
            // extensions.
            params.context.startActivity(
                Intent(params.context, DeliveryAddressActivity::class.java)
                    .putExtra(EXTRA_SELECTED_CHANNEL, params.deliveryMethod.name)
                    .putExtra(EXTRA_SHIPPING_GROUP, params.shippingGroup)
                    .putCheckoutWalkParam(CheckoutWalkParam(params.isCheckoutWalk))
                    .putOrderEditParam(OrderEditParam(params.isOrderEdit)),
            )
        }
    }

    /**
     * Stored under ClickAndCollectAddressRoute's class in the same navigator map.
     */
    @Provides
    @IntoMap
    @ClassKey(ClickAndCollectAddressRoute::class)
    fun provideClickAndCollectAddressNavigator(): Navigator = object : Navigator {
        // Like the delivery address route, but no delivery method is sent.
        override fun navigate(params: Navigator.Params) {
            // Wrong params fail with IllegalArgumentException before any intent is built.
            require(params is ClickAndCollectAddressParams) { "This navigator requires ClickAndCollectAddressParams" }
            // Carries the shipping group and the two flags under the same keys as the delivery
            // address route.
            params.context.startActivity(
                Intent(params.context, ClickAndCollectAddressActivity::class.java)
                    .putExtra(EXTRA_SHIPPING_GROUP, params.shippingGroup)
                    .putCheckoutWalkParam(CheckoutWalkParam(params.isCheckoutWalk))
                    .putOrderEditParam(OrderEditParam(params.isOrderEdit)),
            )
        }
    }

    /** The address search (booking a slot's "add an address", or looking up a collection point). */
    @Provides
    @IntoMap
    @ClassKey(AutoCompleteSearchRoute::class)
    fun provideAutoCompleteSearchNavigator(): Navigator =
        navigatorFor<AutoCompleteSearchParams> { it.launcher.launch(AutocompleteSearchActivity.createIntent(it.activity, it.type)) }

    /** The collection points' map of booking a slot, the point chosen coming back through the launcher. */
    @Provides
    @IntoMap
    @ClassKey(CNCLocationsMapRoute::class)
    fun provideCNCLocationsMapNavigator(): Navigator =
        navigatorFor<CNCLocationsMapParams> { it.launcher.launch(Intent(it.activity, CNCLocationsMapActivity::class.java)) }

    /** The add-address form: the one filled from an address looked up, or the market's flow. */
    @Provides
    @IntoMap
    @ClassKey(AddAddressRoute::class)
    fun provideAddAddressNavigator(): Navigator = navigatorFor<AddAddressParams> { params ->
        val activity = params.activity
        // Unlike the routes above, the add-address intents go through the caller's launcher, so
        // the result comes back to it. For Regular params, a null name or id is sent as an empty
        // string.
        params.launcher.launch(
            when (params) {
                is AddAddressParams.Regular -> AddAddressActivity.createIntent(params.name.orEmpty(), params.id.orEmpty(), activity)
                is AddAddressParams.WithFlowType -> when (params.flowType) {
                    // The international flow opens the universal address form.
                    FlowType.International -> UniversalAddressFormActivity.createIntent(activity)
                    // The Japan flow opens the postal code lookup.
                    FlowType.Japan -> PostalCodeLookupActivity.createIntent(activity)
                    // The map flow opens AddAddressMapActivity with a plain intent.
                    FlowType.Map -> Intent(activity, AddAddressMapActivity::class.java)
                }
            },
        )
    }
}
