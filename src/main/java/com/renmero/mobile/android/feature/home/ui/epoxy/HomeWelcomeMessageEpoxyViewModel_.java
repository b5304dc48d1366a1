/*
 * Keeps one welcome message for a HomeWelcomeMessageEpoxyView and writes it into the view when the
 * model binds. welcomeMessage stores the text after calling onMutation. The one-argument bind
 * always writes it, and the two-argument bind writes it only when it differs from the previously
 * bound model. equals and hashCode compare the message by value and the four listeners only by
 * null-ness.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;

/**
 * Model for HomeWelcomeMessageEpoxyView with one attribute, the welcome message. Nothing is
 * required, so addTo has no check.
 */
public class HomeWelcomeMessageEpoxyViewModel_ extends EpoxyModel<HomeWelcomeMessageEpoxyView>
    implements GeneratedModel<HomeWelcomeMessageEpoxyView>, HomeWelcomeMessageEpoxyViewModelBuilder {
  /**
   * Each listener is optional. equals and hashCode check only whether it is null, so models with
   * different non-null listeners still compare equal.
   */
  public OnModelBoundListener onBoundListener_epoxyGeneratedModel;

  public OnModelUnboundListener onUnboundListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener onVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Initialised holding null and filled in place by welcomeMessage. It becomes a String, using the
   * view's context, only at bind.
   */
  public StringAttributeData welcomeMessage_StringAttributeData = new StringAttributeData(null);

  @Override
  public void bind(HomeWelcomeMessageEpoxyView object) {
    super.bind(object);
    // The message is resolved with the view's context on every full bind.
    object.setWelcomeMessage(welcomeMessage_StringAttributeData.toString(object.getContext()));
  }

  @Override
  public void bind(HomeWelcomeMessageEpoxyView object,
                 EpoxyModel previousModel) {
    // Another model class gives nothing to diff against, so the full bind writes the message.
    if (!(previousModel instanceof HomeWelcomeMessageEpoxyViewModel_)) {
      bind(object);
      return;
    }
    HomeWelcomeMessageEpoxyViewModel_ that = (HomeWelcomeMessageEpoxyViewModel_) previousModel;
    super.bind(object);
    // For example, "Hi" followed by "Hi" skips the setter, while "Hi" followed by "Hello" calls it
    // once.
    if ((welcomeMessage_StringAttributeData != null ? !welcomeMessage_StringAttributeData.equals(that.welcomeMessage_StringAttributeData) : that.welcomeMessage_StringAttributeData != null)) {
      object.setWelcomeMessage(welcomeMessage_StringAttributeData.toString(object.getContext()));
    }
  }

  @Override
  public HomeWelcomeMessageEpoxyView buildView(ViewGroup parent) {
    // Built in code from the parent's context, full width and wrapping its height;
    // getDefaultLayout has no layout to offer.
    HomeWelcomeMessageEpoxyView v = new HomeWelcomeMessageEpoxyView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void handlePostBind(HomeWelcomeMessageEpoxyView object, int position) {
    // The bound listener runs before the validateStateHasNotChangedSinceAdded check, so that check
    // also sees anything the listener changed.
    OnModelBoundListener listener = onBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, HomeWelcomeMessageEpoxyView object,
                 int position) {
    // Runs before bind, so a model changed after being added fails here and nothing reaches the
    // view.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }


  @Override
  public HomeWelcomeMessageEpoxyViewModel_ id(long id) {
    // Returns this as the concrete type so id calls chain with welcomeMessage.
    super.id(id);
    return this;
  }

  @Override
  public HomeWelcomeMessageEpoxyViewModel_ id(CharSequence data) {
    super.id(data);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentX, float percentY, int visibleWidth, int visibleHeight,
                 HomeWelcomeMessageEpoxyView object) {
    OnModelVisibilityChangedListener listener = onVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      // The model's listener is notified first, then EpoxyModel's own handler runs.
      listener.onVisibilityChanged(this, object, percentX, percentY, visibleWidth, visibleHeight);
    }
    super.onVisibilityChanged(percentX, percentY, visibleWidth, visibleHeight, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, HomeWelcomeMessageEpoxyView object) {
    OnModelVisibilityStateChangedListener listener = onVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void unbind(HomeWelcomeMessageEpoxyView object) {
    // EpoxyModel unbinds before the unbound listener is told, the reverse of the order in
    // handlePostBind and the visibility methods.
    super.unbind(object);
    OnModelUnboundListener listener = onUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HomeWelcomeMessageEpoxyViewModel_)) {
      return false;
    }
    // EpoxyModel's own comparison runs first; only then is this model's state checked.
    if (!super.equals(o)) {
      return false;
    }
    HomeWelcomeMessageEpoxyViewModel_ that = (HomeWelcomeMessageEpoxyViewModel_) o;
    if ((onBoundListener_epoxyGeneratedModel == null) != (that.onBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnboundListener_epoxyGeneratedModel == null) != (that.onUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((welcomeMessage_StringAttributeData != null ? !welcomeMessage_StringAttributeData.equals(that.welcomeMessage_StringAttributeData) : that.welcomeMessage_StringAttributeData != null)) {
      return false;
    }
    return true;
  }

  @Override
  public HomeWelcomeMessageEpoxyViewModel_ welcomeMessage(CharSequence welcomeMessage) {
    onMutation();
    // setValue updates the existing attribute object in place, so this setter never makes the
    // field null.
    this.welcomeMessage_StringAttributeData.setValue(welcomeMessage);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    // There is no layout resource because buildView builds the view in code. This always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    // Returns 0 rather than a layout id, matching a view with no layout resource.
    return 0;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // The model always spans the whole row; in a 2-span grid it gets 2.
    return width;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // The message hashes by value, while each listener adds only 1 or 0, matching equals.
    result = 31 * result + (welcomeMessage_StringAttributeData != null ? welcomeMessage_StringAttributeData.hashCode() : 0);
    return result;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // With no required attributes, addTo only runs EpoxyModel's add and debug validation.
    addWithDebugValidation(controller);
  }

  @Override
  public String toString() {
    // Listeners are left out; only the message and EpoxyModel's string are printed.
    return "HomeWelcomeMessageEpoxyViewModel_{"
        + "welcomeMessage_StringAttributeData=" + welcomeMessage_StringAttributeData
        + "}"
        + super.toString();
  }
}
