/*
 * Wraps the autocomplete field layout in a typed holder. Either inflate overload inflates the
 * layout without attaching it, adds it to the parent only when asked, and then hands the root to
 * bind. bind looks up the single required TextView and throws when it is missing. It casts the
 * root to FrameLayout, so the layout's top view must be one.
 */
package com.renmero.mobile.android.feature.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmero.mobile.android.feature.address.R;

/**
 * The add-address form's address field that opens the search (include_address_autocomplete_field).
 */
public final class IncludeAddressAutocompleteFieldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView autocompleteTextView;

  private IncludeAddressAutocompleteFieldBinding(@NonNull FrameLayout rootView, @NonNull TextView autocompleteTextView) {
    this.rootView = rootView;
    this.autocompleteTextView = autocompleteTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAddressAutocompleteFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAddressAutocompleteFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false lets the inflater apply the parent's layout
    // params, and leaves the attaching to the addView call below.
    View root = inflater.inflate(R.layout.include_address_autocomplete_field, parent, false);
    if (attachToParent) {
      // parent is only dereferenced when attachToParent is true, so the one-argument overload's
      // null parent is never touched; a null parent passed with true throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAddressAutocompleteFieldBinding bind(@NonNull View rootView) {
    TextView autocompleteTextView = ViewBindings.findChildViewById(rootView, R.id.autocomplete_text_view);
    if (autocompleteTextView == null) {
      // A layout without autocomplete_text_view fails here with the resource name, rather than
      // producing a binding whose non-null field is null.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.autocomplete_text_view)));
    }
    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new IncludeAddressAutocompleteFieldBinding((FrameLayout) rootView, autocompleteTextView);
  }
}
