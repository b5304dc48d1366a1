/*
 * Drives a contact-details form screen: it loads a form from the injected DynamicFormProvider,
 * submits completed forms back to it and publishes each outcome as a Resource<FormState>, while
 * navigation requests go out as DynamicFormEvent events. Loading starts in init and takes one of
 * three paths, chosen by requiresLogin, the NEW_AUTH flag and the stored authenticated flag: a
 * coroutine login followed by the load, a LoginAndLoadForm event for the screen to act on, or a
 * direct Rx load. Rx work subscribes on the io scheduler, delivers on main and is registered with
 * addDisposable. The last loaded form is cached so that validation errors and completion can show
 * it again, and analytics page events are built here and handed to the page-view helper.
 */
package com.renmero.mobile.android.feature.contactdetails.dynamic.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.login.Login
import com.renmero.mobile.android.core.common.login.LoginCanceledException
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.ErrorMessageProvider
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.util.urilauncher.UriLauncher
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.UnauthorizedException
import com.renmero.mobile.android.feature.contactdetails.dynamic.DynamicFormProvider
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.AuthTokenRequiredException
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.CompletedForm
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.Form
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.FormState
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.InvalidFormException
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.ValidationResult
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Built through Factory: requiresLogin and dynamicFormProvider are supplied per screen, and Dagger
 * injects every other dependency.
 */
