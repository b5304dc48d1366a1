/*
 * Gives typed access to the address details screen's views. inflate loads the layout and hands its
 * root to bind. bind looks up nine child views by ID, stops with an exception at the first one
 * absent, and only then builds the binding through the private constructor with the LinearLayout
 * root. Callers holding an existing view hierarchy can call bind directly and skip inflation.
 */
package com.renmero.mobile.android.feature.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.renmero.mobile.android.feature.address.R;

/**
 * An address of the address book (activity_address_details; declared nowhere, written from AddressDetailsActivity's reads): its name and address, the nickname and delivery instructions fields, save and delete.
 */
public final class ActivityAddressDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed from View to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and set once by the private constructor. That constructor is
   * reached only after bind has checked each lookup, so no field is ever null.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView addressDetailsName;

  @NonNull
  public final TextView addressDetailsAddress;

  /**
   * The nickname's TextInputLayout and its EditText are found under separate IDs, so the layout
   * must declare both. Text lives on the EditText, while TextInputLayout is the type that carries
   * hint and error display.
   */
  @NonNull
  public final TextInputLayout addressDetailsNicknameLayout;

  @NonNull
  public final EditText addressDetailsNickname;

  /**
   * The delivery instructions use the same pairing: a TextInputLayout field and a separately found
   * EditText.
   */
  @NonNull
  public final TextInputLayout addressDetailsDeliveryInstructionsLayout;

  @NonNull
  public final EditText addressDetailsDeliveryInstructions;

  /**
   * Both action buttons are typed SaltButtonView. The layout must use that class at these IDs, or
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SaltButtonView addressDetailsSaveButton;

  @NonNull
  public final SaltButtonView addressDetailsDeleteButton;

  /**
   * Private, so a binding can only come from bind, directly or through inflate, which guarantees
   * every argument was found.
   */
  private ActivityAddressDetailsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView addressDetailsName, @NonNull TextView addressDetailsAddress, @NonNull TextInputLayout addressDetailsNicknameLayout, @NonNull EditText addressDetailsNickname, @NonNull TextInputLayout addressDetailsDeliveryInstructionsLayout, @NonNull EditText addressDetailsDeliveryInstructions, @NonNull SaltButtonView addressDetailsSaveButton, @NonNull SaltButtonView addressDetailsDeleteButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.addressDetailsName = addressDetailsName;
    this.addressDetailsAddress = addressDetailsAddress;
    this.addressDetailsNicknameLayout = addressDetailsNicknameLayout;
    this.addressDetailsNickname = addressDetailsNickname;
    this.addressDetailsDeliveryInstructionsLayout = addressDetailsDeliveryInstructionsLayout;
    this.addressDetailsDeliveryInstructions = addressDetailsDeliveryInstructions;
    this.addressDetailsSaveButton = addressDetailsSaveButton;
    this.addressDetailsDeleteButton = addressDetailsDeleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and does not attach, so the caller places the returned root itself.
   */
  @NonNull
  public static ActivityAddressDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is then used for
   * addView.
   */
  @NonNull
  public static ActivityAddressDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies layout params. The root is
    // added by hand below. Attaching through LayoutInflater would return the parent, and bind
    // would then be handed the wrong view.
    View root = inflater.inflate(R.layout.activity_address_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are searched beneath rootView, not on rootView itself, and checked in declaration
   * order. The first one not found throws NullPointerException naming its resource.
   */
  @NonNull
  public static ActivityAddressDetailsBinding bind(@NonNull View rootView) {
    // The toolbar ID also appears in the other screens' bindings. Since the lookup is scoped to
    // this rootView, only this hierarchy's toolbar is found.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    // Example: if the layout lacks address_details_name, bind throws "Missing required view with
    // ID: " followed by that ID's full resource name, and no later lookup runs.
    TextView addressDetailsName = ViewBindings.findChildViewById(rootView, R.id.address_details_name);
    if (addressDetailsName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.address_details_name)));
    }
    TextView addressDetailsAddress = ViewBindings.findChildViewById(rootView, R.id.address_details_address);
    if (addressDetailsAddress == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.address_details_address)));
    }
    TextInputLayout addressDetailsNicknameLayout = ViewBindings.findChildViewById(rootView, R.id.address_details_nickname_layout);
    if (addressDetailsNicknameLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.address_details_nickname_layout)));
    }
    EditText addressDetailsNickname = ViewBindings.findChildViewById(rootView, R.id.address_details_nickname);
    if (addressDetailsNickname == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.address_details_nickname)));
    }
    TextInputLayout addressDetailsDeliveryInstructionsLayout = ViewBindings.findChildViewById(rootView, R.id.address_details_delivery_instructions_layout);
    if (addressDetailsDeliveryInstructionsLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.address_details_delivery_instructions_layout)));
    }
    EditText addressDetailsDeliveryInstructions = ViewBindings.findChildViewById(rootView, R.id.address_details_delivery_instructions);
    if (addressDetailsDeliveryInstructions == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.address_details_delivery_instructions)));
    }
    SaltButtonView addressDetailsSaveButton = ViewBindings.findChildViewById(rootView, R.id.address_details_save_button);
    if (addressDetailsSaveButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.address_details_save_button)));
    }
    SaltButtonView addressDetailsDeleteButton = ViewBindings.findChildViewById(rootView, R.id.address_details_delete_button);
    if (addressDetailsDeleteButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.address_details_delete_button)));
    }
    // The unchecked cast requires the layout's root to be a LinearLayout. Any other root type
    // throws ClassCastException here, after all lookups have passed.
    return new ActivityAddressDetailsBinding((LinearLayout) rootView, toolbar, addressDetailsName, addressDetailsAddress, addressDetailsNicknameLayout, addressDetailsNickname, addressDetailsDeliveryInstructionsLayout, addressDetailsDeliveryInstructions, addressDetailsSaveButton, addressDetailsDeleteButton);
  }
}
