/*
 * Describes one divider row for an Epoxy list. A controller sets orientation and margins through
 * the chained setters and adds the model. The adapter then calls buildView, handlePreBind, one of
 * the bind overloads and handlePostBind, and finally unbind when the row is released. Orientation
 * carries an assigned flag, so a divider whose orientation was never set gets resetOrientation; a
 * full bind passes margins as they are, null included. equals and hashCode cover the two values
 * plus only whether each listener is present, and the bind-time checks compare against them to
 * catch changes made after adding.
 */
package com.renmero.mobile.android.core.ui.salt.divider;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.renmero.mobile.android.core.common.ui.Margins;

import java.util.BitSet;

public class SaltDividerViewModel_ extends EpoxyModel<SaltDividerView> implements GeneratedModel<SaltDividerView>, SaltDividerViewModelBuilder {
  /**
   * Optional lifecycle callbacks; a null field means no callback, and only their presence counts
   * toward equals and hashCode.
   */
  public OnModelBoundListener<SaltDividerViewModel_, SaltDividerView> onBoundListener;
  public OnModelUnboundListener<SaltDividerViewModel_, SaltDividerView> onUnboundListener;
  public OnModelVisibilityStateChangedListener<SaltDividerViewModel_, SaltDividerView> onVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener<SaltDividerViewModel_, SaltDividerView> onVisibilityChangedListener;
  /**
   * Bit 0 records that setOrientation was called, even with null; margins have no bit, so an unset
   * margin is just null.
   */
  public final BitSet assignedFlags = new BitSet(2);
  public DividerOrientation orientation_DividerOrientation = null;

  public Margins margins_Margins = null;

  @Override
  public SaltDividerView buildView(ViewGroup parent) {
    // The view is created in code from the parent's context and must set its own layout params in
    // its constructor; otherwise a NullPointerException is thrown before the view is returned.
    SaltDividerView view = new SaltDividerView(parent.getContext());
    if (view.getLayoutParams() == null) {
      throw new NullPointerException("Layout params is required to be set for Size.MANUAL");
    }
    return view;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, SaltDividerView object, int position) {
    // Throws if the model's fields were changed after addTo but before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(SaltDividerView object, int position) {
    // Copied to a local before the null check so the same listener is tested and called.
    OnModelBoundListener<SaltDividerViewModel_, SaltDividerView> listener = onBoundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that mutates this model during the bind is
    // caught here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(SaltDividerView object) {
    super.unbind(object);
    OnModelUnboundListener<SaltDividerViewModel_, SaltDividerView> listener = onUnboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public SaltDividerViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SaltDividerViewModelBuilder withId(CharSequence key) {
    return id(key);
  }

  @Override
  public SaltDividerViewModel_ setMargins(Margins margins) {
    // onMutation runs before the write so the mutation check happens while the model still holds
    // its old value.
    onMutation();
    this.margins_Margins = margins;
    return this;
  }

  @Override
  public SaltDividerViewModel_ setOrientation(DividerOrientation orientation) {
    // Marking the flag here means a later setOrientation(null) still counts as set, and bind
    // passes null rather than resetting.
    assignedFlags.set(0);
    onMutation();
    this.orientation_DividerOrientation = orientation;
    return this;
  }

  @Override
  public void bind(SaltDividerView object) {
    super.bind(object);
    object.setPaddingFromMargins(margins_Margins);
    // Example: setOrientation(null) leads to object.setOrientation(null), while never calling
    // setOrientation leads to resetOrientation.
    if (assignedFlags.get(0)) {
      object.setOrientation(orientation_DividerOrientation);
    } else {
      object.resetOrientation();
    }
  }

  @Override
  public void bind(SaltDividerView object, EpoxyModel<?> previousModel) {
    // A previous model of another type, or null, fails the instanceof test and falls back to the
    // full bind.
    if (!(previousModel instanceof SaltDividerViewModel_)) {
      bind(object);
      return;
    }
    SaltDividerViewModel_ that = (SaltDividerViewModel_) previousModel;
    super.bind(object);
    // Null-safe inequality: margins go from null to a value, from a value to null, or between
    // unequal values; only then is padding reapplied.
    if ((margins_Margins != null ? !margins_Margins.equals(that.margins_Margins) : that.margins_Margins != null)) {
      object.setPaddingFromMargins(margins_Margins);
    }
    // Four cases: set now and unset before, or set to a different value, reapplies; set in both
    // with equal values skips; unset now but set before resets; unset in both does nothing.
    if (assignedFlags.get(0)) {
      if (!that.assignedFlags.get(0) || (orientation_DividerOrientation != null ? !orientation_DividerOrientation.equals(that.orientation_DividerOrientation) : that.orientation_DividerOrientation != null)) {
        object.setOrientation(orientation_DividerOrientation);
      }
    } else if (that.assignedFlags.get(0)) {
      object.resetOrientation();
    }
  }

  @Override
  public SaltDividerViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // No layout resource exists because buildView constructs the view in code.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always claims the full span count, so the divider spans the whole row in a grid.
    return totalSpanCount;
  }

  @Override
  public void onVisibilityChanged(float visibilityPercentage, float durationVisiblePercentage,
      int visibleTop, int visibleBottom, SaltDividerView view) {
    OnModelVisibilityChangedListener<SaltDividerViewModel_, SaltDividerView> listener = onVisibilityChangedListener;
    if (listener != null) {
      // The model's own listener fires before the base class handling.
      listener.onVisibilityChanged(this, view, visibilityPercentage, durationVisiblePercentage, visibleTop, visibleBottom);
    }
    super.onVisibilityChanged(visibilityPercentage, durationVisiblePercentage, visibleTop, visibleBottom, view);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SaltDividerView view) {
    OnModelVisibilityStateChangedListener<SaltDividerViewModel_, SaltDividerView> listener = onVisibilityStateChangedListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public String toString() {
    return "SaltDividerViewModel_{" +
        "orientation_DividerOrientation=" + orientation_DividerOrientation +
        ", margins_Margins=" + margins_Margins +
        "}" + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SaltDividerViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SaltDividerViewModel_ that = (SaltDividerViewModel_) o;
    // Listeners are compared only by whether they are null, not by identity.
    if ((onBoundListener == null) != (that.onBoundListener == null)) {
      return false;
    }
    if ((onUnboundListener == null) != (that.onUnboundListener == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
      return false;
    }
    if (orientation_DividerOrientation != null ? !orientation_DividerOrientation.equals(that.orientation_DividerOrientation) : that.orientation_DividerOrientation != null) {
      return false;
    }
    if (margins_Margins != null ? !margins_Margins.equals(that.margins_Margins) : that.margins_Margins != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Example: starting from super.hashCode() h with only onBoundListener set, this step gives
    // 31*h+1, and each later step multiplies by 31 again.
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (orientation_DividerOrientation != null ? orientation_DividerOrientation.hashCode() : 0);
    result = 31 * result + (margins_Margins != null ? margins_Margins.hashCode() : 0);
    return result;
  }
}
