/*
 * Wraps the slot picker's content view, a FrameLayout holding the Epoxy list and the loading
 * overlay. It offers only bind, not inflate, so it attaches to a view already inflated inside
 * another layout, as ActivitySlotPickerBinding.bind does with slot_picker_content.
 */
package com.renmero.mobile.android.feature.slotpicking.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.renmero.mobile.android.feature.slotpicking.R;

/**
 * The slot picker's content (content_slot_picker; declared nowhere, written from SlotPickerActivity's reads): the
 * grid's list and the overlay shown while loading.
 */
public final class ContentSlotPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EpoxyRecyclerView epoxyRecycler;

  @NonNull
  public final View loadingOverlay;

  private ContentSlotPickerBinding(@NonNull FrameLayout rootView, @NonNull EpoxyRecyclerView epoxyRecycler,
      @NonNull View loadingOverlay) {
    this.rootView = rootView;
    this.epoxyRecycler = epoxyRecycler;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSlotPickerBinding bind(@NonNull View rootView) {
    int id;
    // The recycler is looked up before the overlay, so if both are absent the error names
    // epoxy_recycler.
    missingId: {
      id = R.id.epoxy_recycler;
      EpoxyRecyclerView epoxyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (epoxyRecycler == null) {
        break missingId;
      }
      id = R.id.loading_overlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      // rootView must be a FrameLayout, or the cast throws ClassCastException.
      return new ContentSlotPickerBinding((FrameLayout) rootView, epoxyRecycler, loadingOverlay);
    }
    // getResourceName turns the id that failed into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