class DynamicFormViewModel @AssistedInject constructor(
    @Assisted private val requiresLogin: Boolean,
    @Assisted private val dynamicFormProvider: DynamicFormProvider,
    private val appSchedulers: AppSchedulers,
    private val appCoroutinesDispatchers: AppCoroutinesDispatchers,
    private val errorMessageProvider: ErrorMessageProvider,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val login: Login,
    private val preferenceStore: PreferenceStore,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val config: Config,
    private val uriLauncher: UriLauncher
) : AutoClearViewModel() {

    val events: LiveData<Event<DynamicFormEvent>> get() = _events
    /**
     * Backing field that only this class writes; observers get the read-only events property.
     */
    private val _events = MutableLiveData<Event<DynamicFormEvent>>()

    /**
     * Holds Loading while a request runs, then Success with Incomplete, Absent or Complete, or
     * Error with the Int that ErrorMessageProvider returned.
     */
    val resources: MutableLiveData<Resource<FormState>> = MutableLiveData()

    /**
     * Set only by toFormResource when a form arrives, and read back when a submit fails validation
     * or when onFormCompleted shows the form again.
     */
    private var currentForm: Form? = null

    /**
     * Loading begins as soon as the view model is created, so resources is already Loading before
     * the first observer attaches.
     */
    init {
        loadForm()
    }

    private fun loadForm() {
        resources.value = Resource.Loading
        // NEW_AUTH is checked first: with the flag on, login runs in-process even if the user is
        // already authenticated; with it off, an unauthenticated user is sent to log in through an
        // event and nothing is loaded here.
        if (requiresLogin && isFeatureEnabled(FeatureFlag.NEW_AUTH)) {
            loginWithNewAuth()
        } else if (requiresLogin && !preferenceStore.isUserAuthenticated) {
            _events.value = Event(DynamicFormEvent.LoginAndLoadForm)
        } else {
            dynamicFormProvider.load()
                .subscribeOn(appSchedulers.io())
                .observeOn(appSchedulers.main())
                .subscribe(object : MaybeObserver<Form> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onError(error: Throwable) {
                        // An auth failure from the load restarts login through handleUnauthorized
                        // instead of showing an error.
                        when (error) {
                            is AuthTokenRequiredException -> handleUnauthorized()
                            is UnauthorizedException -> handleUnauthorized()
                            else -> resources.value = error.toErrorResource()
                        }
                    }

                    // An empty Maybe means the provider has no form to show, which becomes
                    // FormState.Absent.
                    override fun onComplete() {
                        resources.value = null.toFormResource()
                    }

                    override fun onSuccess(form: Form) {
                        resources.value = form.toFormResource()
                    }
                })
        }
    }

    private fun Throwable.toErrorResource(): Resource<FormState> {
        return Resource.Error(logAndGetMessage())
    }

    /**
     * Caches a non-null form in currentForm as a side effect; a newly loaded form always starts
     * with no error messages.
     */
    private fun Form?.toFormResource(): Resource<FormState> {
        return if (this != null) {
            currentForm = this
            Resource.Success(FormState.Incomplete(this, emptyList()))
        } else {
            Resource.Success(FormState.Absent)
        }
    }

    /**
     * Keeps the user on the form after a validation failure: with a cached form,
     * InvalidFormException becomes Success(Incomplete) carrying its messages; without one, or for
     * any other error, it falls back to an Error resource.
     */
    private fun Throwable.resolveFormError(): Resource<FormState> {
        return when (this) {
            is InvalidFormException -> {
                val form = currentForm
                if (form != null) {
                    Resource.Success(FormState.Incomplete(form, this.errorMessages()))
                } else {
                    this.toErrorResource()
                }
            }
            else -> this.toErrorResource()
        }
    }

    // A cancelled login is reported as an event, any other failure as an error resource
    private fun postError(error: Throwable) {
        if (error is LoginCanceledException) {
            // postValue is used because postError is also reached from the io coroutine when
            // login.start() throws.
            _events.postValue(Event(DynamicFormEvent.LoginCanceled))
        } else {
            resources.postValue(error.toErrorResource())
        }
    }

    private fun loginWithNewAuth() {
        // Runs on the io dispatcher and is cancelled together with viewModelScope.
        viewModelScope.launch(appCoroutinesDispatchers.io) {
            try {
                login.start()
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                postError(ex)
                return@launch
            }

            // login.loginSync() must complete before dynamicFormProvider.load() is subscribed.
            // Errors from either, auth errors included, go to postError rather than
            // handleUnauthorized, so this path does not start login again.
            addDisposable(
                login.loginSync()
                    .subscribeOn(appSchedulers.io())
                    .andThen(dynamicFormProvider.load())
                    .observeOn(appSchedulers.main())
                    .doOnComplete {
                        // Fires when the load completes empty, matching onComplete in loadForm.
                        resources.value = null.toFormResource()
                    }
                    .subscribe(
                        { form ->
                            resources.value = form.toFormResource()
                        },
                        { error ->
                            postError(error)
                        }
                    )
            )
        }
    }

    /**
     * Repeats the whole login-or-load decision from loadForm, including setting Loading.
     */
    internal fun reload() {
        loadForm()
    }

    internal fun onCancelClicked() {
        pageViewEventReporterHelper.reportEvent { pageViewId -> cancelEvent(pageViewId) }
    }

    /**
     * Records one IN_CHECKOUT_WALK attribute whose single value is "true" or "false".
     */
    internal fun reportCheckoutWalk(checkingOut: Boolean) {
        val page = PageAttributesEvent.Attribute(
            PageAttributesEvent.Attribute.Type.IN_CHECKOUT_WALK,
            listOf(checkingOut.toString())
        )
        pageViewEventReporterHelper.reportEvent { pageViewId -> attributeEvent(page, pageViewId) }
    }

    /**
     * The helper creates a page view id from the provider, and reportEvent passes a pageViewId
     * into each event builder below.
     */
    internal fun setPageViewEventProvider(provider: PageViewEventProvider) {
        pageViewEventReporterHelper.createPageViewId(provider)
    }

    internal fun reportSaveDetails(validationResult: ValidationResult) {
        pageViewEventReporterHelper.reportEvent { pageViewId -> saveDetailsEvent(validationResult, pageViewId) }
    }

    /**
     * Success moves to FormState.Complete; failure goes through resolveFormError, so invalid
     * fields appear on the cached form.
     */
    internal fun submitForm(completedForm: CompletedForm) {
        resources.value = Resource.Loading
        addDisposable(
            dynamicFormProvider.submit(completedForm)
                .subscribeOn(appSchedulers.io())
                .observeOn(appSchedulers.main())
                .subscribe(
                    {
                        resources.value = completedResource()
                    },
                    { error ->
                        resources.value = error.resolveFormError()
                    }
                )
        )
    }

    /**
     * Shows the cached form again with no errors after completion; if no form was ever cached, it
     * logs a RuntimeException and shows an error.
     */
    internal fun onFormCompleted() {
        resources.value = currentFormResource()
    }

    private fun currentFormResource(): Resource<FormState> {
        return currentForm?.let { form ->
            Resource.Success<FormState>(FormState.Incomplete(form, emptyList()))
        } ?: run {
            val error = RuntimeException("Form is null after the form has been completed")
            val errorMessageString = error.logAndGetMessage()
            Resource.Error(errorMessageString)
        }
    }

    private fun completedResource(): Resource.Success<FormState> = Resource.Success(FormState.Complete)

    /**
     * Every error resource in this class is built here, so each one is logged with the same
     * message before being mapped to its Int.
     */
    private fun Throwable.logAndGetMessage(): Int {
        Timber.e(this, "Loading dynamic form failed")
        return errorMessageProvider.provide(this)
    }

    private fun handleUnauthorized() {
        // Mirrors the decision in loadForm, minus the requiresLogin check and regardless of the
        // stored flag, because the server has already asked for authentication.
        if (isFeatureEnabled(FeatureFlag.NEW_AUTH)) {
            loginWithNewAuth()
        } else if (!preferenceStore.isUserAuthenticated) {
            _events.value = Event(DynamicFormEvent.LoginAndLoadForm)
        } else {
            _events.value = Event(DynamicFormEvent.LoginAndLoadForm)
        }
    }

    internal fun openLink() {
        // Does nothing when no contact link is configured.
        config.contactLink?.let(uriLauncher::open)
    }

    /**
     * False for a null, empty or whitespace-only link.
     */
    internal fun hasConfiguredLink(): Boolean = config.contactLink.isNullOrBlank().not()

    private fun cancelEvent(pageViewId: UUID) = PageEvent(
        pageViewId,
        PageEvent.Type("CANCEL_BUTTON_CLICKED", "User clicked on the cancel button")
    )

    private fun attributeEvent(pageAttribute: PageAttributesEvent.Attribute, pageViewId: UUID) =
        PageAttributesEvent(
            pageViewId,
            listOf(pageAttribute)
        )

    /**
     * A Valid result reports status "true" plus one attribute per completed field saying whether
     * its value is non-blank; for completedFields {phone="0612", age=""} that gives status=true,
     * phone=true, age=false. Any other result reports only status=false.
     */
    private fun saveDetailsEvent(
        validationResult: ValidationResult,
        pageViewId: UUID
    ) =
        PageEvent(
            pageViewId,
            PageEvent.Type(
                "SAVE_DETAILS_BUTTON_CLICKED",
                "The user clicked on 'Done' when the phone and age confirmation was requested"
            ),
            when (validationResult) {
                is ValidationResult.Valid -> listOf(PageEvent.PageAttribute("status", "true")) +
                    validationResult.form.completedFields.map {
                        PageEvent.PageAttribute(it.key, it.value.isNotBlank().toString())
                    }

                else -> listOf(PageEvent.PageAttribute("status", "false"))
            }
        )

    /**
     * Navigation requests for the screen, each wrapped in an Event when emitted.
     */
    sealed class DynamicFormEvent {
        object LoginAndLoadForm : DynamicFormEvent()
        object LoginCanceled : DynamicFormEvent()
    }

    @AssistedFactory
    fun interface Factory {
        /**
         * The parameter order differs from the constructor's; Dagger matches assisted parameters
         * by type, and Boolean and DynamicFormProvider are distinct.
         */
        fun create(dynamicFormProvider: DynamicFormProvider, requiresLogin: Boolean): DynamicFormViewModel
    }
}
