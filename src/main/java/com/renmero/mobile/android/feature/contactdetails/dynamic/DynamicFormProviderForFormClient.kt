/*
 * Turns the form client's responses into the dynamic form model and back. load maps the fetched
 * fields to form fields through toField and the label formatter. submit sends the completed values
 * and turns a refused submission into an InvalidFormException carrying the refused keys.
 */
package com.renmero.mobile.android.feature.contactdetails.dynamic

import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.HttpResponseException
import com.renmero.mobile.android.feature.contactdetails.data.datasource.network.ContactDetailsDynamicFormRestClient
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.CompletedForm
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.Form
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.FormField
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.FormFieldType
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.InvalidField
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.InvalidFormException
import com.renmero.mobile.android.lib.contactdetails.data.network.dto.DynamicCompletedFormDto
import com.renmero.mobile.android.lib.contactdetails.data.network.dto.DynamicFieldDto
import com.renmero.mobile.android.lib.contactdetails.data.network.dto.DynamicFormErrorDto
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * The user's details form from the form client: no body (204) or a 404 means there is no form to fill in, and a
 * refused submission (400) names its fields.
 */
class DynamicFormProviderForFormClient(
    private val client: ContactDetailsDynamicFormRestClient,
    private val labelFormatter: DynamicFieldLabelFormatter,
) : DynamicFormProvider {

    /**
     * The error handler sits after the mapping, so a failure while building the form, such as a
     * malformed pattern in toField, reaches it and passes on as an error. A body with no field
     * list gives a form with no fields.
     */
    override fun load(): Maybe<Form> =
        client.getDetailsForm()
            .flatMapMaybe { response ->
                response.body()?.let { form -> Maybe.just(Form(form.fields.orEmpty().mapNotNull { it.toField() })) } ?: Maybe.empty<Form>()
            }
            .onErrorResumeNext { error: Throwable ->
                if (error is HttpResponseException && error.statusCode == 404) Maybe.empty<Form>() else Maybe.error<Form>(error)
            }

    override fun submit(completedForm: CompletedForm): Completable =
        client.updateDetails(DynamicCompletedFormDto(completedForm.completedFields))
            .onErrorResumeNext { error ->
                val invalidFields = (error as? HttpResponseException)?.takeIf { it.statusCode == 400 }
                    ?.let { runCatching { it.parseErrorBody(DynamicFormErrorDto::class.java) }.getOrNull() }
                    ?.fieldErrors.orEmpty()
                    .mapNotNull { field -> field.key?.let { InvalidField(it, field.message.orEmpty()) } }
                // The list is empty, and the original error passes on, when the error is no
                // HttpResponseException with status 400, or its body fails to parse, or no entry
                // has a key. For example, a 400 listing email with no message gives
                // InvalidFormException([InvalidField("email", "")]).
                Completable.error(if (invalidFields.isEmpty()) error else InvalidFormException(invalidFields))
            }

    /**
     * A missing required flag counts as false and a missing label falls back to the key. The type
     * must match an enum name exactly, so "phone" or no type becomes TEXT.
     */
    private fun DynamicFieldDto.toField(): FormField? {
        val key = key ?: return null
        val required = required ?: false
        return FormField(
            key = key,
            label = labelFormatter.format(label ?: key, required),
            type = FormFieldType.values().firstOrNull { it.name == type } ?: FormFieldType.TEXT,
            required = required,
            value = value,
            pattern = pattern?.let { Regex(it) },
        )
    }
}
