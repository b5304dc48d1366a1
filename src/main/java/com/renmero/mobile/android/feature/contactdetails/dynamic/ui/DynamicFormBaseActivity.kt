/*
 * Runs a dynamic form screen whose view model, built from the subclass's formProvider, feeds
 * Resource<FormState> values to handleResource and one-shot events that either finish the screen
 * or start a login. handleResource switches between the loading, error and form views, and
 * finishes once the state is complete or absent. Entered values are copied from
 * dynamicFormViewHolder into savedFormData on save-state, validation and completion, and written
 * back after each form bind. Submitting validates, may ask for confirmations, hands the completed
 * form to the view model and reports the outcome. A login result returns through onActivityResult
 * and either reloads or finishes.
 */
package com.renmero.mobile.android.feature.contactdetails.dynamic.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.exhaustive
import com.renmero.mobile.android.feature.contactdetails.R
import com.renmero.mobile.android.feature.contactdetails.databinding.ActivityDynamicFormBinding
import com.renmero.mobile.android.feature.contactdetails.dynamic.DynamicFormProvider
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.CompletedForm
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.Form
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.FormState
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.InvalidField
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.ValidationResult
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.view.DynamicFormViewHolder
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.view.field.SavedDynamicFieldState
import javax.inject.Inject

abstract class DynamicFormBaseActivity : BaseActivity() {

    private lateinit var viewModelFactory: DynamicFormViewModel.Factory
    lateinit var binding: ActivityDynamicFormBinding

    abstract val formProvider: DynamicFormProvider
    abstract val formKey: String

    @Inject
    lateinit var authenticationLauncher: AuthenticationLauncher

    @Inject
    lateinit var factory: DynamicFormViewModel.Factory

    lateinit var dynamicFormViewHolder: DynamicFormViewHolder

    /**
     * Last captured field values by field key; null means showForm has nothing to restore.
     */
    private var savedFormData: Map<String, Any?>? = null

    /**
     * Subclasses can override this to false so a valid form is submitted without calling
     * dynamicFormViewHolder.checkConfirmations().
     */
    open val isConfirmationRequired: Boolean = true

    /**
     * Created lazily on first access, which is in onCreate, so factory and formProvider must be
     * usable by then.
     */
    private val viewModel: DynamicFormViewModel by viewModels(factoryProducer = ::createViewModelFactory)

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        ViewModelFactory {
            factory.create(
                formProvider,
                true,
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDynamicFormBinding.inflate(layoutInflater)

        setContentView(binding.root)
        binding.b.b.e.setOnClickListener { validateAndSubmit() }
        binding.b.b.b.setOnClickListener {
            openLink()
        }

        // Values saved by onSaveInstanceState are held here rather than applied, because the
        // fields exist only after showForm binds a form.
        savedInstanceState?.getParcelable<SavedDynamicFieldState>(SAVED_FORM_DATA_KEY)?.let {
            savedFormData = it.values
        }

        // Must be set before the observers below, since handleResource and the save paths use it.
        dynamicFormViewHolder = DynamicFormViewHolder(binding.b.b.d)

        viewModel.resources.observe(this, ::handleResource)

        viewModel.events.observe(
            this,
            EventObserver {
                // exhaustive makes the compiler reject a when that misses an event type.
                exhaustive(
                    when (it) {
                        DynamicFormViewModel.DynamicFormEvent.LoginCanceled -> finish()
                        DynamicFormViewModel.DynamicFormEvent.LoginAndLoadForm ->
                            authenticationLauncher.launchForResult(this, LOGIN_REQUEST_CODE)
                    },
                )
            },
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Captures the current field values so a recreated activity can restore them in showForm.
        val formData = dynamicFormViewHolder.getFormData()
        outState.putParcelable(SAVED_FORM_DATA_KEY, SavedDynamicFieldState(formData))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only LOGIN_REQUEST_CODE is handled; RESULT_OK reloads the form, and any other result,
        // cancel included, closes the screen.
        when (requestCode) {
            LOGIN_REQUEST_CODE ->
                when (resultCode) {
                    Activity.RESULT_OK -> viewModel.reload()
                    else -> finish()
                }
        }
    }

    fun clearSavedFormData() {
        savedFormData = null
    }

    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.h, fragment)
            .commit()
    }

    /**
     * The error payload is cast to Int and used as a string resource id, and a null resource shows
     * R.string.i; both errors offer a reload as retry.
     */
    fun handleResource(resource: Resource<FormState>?) {
        when (resource) {
            is Resource.Loading -> showLoading()
            is Resource.Error<*> -> showError(resource.error as Int)
            is Resource.Success -> {
                val formState = resource.data
                when (formState) {
                    is FormState.Complete -> finishAfterCompletion()
                    is FormState.Incomplete -> {
                        showForm(formState.form)
                        // An empty list means the form is shown without error highlights or
                        // scrolling.
                        if (formState.invalidFields.isNotEmpty()) {
                            showInvalidFields(formState.invalidFields)
                        }
                    }

                    is FormState.Absent -> finishAfterSaving()
                }
            }

            is Resource.Idle -> Unit
            null -> showError(R.string.i)
        }
    }

