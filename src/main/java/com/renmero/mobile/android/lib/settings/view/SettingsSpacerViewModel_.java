/*
 * Describes a full-width settings spacer row that carries no attributes of its own. It builds a
 * SettingsSpacerView in code, and binding only runs the base-class step. Equality and hash depend
 * on the base-class fields and on whether each of the four optional listeners is set, so two
 * spacers with the same base state compare equal. handlePreBind and handlePostBind compare the
 * current hash with the one taken at add time. The listeners fire from post-bind, unbind and the
 * two visibility callbacks.
 */
package com.renmero.mobile.android.lib.settings.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class SettingsSpacerViewModel_ extends EpoxyModel<SettingsSpacerView> implements GeneratedModel<SettingsSpacerView>, SettingsSpacerViewModelBuilder {
  /**
   * Optional callbacks; equals and hashCode see only whether each one is set.
   */
  public OnModelBoundListener onBoundListener;
  public OnModelUnboundListener onUnboundListener;
  public OnModelVisibilityStateChangedListener onVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener onVisibilityChangedListener;

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // The spacer takes the full row; for example, 3 of 3 spans at any position.
    return spanCount;
  }

  @Override
  public void bind(SettingsSpacerView object) {
    // Only the base-class bind runs, since there are no attributes to push.
    super.bind(object);
  }

  /**
   * Any previous model of this class needs no extra work. Any other previous model, including
   * null, falls back to bind(object).
   */
  @Override
  public void bind(SettingsSpacerView object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof SettingsSpacerViewModel_)) {
      bind(object);
      return;
    }
    // A previous spacer of this class has no attributes to diff, so only the base step runs.
    super.bind(object);
  }

  @Override
  public SettingsSpacerView buildView(ViewGroup parent) {
    SettingsSpacerView v = new SettingsSpacerView(parent.getContext());
    // Full width and content height for the code-built view.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int getDefaultLayout() {
    // buildView creates the view, so no layout resource exists to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void handlePostBind(SettingsSpacerView object, int position) {
    OnModelBoundListener<SettingsSpacerViewModel_, SettingsSpacerView> listener = onBoundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that mutates this model is reported here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, SettingsSpacerView object, int position) {
    // Flags any change to the model's hash between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public SettingsSpacerViewModelBuilder withId(CharSequence id) {
    // Delegates to id(CharSequence) and returns the builder type.
    return id(id);
  }

  @Override
  public SettingsSpacerViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SettingsSpacerViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, SettingsSpacerView object) {
    OnModelVisibilityChangedListener<SettingsSpacerViewModel_, SettingsSpacerView> listener = onVisibilityChangedListener;
    if (listener != null) {
      // The model listener is told before the base class handles the visibility change.
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SettingsSpacerView object) {
    OnModelVisibilityStateChangedListener<SettingsSpacerViewModel_, SettingsSpacerView> listener = onVisibilityStateChangedListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void unbind(SettingsSpacerView object) {
    // The base-class unbind runs before the unbound listener; the view holds no state from this
    // model to clear.
    super.unbind(object);
    OnModelUnboundListener<SettingsSpacerViewModel_, SettingsSpacerView> listener = onUnboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SettingsSpacerViewModel_)) {
      return false;
    }
    // The base-class comparison decides first, then the listener-presence checks.
    if (!super.equals(o)) {
      return false;
    }
    SettingsSpacerViewModel_ that = (SettingsSpacerViewModel_) o;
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // From base hash s with only onBoundListener set, the result is s*31^4 + 31^3, or s*923521 +
    // 29791, with int overflow wrapping.
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The braces are empty because the spacer has no attributes; the base-class text follows.
    return "SettingsSpacerViewModel_{}" + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The debug check runs after the base class has added the model.
    addWithDebugValidation(controller);
  }
}
