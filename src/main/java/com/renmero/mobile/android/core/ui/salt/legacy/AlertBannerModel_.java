/*
 * Describes one alert banner row for an Epoxy list. Chained setters record the status, margins,
 * icon, text appearance, view id, message, action and a click listener. addTo registers the model
 * and then insists that a status was set. bind copies every value onto an AlertBanner built in
 * code with match-parent width and wrap-content height, while the two-argument bind calls only the
 * setters whose values differ from the previously bound model. unbind clears the click listener.
 * equals and hashCode, which the bind-time checks rely on, treat listeners by presence only.
 */
package com.renmero.mobile.android.core.ui.salt.legacy;

import android.view.View;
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

import java.util.BitSet;

public class AlertBannerModel_ extends EpoxyModel<AlertBanner> implements GeneratedModel<AlertBanner>, AlertBannerModelBuilder {
  public OnModelBoundListener<AlertBannerModel_, AlertBanner> onBoundListener;
  public OnModelUnboundListener<AlertBannerModel_, AlertBanner> onUnboundListener;
  public OnModelVisibilityStateChangedListener<AlertBannerModel_, AlertBanner> onVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener<AlertBannerModel_, AlertBanner> onVisibilityChangedListener;
  /**
   * Only bit 0 is used, marking that status was set; the int fields simply stay 0 when their
   * setters are never called.
   */
  public final BitSet assignedFlags = new BitSet(10);
  public AlertBanner.Status status;
  public int horizontalMargins;
  public int topMargin;
  public int bottomMargin;
  public int icon;
  public int textAppearance;
  public int viewId;
  public StringAttributeData message;
  public StringAttributeData action;
  public View.OnClickListener onClickListener_OnClickListener;

  public AlertBannerModel_() {
    super();
    // Both text holders start holding null, so these fields are never null and bind can always
    // call toString with a context.
    message = new StringAttributeData((CharSequence) null);
    action = new StringAttributeData((CharSequence) null);
  }