    /**
     * Saved values are restored after bindForm, so they replace whatever the fresh bind put into
     * the fields.
     */
    open fun showForm(form: Form) {
        setupToolbar(this, formKey, true)
        binding.b.b.root.setVisibility(View.VISIBLE)
        binding.b.c.setVisibility(View.GONE)
        binding.b.d.setVisibility(View.GONE)
        // The same hasConfiguredLink check sets both of these views, so they are shown or hidden
        // together.
        binding.b.b.b.setVisibility(if (viewModel.hasConfiguredLink()) View.VISIBLE else View.GONE)
        binding.b.b.c.setVisibility(if (viewModel.hasConfiguredLink()) View.VISIBLE else View.GONE)
        dynamicFormViewHolder.bindForm(form)
        savedFormData?.let {
            dynamicFormViewHolder.restoreFormData(it)
        }
    }

    private fun showLoading() {
        binding.b.d.setVisibility(View.VISIBLE)
        binding.b.c.setVisibility(View.GONE)
        binding.b.b.root.setVisibility(View.GONE)
    }

    fun showError(
        @StringRes message: Int,
    ) {
        binding.b.c.showError(getString(message), R.string.h) { viewModel.reload() }
        binding.b.c.setVisibility(View.VISIBLE)
        binding.b.b.root.setVisibility(View.GONE)
        binding.b.d.setVisibility(View.GONE)
    }

    /**
     * Both finish paths capture the field values before finishing; they are open so subclasses can
     * change what happens on completion.
     */
    open fun finishAfterSaving() {
        saveFormState()
        finish()
    }

    open fun finishAfterCompletion() {
        saveFormState()
        finish()
    }

    fun saveFormState() {
        // Errors are cleared first so the captured data reflects the values rather than the error
        // display.
        dynamicFormViewHolder.clearErrors()
        savedFormData = dynamicFormViewHolder.getFormData()
    }

    fun showInvalidFields(invalidFields: List<InvalidField>) {
        // 1) highlight invalid fields
        dynamicFormViewHolder.highlightInvalidFields(invalidFields)
        // Values are captured after highlighting, keeping savedFormData current for the next
        // restore.
        savedFormData = dynamicFormViewHolder.getFormData()
        // 2) scroll to the first of them
        val nonMatchingComponents = invalidFields.map { it.key }.toSet()
        val viewsToHighlight = dynamicFormViewHolder.getFieldViews(nonMatchingComponents)
        viewsToHighlight.firstOrNull()?.let {
            scrollToView(it)
        }
    }

    fun validateAndSubmit() {
        val validationResult = dynamicFormViewHolder.validate()
        // Values are captured whatever the validation result is.
        savedFormData = dynamicFormViewHolder.getFormData()
        when (validationResult) {
            is ValidationResult.Invalid ->
                validationResult.invalidViews.takeIf { it.isNotEmpty() }?.let { viewsToScrollTo ->
                    scrollToView(viewsToScrollTo[0])
                }
            is ValidationResult.Valid -> {
                // A declined confirmation skips both submission and reporting
                if (isConfirmationRequired && !dynamicFormViewHolder.checkConfirmations()) {
                    // This return also skips reportSaveDetails, so a declined confirmation leaves
                    // no report.
                    return
                }
                submitCompletedForm(validationResult.form)
            }
            else -> throw RuntimeException("Unknown type of ValidationResult")
        }
        // Reached for Invalid results and for submitted Valid ones.
        viewModel.reportSaveDetails(validationResult)
    }

    open fun submitCompletedForm(completedForm: CompletedForm) = viewModel.submitForm(completedForm)

    fun scrollToView(view: View) {
        // Posting runs the scroll after pending layout, so view.top reflects the laid-out
        // position.
        binding.b.b.root.post {
            binding.b.b.root.scrollTo(0, view.top)
            view.requestFocus()
        }
    }

    fun openLink() {
        viewModel.openLink()
    }

    fun retryLoad() = viewModel.reload()

    companion object {
        // Bundle key shared by onSaveInstanceState and onCreate.
        private const val SAVED_FORM_DATA_KEY = "form_data"

        // Matched in onActivityResult to recognise the result of the login launched for
        // LoginAndLoadForm.
        private const val LOGIN_REQUEST_CODE = 0x3C
    }
}
