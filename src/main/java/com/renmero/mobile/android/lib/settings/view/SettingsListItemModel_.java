/*
 * Describes one full-width settings row with an optional icon, an arrow flag, a required title and
 * an optional click listener, and builds SettingsListItem views in code. Each setter calls
 * onMutation, stores its value and returns this. settingsTitle also sets bit 2 of assignedFields,
 * which addTo checks, so a model added without a title throws IllegalStateException. Binding
 * writes all four attributes, or only the changed ones when the previous model is of this class.
 * handlePreBind and handlePostBind compare the hash with its value at add time, and equals and
 * hashCode count listeners only by whether they are set.
 */
package com.renmero.mobile.android.lib.settings.view;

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

/**
 * Epoxy model for SettingsListItem. settingsTitle must be set through its setter: addTo throws
 * otherwise, even though the constructor fills in an empty StringAttributeData.
 */
public class SettingsListItemModel_ extends EpoxyModel<SettingsListItem> implements GeneratedModel<SettingsListItem>, SettingsListItemModelBuilder {
  /**
   * Tracks which setters have been called. Of its 4 bits, only bit 2, for settingsTitle, is set or
   * read in this class.
   */
  public final BitSet assignedFields = new BitSet(4);
  public OnModelBoundListener onBoundListener;
  public OnModelUnboundListener onUnboundListener;
  public OnModelVisibilityStateChangedListener onVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener onVisibilityChangedListener;
  /**
   * Null until settingsIcon is called, and bind then passes null on to the view.
   */
  public Integer settingsIcon;
  /**
   * Defaults to false until arrowVisibility is called.
   */
  public boolean arrowVisibility;
  public StringAttributeData settingsTitle;
  public View.OnClickListener settingsClickListener;

  public SettingsListItemModel_() {
    super();
    settingsIcon = null;
    arrowVisibility = false;
    // The instance exists so the setter can write into it. addTo still requires an explicit
    // settingsTitle call.
    settingsTitle = new StringAttributeData();
    this.settingsClickListener = null;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // The row spans the whole grid; for example, 4 of 4 spans, regardless of position or item
    // count.
    return spanCount;
  }

  @Override
  public void bind(SettingsListItem object) {
    super.bind(object);
    // A full bind always writes all four attributes to the view, in this order.
    object.arrowVisibility(arrowVisibility);
    object.settingsIcon(settingsIcon);
    object.settingsTitle(settingsTitle.toString(object.getContext()));
    object.settingsClickListener(settingsClickListener);
  }