  @Override
  public AlertBanner buildView(ViewGroup parent) {
    AlertBanner view = new AlertBanner(parent.getContext());
    // Layout params are attached here so the parent sizes the banner to full width and content
    // height.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, AlertBanner object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(AlertBanner object, int position) {
    OnModelBoundListener<AlertBannerModel_, AlertBanner> listener = onBoundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(AlertBanner object) {
    super.unbind(object);
    OnModelUnboundListener<AlertBannerModel_, AlertBanner> listener = onUnboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
    // Clearing the click listener after the unbound callback leaves no handler on the released
    // view.
    object.setOnClick(null);
  }

  @Override
  public AlertBannerModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AlertBannerModelBuilder withId(CharSequence key) {
    return id(key);
  }

  @Override
  public AlertBannerModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AlertBannerModel_ status(AlertBanner.Status status) {
    // Null is rejected before the flag is set, so bit 0 being set implies a non-null status.
    if (status == null) {
      throw new IllegalArgumentException("status cannot be null");
    }
    assignedFlags.set(0);
    onMutation();
    this.status = status;
    return this;
  }

  @Override
  public AlertBannerModel_ horizontalMargins(int horizontalMargins) {
    onMutation();
    this.horizontalMargins = horizontalMargins;
    return this;
  }

  @Override
  public AlertBannerModel_ topMargin(int topMargin) {
    onMutation();
    this.topMargin = topMargin;
    return this;
  }

  @Override
  public AlertBannerModel_ bottomMargin(int bottomMargin) {
    onMutation();
    this.bottomMargin = bottomMargin;
    return this;
  }

  @Override
  public AlertBannerModel_ icon(int icon) {
    onMutation();
    this.icon = icon;
    return this;
  }

  @Override
  public AlertBannerModel_ textAppearance(int textAppearance) {
    onMutation();
    this.textAppearance = textAppearance;
    return this;
  }

  @Override
  public AlertBannerModel_ viewId(int viewId) {
    onMutation();
    this.viewId = viewId;
    return this;
  }

  @Override
  public AlertBannerModel_ message(int stringRes) {
    onMutation();
    // Stores the resource id; it is turned into text only at bind time, using the view's context.
    message.setValue(stringRes);
    return this;
  }

  @Override
  public AlertBannerModel_ message(CharSequence message) {
    onMutation();
    this.message.setValue(message);
    return this;
  }

  @Override
  public AlertBannerModel_ action(CharSequence action) {
    onMutation();
    this.action.setValue(action);
    return this;
  }

  @Override
  public AlertBannerModel_ onClickListener(View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener_OnClickListener = onClickListener;
    return this;
  }

  @Override
  public void bind(AlertBanner object) {
    super.bind(object);
    object.setIcon(icon);
    object.setOnClick(onClickListener_OnClickListener);
    object.setTopMargin(topMargin);
    object.setViewId(viewId);
    // Action and message are resolved against the view's context on each full bind.
    object.setAction(action.toString(object.getContext()));
    object.setBottomMargin(bottomMargin);
    object.setTextAppearance(textAppearance);
    object.setMessage(message.toString(object.getContext()));
    object.setHorizontalMargins(horizontalMargins);
    object.setStatus(status);
  }

  @Override
  public void bind(AlertBanner object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof AlertBannerModel_)) {
      bind(object);
      return;
    }
    AlertBannerModel_ that = (AlertBannerModel_) previousModel;
    super.bind(object);
    if (icon != that.icon) {
      object.setIcon(icon);
    }
    // The click listener is reapplied only when it goes from null to set or from set to null, the
    // same presence test that equals uses.
    if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
      object.setOnClick(onClickListener_OnClickListener);
    }
    if (topMargin != that.topMargin) {
      object.setTopMargin(topMargin);
    }
    if (viewId != that.viewId) {
      object.setViewId(viewId);
    }
    // StringAttributeData equality decides whether the resolved action text is pushed again.
    if (action != null ? !action.equals(that.action) : that.action != null) {
      object.setAction(action.toString(object.getContext()));
    }
    if (bottomMargin != that.bottomMargin) {
      object.setBottomMargin(bottomMargin);
    }
    if (textAppearance != that.textAppearance) {
      object.setTextAppearance(textAppearance);
    }
    if (message != null ? !message.equals(that.message) : that.message != null) {
      object.setMessage(message.toString(object.getContext()));
    }
    if (horizontalMargins != that.horizontalMargins) {
      object.setHorizontalMargins(horizontalMargins);
    }
    if ((status != null ? !status.equals(that.status) : that.status != null)) {
      object.setStatus(status);
    }
  }

  @Override
  public AlertBannerModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    // Delegates to the base class and returns this so the call can be chained.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always the full span count, so the banner fills the grid row.
    return totalSpanCount;
  }

  @Override
  public void onVisibilityChanged(float visibilityPercentage, float durationVisiblePercentage,
      int visibleTop, int visibleBottom, AlertBanner view) {
    OnModelVisibilityChangedListener<AlertBannerModel_, AlertBanner> listener = onVisibilityChangedListener;
    if (listener != null) {
      listener.onVisibilityChanged(this, view, visibilityPercentage, durationVisiblePercentage, visibleTop, visibleBottom);
    }
    super.onVisibilityChanged(visibilityPercentage, durationVisiblePercentage, visibleTop, visibleBottom, view);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, AlertBanner view) {
    OnModelVisibilityStateChangedListener<AlertBannerModel_, AlertBanner> listener = onVisibilityStateChangedListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The check runs after super.addTo and addWithDebugValidation. A model added without calling
    // status therefore throws IllegalStateException only after it has been registered with the
    // controller.
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for setStatus");
    }
  }

  @Override
  public String toString() {
    // Labels carry type suffixes, such as icon_Int, while the field names do not.
    return "AlertBannerModel_{" +
        "status_Status=" + status +
        ", horizontalMargins_Int=" + horizontalMargins +
        ", topMargin_Int=" + topMargin +
        ", bottomMargin_Int=" + bottomMargin +
        ", icon_Int=" + icon +
        ", textAppearance_Int=" + textAppearance +
        ", viewId_Int=" + viewId +
        ", message_StringAttributeData=" + message +
        ", action_StringAttributeData=" + action +
        ", onClick_OnClickListener=" + onClickListener_OnClickListener +
        "}" + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AlertBannerModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    AlertBannerModel_ that = (AlertBannerModel_) o;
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
    if (status != null ? !status.equals(that.status) : that.status != null) {
      return false;
    }
    if (horizontalMargins != that.horizontalMargins) {
      return false;
    }
    if (topMargin != that.topMargin) {
      return false;
    }
    if (bottomMargin != that.bottomMargin) {
      return false;
    }
    if (icon != that.icon) {
      return false;
    }
    if (textAppearance != that.textAppearance) {
      return false;
    }
    if (viewId != that.viewId) {
      return false;
    }
    if (message != null ? !message.equals(that.message) : that.message != null) {
      return false;
    }
    if (action != null ? !action.equals(that.action) : that.action != null) {
      return false;
    }
    // Presence only, matching hashCode, which adds 1 or 0 for the click listener.
    if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: with h from super.hashCode() and no lifecycle listeners, the first four steps give
    // 31^4*h, and each int field is then added after another multiply by 31.
    int result = super.hashCode();
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (status != null ? status.hashCode() : 0);
    result = 31 * result + horizontalMargins;
    result = 31 * result + topMargin;
    result = 31 * result + bottomMargin;
    result = 31 * result + icon;
    result = 31 * result + textAppearance;
    result = 31 * result + viewId;
    result = 31 * result + (message != null ? message.hashCode() : 0);
    result = 31 * result + (action != null ? action.hashCode() : 0);
    result = 31 * result + (onClickListener_OnClickListener != null ? 1 : 0);
    return result;
  }
}
