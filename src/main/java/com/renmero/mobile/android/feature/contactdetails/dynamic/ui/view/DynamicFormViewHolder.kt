package com.renmero.mobile.android.feature.contactdetails.dynamic.ui.view

import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.renmero.mobile.android.feature.contactdetails.R
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.CompletedForm
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.Form
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.FormField
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.FormFieldType
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.InvalidField
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.ValidationResult

/**
 * Draws a dynamic form's fields into [container] (a label and a text box each, or a tick box) and reads them back:
 * their values, their check against the form's rules, and the server's refusals shown on them.
 */
class DynamicFormViewHolder(private val container: ViewGroup) {

    private var fields: List<Pair<FormField, TextView>> = emptyList()

    /** Draws [form]'s fields, each holding its value from the server. */
    fun bindForm(form: Form) {
        container.removeAllViews()
        fields = form.fields.map { field -> field to addField(field) }
    }

    /** Puts saved [values] back into the fields of the same keys. */
    fun restoreFormData(values: Map<String, Any?>) {
        fields.forEach { (field, view) ->
            val value = values[field.key] as? String ?: return@forEach
            if (view is CheckBox) view.isChecked = value == "true" else view.text = value
        }
    }

    /** Each field's current value, by key. */
    fun getFormData(): Map<String, Any?> = fields.associate { (field, view) -> field.key to view.value() }

    /** Takes the error marks off every field. */
    fun clearErrors() {
        fields.forEach { (_, view) -> view.error = null }
    }

    /** Marks the fields the server refused with its messages. */
    fun highlightInvalidFields(invalidFields: List<InvalidField>) {
        invalidFields.forEach { invalid -> viewOf(invalid.key)?.error = invalid.message }
    }

    /** The views of the fields of [keys], in the form's order. */
    fun getFieldViews(keys: Set<String>): List<View> = fields.filter { it.first.key in keys }.map { it.second }

    /** Whether every tick box the form asks to confirm is ticked; those left unticked are marked. */
    fun checkConfirmations(): Boolean {
        val unticked = fields.filter { (field, view) -> field.type == FormFieldType.CHECKBOX && field.required && !(view as CheckBox).isChecked }
        unticked.forEach { (_, view) -> view.error = container.context.getString(R.string.contact_details_field_required) }
        return unticked.isEmpty()
    }

    /** Checks each field against its rules (a value where one is required, the pattern) and marks those that fail. */
    fun validate(): ValidationResult {
        clearErrors()
        val invalid = fields.filter { (field, view) ->
            val value = view.value()
            field.type != FormFieldType.CHECKBOX &&
                ((field.required && value.isBlank()) || (value.isNotBlank() && field.pattern?.matches(value) == false))
        }
        invalid.forEach { (field, view) ->
            view.error = container.context.getString(
                if (view.value().isBlank()) R.string.contact_details_field_required else R.string.contact_details_field_invalid,
            )
        }
        return if (invalid.isEmpty()) {
            ValidationResult.Valid(CompletedForm(fields.associate { (field, view) -> field.key to view.value() }))
        } else {
            ValidationResult.Invalid(invalid.map { it.second })
        }
    }

    private fun viewOf(key: String): TextView? = fields.firstOrNull { it.first.key == key }?.second

    private fun TextView.value(): String = if (this is CheckBox) isChecked.toString() else text.toString()

    private fun addField(field: FormField): TextView {
        val context = container.context
        if (field.type == FormFieldType.CHECKBOX) {
            return CheckBox(context).apply {
                text = field.label
                isChecked = field.value == "true"
                container.addView(this)
            }
        }
        container.addView(TextView(context).apply { text = field.label })
        return EditText(context).apply {
            inputType = when (field.type) {
                FormFieldType.PHONE -> InputType.TYPE_CLASS_PHONE
                FormFieldType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                else -> InputType.TYPE_CLASS_TEXT
            }
            setText(field.value.orEmpty())
            container.addView(this)
        }
    }
}
