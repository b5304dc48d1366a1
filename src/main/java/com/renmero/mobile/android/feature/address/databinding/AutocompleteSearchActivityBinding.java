/*
 * Gives typed access to the address search screen's six views under a LinearLayout root. They are
 * a toolbar, a search EditText with a clear ImageButton, a ProgressBar, an EmptyOrErrorStateView
 * and a RecyclerView. inflate loads the layout and hands its root to bind. bind finds each view by
 * ID and throws on the first one missing. The private constructor then stores them, so a binding
 * exists only when all six are present.
 */
package com.renmero.mobile.android.feature.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView;
import com.renmero.mobile.android.feature.address.R;

/**
 * The address search (autocomplete_search_activity; declared nowhere, written from AutocompleteSearchActivity's reads): toolbar, search field and clear button, spinner, error view and the suggestions.
 */
public final class AutocompleteSearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText etSearchField;

  @NonNull
  public final ImageButton clearButton;

  /**
   * The progress bar, error view and suggestion list are all required by bind. The layout must
   * therefore declare each one, even though this binding changes none of their visibilities.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * EmptyOrErrorStateView is a project view type. The layout must use that class at
   * autocomplete_search_error, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EmptyOrErrorStateView autocompleteSearchError;

  /**
   * The binding only finds the RecyclerView; it sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvSearchSuggestions;

  private AutocompleteSearchActivityBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditText etSearchField, @NonNull ImageButton clearButton, @NonNull ProgressBar progressBar, @NonNull EmptyOrErrorStateView autocompleteSearchError, @NonNull RecyclerView rvSearchSuggestions) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etSearchField = etSearchField;
    this.clearButton = clearButton;
    this.progressBar = progressBar;
    this.autocompleteSearchError = autocompleteSearchError;
    this.rvSearchSuggestions = rvSearchSuggestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompleteSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompleteSearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only lends layout params and bind receives this
    // layout's root. Attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.autocomplete_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches beneath rootView in declaration order and throws NullPointerException at the first
   * missing view, naming its resource.
   */
  @NonNull
  public static AutocompleteSearchActivityBinding bind(@NonNull View rootView) {
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    EditText etSearchField = ViewBindings.findChildViewById(rootView, R.id.et_search_field);
    if (etSearchField == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.et_search_field)));
    }
    ImageButton clearButton = ViewBindings.findChildViewById(rootView, R.id.clear_button);
    if (clearButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.clear_button)));
    }
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progress_bar)));
    }
    // Example: a layout without autocomplete_search_error passes the first four checks and throws
    // here, so the suggestion list is never looked up.
    EmptyOrErrorStateView autocompleteSearchError = ViewBindings.findChildViewById(rootView, R.id.autocomplete_search_error);
    if (autocompleteSearchError == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.autocomplete_search_error)));
    }
    RecyclerView rvSearchSuggestions = ViewBindings.findChildViewById(rootView, R.id.rv_search_suggestions);
    if (rvSearchSuggestions == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rv_search_suggestions)));
    }
    // After all six lookups succeed, a root other than LinearLayout still makes this cast throw
    // ClassCastException.
    return new AutocompleteSearchActivityBinding((LinearLayout) rootView, toolbar, etSearchField, clearButton, progressBar, autocompleteSearchError, rvSearchSuggestions);
  }
}
