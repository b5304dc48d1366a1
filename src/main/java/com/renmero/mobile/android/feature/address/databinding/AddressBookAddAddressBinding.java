/*
 * Gives typed access to the add-address form's views under a LinearLayout root. Two included
 * sub-layouts, the toolbar and the autocomplete field, are held as their own bindings. Alongside
 * them are a TextView, three TextInputLayouts, two EditTexts and a save button. inflate loads the
 * layout and hands its root to bind. bind resolves the includes first, then looks up the remaining
 * children by ID, stopping with an exception at the first absent one.
 */
package com.renmero.mobile.android.feature.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView;
import com.renmero.mobile.android.feature.address.R;

/**
 * The older add-address form (address_book_add_address; declared nowhere, written from AddAddressActivity's reads): toolbar, the address found, the apartment, name and notes fields, the save button.
 */
public final class AddressBookAddAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Included layouts are exposed as nested bindings, so their inner views are reached through
   * includeToolbar and autocompleteTextField rather than as fields of this class.
   */
  @NonNull
  public final IncludeAddressToolbarBinding includeToolbar;

  @NonNull
  public final IncludeAddressAutocompleteFieldBinding autocompleteTextField;

  /**
   * The field name and ID differ: this is the view with ID autocomplete_text_view, distinct from
   * the autocomplete_text_field include above.
   */
  @NonNull
  public final TextView autocompleteView;

  /**
   * addAddressDetailsInfo and apartmentNumberEditField are separate lookups, and nothing here ties
   * one to the other. Both IDs must exist.
   */
  @NonNull
  public final TextInputLayout addAddressDetailsInfo;

  @NonNull
  public final EditText apartmentNumberEditField;

  /**
   * This binding holds no EditText for the name input, only its TextInputLayout.
   */
  @NonNull
  public final TextInputLayout nameTextField;

  @NonNull
  public final TextInputLayout notesTextField;

  @NonNull
  public final EditText notesEditField;

  /**
   * Typed SaltButtonView, so the layout must use that class at save_address_button, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final SaltButtonView saveAddressButton;

  /**
   * Private: a binding exists only after bind has found every direct child.
   */
  private AddressBookAddAddressBinding(@NonNull LinearLayout rootView, @NonNull IncludeAddressToolbarBinding includeToolbar, @NonNull IncludeAddressAutocompleteFieldBinding autocompleteTextField, @NonNull TextView autocompleteView, @NonNull TextInputLayout addAddressDetailsInfo, @NonNull EditText apartmentNumberEditField, @NonNull TextInputLayout nameTextField, @NonNull TextInputLayout notesTextField, @NonNull EditText notesEditField, @NonNull SaltButtonView saveAddressButton) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.autocompleteTextField = autocompleteTextField;
    this.autocompleteView = autocompleteView;
    this.addAddressDetailsInfo = addAddressDetailsInfo;
    this.apartmentNumberEditField = apartmentNumberEditField;
    this.nameTextField = nameTextField;
    this.notesTextField = notesTextField;
    this.notesEditField = notesEditField;
    this.saveAddressButton = saveAddressButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBookAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookAddAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the root is attached by hand, so bind gets the
    // layout's root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.address_book_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookAddAddressBinding bind(@NonNull View rootView) {
    // This lookup is not null-checked; its result goes straight to
    // IncludeAddressToolbarBinding.bind. What happens when include_toolbar is missing is therefore
    // decided by that bind, not by a check in this method.
    IncludeAddressToolbarBinding includeToolbar = IncludeAddressToolbarBinding.bind(ViewBindings.findChildViewById(rootView, R.id.include_toolbar));
    // The autocomplete include is handled the same way. Both includes are resolved before any of
    // the direct children below are checked.
    IncludeAddressAutocompleteFieldBinding autocompleteTextField = IncludeAddressAutocompleteFieldBinding.bind(ViewBindings.findChildViewById(rootView, R.id.autocomplete_text_field));
    // Example: if autocomplete_text_view and notes_text_field are both missing, only
    // autocomplete_text_view is reported, because the first throw ends bind.
    TextView autocompleteView = ViewBindings.findChildViewById(rootView, R.id.autocomplete_text_view);
    if (autocompleteView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.autocomplete_text_view)));
    }
    TextInputLayout addAddressDetailsInfo = ViewBindings.findChildViewById(rootView, R.id.add_address_details_info);
    if (addAddressDetailsInfo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.add_address_details_info)));
    }
    EditText apartmentNumberEditField = ViewBindings.findChildViewById(rootView, R.id.apartment_number_edit_field);
    if (apartmentNumberEditField == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.apartment_number_edit_field)));
    }
    TextInputLayout nameTextField = ViewBindings.findChildViewById(rootView, R.id.name_text_field);
    if (nameTextField == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.name_text_field)));
    }
    TextInputLayout notesTextField = ViewBindings.findChildViewById(rootView, R.id.notes_text_field);
    if (notesTextField == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.notes_text_field)));
    }
    EditText notesEditField = ViewBindings.findChildViewById(rootView, R.id.notes_edit_field);
    if (notesEditField == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.notes_edit_field)));
    }
    SaltButtonView saveAddressButton = ViewBindings.findChildViewById(rootView, R.id.save_address_button);
    if (saveAddressButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.save_address_button)));
    }
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new AddressBookAddAddressBinding((LinearLayout) rootView, includeToolbar, autocompleteTextField, autocompleteView, addAddressDetailsInfo, apartmentNumberEditField, nameTextField, notesTextField, notesEditField, saveAddressButton);
  }
}
