/*
 * Epoxy model for a header row that has no attributes of its own. buildView creates a
 * SendEmailHeaderView in code, so a layout resource is never used. Both bind overloads only run
 * the base binding, so the view shows whatever it draws by default. The four optional listeners
 * are called around bind, unbind and visibility changes. equals and hashCode count only whether
 * each listener is set, which keeps the listeners from driving diffs. The debug validation hooks
 * catch changes to the model after it has been added to a controller.
 */
package com.renmero.mobile.android.feature.email.ui;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class SendEmailHeaderViewModel_ extends EpoxyModel<SendEmailHeaderView> implements GeneratedModel<SendEmailHeaderView>, SendEmailHeaderViewModelBuilder {
  /**
   * Each listener may be null, and each is invoked only when it is set.
   */
  public OnModelBoundListener<SendEmailHeaderViewModel_, SendEmailHeaderView> boundListener;
  public OnModelUnboundListener<SendEmailHeaderViewModel_, SendEmailHeaderView> unboundListener;
  public OnModelVisibilityStateChangedListener<SendEmailHeaderViewModel_, SendEmailHeaderView> visibilityStateListener;
  public OnModelVisibilityChangedListener<SendEmailHeaderViewModel_, SendEmailHeaderView> visibilityListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation captures the model's state, so handlePreBind and handlePostBind can
    // later detect changes made after adding.
    addWithDebugValidation(controller);
  }

  @Override
  public SendEmailHeaderView buildView(ViewGroup parent) {
    SendEmailHeaderView view = new SendEmailHeaderView(parent.getContext());
    // Full width and content height, so the header spans the row.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(SendEmailHeaderView object) {
    super.bind(object);
  }

  @Override
  public void bind(SendEmailHeaderView object, EpoxyModel previousModel) {
    // A previous model of another type gets a full bind; with no attributes to compare, both
    // branches end in the same base bind.
    if (!(previousModel instanceof SendEmailHeaderViewModel_)) {
      bind(object);
      return;
    }

    super.bind(object);
  }

  @Override
  public int getDefaultLayout() {
    // Views come from buildView, so asking for a layout resource always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Takes every span, so in a 3-span grid this returns 3 and the header fills the whole row.
    return width;
  }

  @Override
  public SendEmailHeaderViewModelBuilder withId(CharSequence title) {
    id(title);
    return this;
  }

  @Override
  public SendEmailHeaderViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SendEmailHeaderViewModel_ id(CharSequence title) {
    super.id(title);
    return this;
  }

  @Override
  public void handlePostBind(SendEmailHeaderView object, int position) {
    OnModelBoundListener<SendEmailHeaderViewModel_, SendEmailHeaderView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // The listener runs before validation, so a listener that mutates the model fails this check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, SendEmailHeaderView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void onVisibilityChanged(float visibilityPercentsDiff, float totalHeight, int visibleTopMargin,
      int visibleBottomMargin, SendEmailHeaderView object) {
    OnModelVisibilityChangedListener<SendEmailHeaderViewModel_, SendEmailHeaderView> listener = visibilityListener;
    if (listener != null) {
      // The caller's listener is notified before the base implementation.
      listener.onVisibilityChanged(this, object, visibilityPercentsDiff, totalHeight, visibleTopMargin, visibleBottomMargin);
    }
    super.onVisibilityChanged(visibilityPercentsDiff, totalHeight, visibleTopMargin, visibleBottomMargin, object);
  }

  @Override
  public void onVisibilityStateChanged(int state, SendEmailHeaderView object) {
    OnModelVisibilityStateChangedListener<SendEmailHeaderViewModel_, SendEmailHeaderView> listener = visibilityStateListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, state);
    }
    super.onVisibilityStateChanged(state, object);
  }

  @Override
  public void unbind(SendEmailHeaderView object) {
    // Base unbind runs first, and only then is the caller's unbound listener notified.
    super.unbind(object);
    OnModelUnboundListener<SendEmailHeaderViewModel_, SendEmailHeaderView> listener = unboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SendEmailHeaderViewModel_)) {
      return false;
    }
    // Base EpoxyModel equality is checked first; the listener checks below only add to it.
    if (!super.equals(o)) {
      return false;
    }
    SendEmailHeaderViewModel_ that = (SendEmailHeaderViewModel_) o;
    // Listeners are compared by presence, not identity, so replacing one non-null listener with
    // another leaves the models equal.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals by adding 1 or 0 for each listener; for example, if only boundListener is
    // set, the 1 is multiplied by 31 three more times and adds 29791.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The braces stay empty because this model has no attributes.
    return "SendEmailHeaderViewModel_{"
        + "}"
        + super.toString();
  }
}
