/*
 * Gives typed access to the slot host layout: an included toolbar, bound through the address
 * feature's toolbar binding, and the fragment container used for slot navigation. bind looks up
 * both by id and throws, naming the first one missing. inflate builds the layout unattached and
 * passes its root to bind.
 */
package com.renmero.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.address.databinding.IncludeAddressToolbarBinding;

import fr.monoprix.ocommerce.R;

/**
 * The slot-booking host (activity_slot_host; declared nowhere, written from SlotHostActivity's reads): its toolbar
 * and the navigation host of nav_graph_slot.
 */
public final class ActivitySlotHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding class from the address feature's package, so the included toolbar layout has to hold
   * the views that binding looks up.
   */
  @NonNull
  public final IncludeAddressToolbarBinding toolbarLayout;

  @NonNull
  public final FragmentContainerView slotNavFragment;

  private ActivitySlotHostBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeAddressToolbarBinding toolbarLayout, @NonNull FragmentContainerView slotNavFragment) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.slotNavFragment = slotNavFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlotHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlotHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_slot_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlotHostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      // Looked up as a plain View and wrapped only in the constructor call below, after both
      // lookups succeed.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      id = R.id.slot_nav_fragment;
      FragmentContainerView slotNavFragment = ViewBindings.findChildViewById(rootView, id);
      if (slotNavFragment == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new ActivitySlotHostBinding((LinearLayout) rootView,
          IncludeAddressToolbarBinding.bind(toolbarLayout), slotNavFragment);
    }
    // id is whichever of the two ids was being looked up when the search stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
