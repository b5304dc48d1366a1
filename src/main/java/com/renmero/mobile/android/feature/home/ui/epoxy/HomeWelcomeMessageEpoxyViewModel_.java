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
 * required, so s3 has no check.
 */
public class HomeWelcomeMessageEpoxyViewModel_ extends EpoxyModel<HomeWelcomeMessageEpoxyView>
    implements GeneratedModel<HomeWelcomeMessageEpoxyView>, HomeWelcomeMessageEpoxyViewModelBuilder {
  public OnModelBoundListener onBoundListener_epoxyGeneratedModel;

  public OnModelUnboundListener onUnboundListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener onVisibilityChangedListener_epoxyGeneratedModel;

  public StringAttributeData welcomeMessage_StringAttributeData = new StringAttributeData(null);

  @Override
  public void u3(HomeWelcomeMessageEpoxyView object) {
    // A full bind passes the message to the view, computed with the view's own context.
    super.u3(object);
    object.setWelcomeMessage(welcomeMessage_StringAttributeData.e(object.getContext()));
  }

  @Override
  public void v3(HomeWelcomeMessageEpoxyView object,
                 EpoxyModel previousModel) {
    // A previous model of another class cannot be compared, so the view gets a full bind.
    if (!(previousModel instanceof HomeWelcomeMessageEpoxyViewModel_)) {
      u3(object);
      return;
    }
    HomeWelcomeMessageEpoxyViewModel_ that = (HomeWelcomeMessageEpoxyViewModel_) previousModel;
    super.u3(object);
    // The message is pushed only when it differs from the previous model's. Two null data objects
    // count as equal.
    if ((welcomeMessage_StringAttributeData != null ? !welcomeMessage_StringAttributeData.equals(that.welcomeMessage_StringAttributeData) : that.welcomeMessage_StringAttributeData != null)) {
      object.setWelcomeMessage(welcomeMessage_StringAttributeData.e(object.getContext()));
    }
  }

  @Override
  public HomeWelcomeMessageEpoxyView x3(ViewGroup parent) {
    HomeWelcomeMessageEpoxyView v = new HomeWelcomeMessageEpoxyView(parent.getContext());
    // The view is built in code: full parent width, content height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void d0(HomeWelcomeMessageEpoxyView object, int position) {
    // The bound listener runs before the U3 check, so that check also sees anything the listener
    // changed.
    OnModelBoundListener listener = onBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.a(this, object, position);
    }
    U3("The model was changed during the bind call.", position);
  }

  @Override
  public void i3(EpoxyViewHolder holder, HomeWelcomeMessageEpoxyView object,
                 int position) {
    U3("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public HomeWelcomeMessageEpoxyViewModelBuilder id(CharSequence key) {
    return G3(key);
  }

  @Override
  public HomeWelcomeMessageEpoxyViewModel_ F3(long id) {
    super.F3(id);
    return this;
  }

  @Override
  public HomeWelcomeMessageEpoxyViewModel_ G3(CharSequence data) {
    super.G3(data);
    return this;
  }

  @Override
  public void N3(float percentX, float percentY, int visibleWidth, int visibleHeight,
                 HomeWelcomeMessageEpoxyView object) {
    OnModelVisibilityChangedListener listener = onVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.a(this, object, percentX, percentY, visibleWidth, visibleHeight);
    }
    super.N3(percentX, percentY, visibleWidth, visibleHeight, object);
  }

  @Override
  public void O3(int visibilityState, HomeWelcomeMessageEpoxyView object) {
    OnModelVisibilityStateChangedListener listener = onVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.a(this, object, visibilityState);
    }
    super.O3(visibilityState, object);
  }

  @Override
  public void T3(HomeWelcomeMessageEpoxyView object) {
    super.T3(object);
    OnModelUnboundListener listener = onUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.a(this, object);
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
    // Listeners count only by whether they are present. The message data is compared by value.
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
    K3();
    this.welcomeMessage_StringAttributeData.d(welcomeMessage);
    return this;
  }

  @Override
  public int y3() {
    // There is no layout resource because x3 builds the view in code. This always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int C3() {
    return 0;
  }

  @Override
  public int B3(int width, int height, int position) {
    // Returns the given width unchanged, whatever the height or position.
    return width;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Listener presence adds 1 or 0, which matches the presence-only checks in equals.
    result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (welcomeMessage_StringAttributeData != null ? welcomeMessage_StringAttributeData.hashCode() : 0);
    return result;
  }

  @Override
  public void s3(EpoxyController controller) {
    super.s3(controller);
    t3(controller);
  }

  @Override
  public String toString() {
    // Listeners are left out. Only the message data is printed.
    return "HomeWelcomeMessageEpoxyViewModel_{"
        + "welcomeMessage_StringAttributeData=" + welcomeMessage_StringAttributeData
        + "}"
        + super.toString();
  }
}