  /**
   * With a previous model of this class, only attributes that differ are pushed. Any other
   * previous model, including null, falls back to bind(object).
   */
  @Override
  public void bind(SettingsListItem object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof SettingsListItemModel_)) {
      bind(object);
      return;
    }
    SettingsListItemModel_ that = (SettingsListItemModel_) previousModel;
    super.bind(object);
    // Primitive compare: true against false pushes the flag, and equal flags skip it.
    if (arrowVisibility != that.arrowVisibility) {
      object.arrowVisibility(arrowVisibility);
    }
    // Compared with Integer.equals, so two boxes holding 5 count as equal and nothing is pushed.
    // Null followed by 7 pushes 7.
    if ((settingsIcon != null ? !settingsIcon.equals(that.settingsIcon) : that.settingsIcon != null)) {
      object.settingsIcon(settingsIcon);
    }
    if ((settingsTitle != null ? !settingsTitle.equals(that.settingsTitle) : that.settingsTitle != null)) {
      object.settingsTitle(settingsTitle.toString(object.getContext()));
    }
    // Pushed only when one listener is null and the other is not; two different non-null listeners
    // skip this call.
    if ((settingsClickListener == null) != (that.settingsClickListener == null)) {
      object.settingsClickListener(settingsClickListener);
    }
  }

  @Override
  public SettingsListItem buildView(ViewGroup parent) {
    SettingsListItem v = new SettingsListItem(parent.getContext());
    // The code-built view gets full width and content height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int getDefaultLayout() {
    // No layout resource backs this view, since buildView creates it.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public SettingsListItemModel_ arrowVisibility(boolean arrowVisibility) {
    onMutation();
    this.arrowVisibility = arrowVisibility;
    return this;
  }

  @Override
  public void handlePostBind(SettingsListItem object, int position) {
    OnModelBoundListener<SettingsListItemModel_, SettingsListItem> listener = onBoundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that edits this model triggers the during-bind
    // error.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, SettingsListItem object, int position) {
    // Rejects a model whose hash changed between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public SettingsListItemModelBuilder withId(CharSequence id) {
    // Shares the id(CharSequence) path and returns the builder type.
    return id(id);
  }

  @Override
  public SettingsListItemModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SettingsListItemModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, SettingsListItem object) {
    OnModelVisibilityChangedListener<SettingsListItemModel_, SettingsListItem> listener = onVisibilityChangedListener;
    if (listener != null) {
      // The model listener runs before the base-class visibility handling.
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SettingsListItem object) {
    OnModelVisibilityStateChangedListener<SettingsListItemModel_, SettingsListItem> listener = onVisibilityStateChangedListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SettingsListItemModel_)) {
      return false;
    }
    // The base-class comparison comes first; a mismatch there skips every attribute check.
    if (!super.equals(o)) {
      return false;
    }
    SettingsListItemModel_ that = (SettingsListItemModel_) o;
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
    // Integer.equals is used instead of ==, so separate boxes with equal values match.
    if ((settingsIcon != null ? !settingsIcon.equals(that.settingsIcon) : that.settingsIcon != null)) {
      return false;
    }
    if (arrowVisibility != that.arrowVisibility) {
      return false;
    }
    if ((settingsTitle != null ? !settingsTitle.equals(that.settingsTitle) : that.settingsTitle != null)) {
      return false;
    }
    if ((settingsClickListener == null) != (that.settingsClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (settingsIcon != null ? settingsIcon.hashCode() : 0);
    // The flag adds 1 when true and 0 when false.
    result = 31 * result + (arrowVisibility ? 1 : 0);
    result = 31 * result + (settingsTitle != null ? settingsTitle.hashCode() : 0);
    // From base hash s with nothing set and a title hash t, the result is s*31^8 + t*31 before
    // overflow wraps.
    result = 31 * result + (settingsClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public SettingsListItemModel_ settingsClickListener(View.OnClickListener settingsClickListener) {
    onMutation();
    this.settingsClickListener = settingsClickListener;
    return this;
  }

  @Override
  public SettingsListItemModel_ settingsIcon(Integer settingsIcon) {
    onMutation();
    this.settingsIcon = settingsIcon;
    return this;
  }

  @Override
  public SettingsListItemModel_ settingsTitle(CharSequence settingsTitle) {
    onMutation();
    // Marks the title as supplied, which is what addTo checks.
    this.assignedFields.set(2);

    if (settingsTitle == null) {
      // A null title is rejected here instead of being stored.
      throw new IllegalArgumentException("settingsTitle cannot be null");
    }

    // Writes into the existing StringAttributeData instance.
    this.settingsTitle.setValue(settingsTitle);
    return this;
  }

  @Override
  public void unbind(SettingsListItem object) {
    super.unbind(object);
    OnModelUnboundListener<SettingsListItemModel_, SettingsListItem> listener = onUnboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
    // Clears the view's click listener so a recycled row does not keep it.
    object.settingsClickListener(null);
  }

  @Override
  public String toString() {
    return "SettingsListItemModel_{settingsIcon_Integer=" + settingsIcon + ", arrowVisibility_Boolean=" + arrowVisibility + ", settingsTitle_StringAttributeData=" + settingsTitle + ", settingsClickListener_OnClickListener=" + settingsClickListener + "}" + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // For example, a model built only with withId and settingsIcon reaches this point with bit 2
    // clear and throws.
    if (!assignedFields.get(2)) {
      throw new IllegalStateException("A value is required for settingsTitle");
    }
  }
}
