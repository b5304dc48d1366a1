/*
 * Carries a margin, a title Spannable and a description resource for a
 * NavigationCardDisabledEpoxyView and writes them into the view on bind. Bit 1 of requiredFlags
 * separates a margin that was given from one never given. The full bind uses it to choose between
 * setMargin and resetMargins. The diffing bind uses both models' bits to choose setMargin,
 * resetMargins or nothing. The title and description are written only when they differ from the
 * previously bound model.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy;

import android.text.Spannable;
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

public class NavigationCardDisabledEpoxyViewModel_ extends EpoxyModel<NavigationCardDisabledEpoxyView>
    implements GeneratedModel<NavigationCardDisabledEpoxyView>, NavigationCardDisabledEpoxyViewModelBuilder {
  // Bit 1 marks that a margin has been set explicitly.
  public final BitSet requiredFlags = new BitSet(3);

  /**
   * Optional hooks called from handlePostBind, unbind and the visibility methods; equals and
   * hashCode look only at whether each is null.
   */
  public OnModelBoundListener onBoundListener_epoxyGeneratedModel;

  public OnModelUnboundListener onUnboundListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener onVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Compared with the Spannable's own equals, both in the diffing bind and in equals.
   */
  public Spannable titleWithIcon_Spannable = null;

  /**
   * Null both before margin is ever called and after margin(null); bit 1 tells the two cases
   * apart.
   */
  public Integer margin_Integer = null;

  /**
   * Filled in place by cardDescriptionRes with a resource id, and turned into text with the view's
   * context at bind.
   */
  public StringAttributeData cardDescription_StringAttributeData = new StringAttributeData(null);

  @Override
  public void bind(NavigationCardDisabledEpoxyView object) {
    super.bind(object);
    // A margin given through margin(), even null, is applied. Otherwise resetMargins runs, so the
    // view does not keep a margin from an earlier bind.
    if (requiredFlags.get(1)) {
      object.setMargin(margin_Integer);
    } else {
      object.resetMargins();
    }
    object.setTitleWithIcon(titleWithIcon_Spannable);
    object.setDescription(cardDescription_StringAttributeData.toString(object.getContext()));
  }

  @Override
  public void bind(NavigationCardDisabledEpoxyView object,
                 EpoxyModel previousModel) {
    if (!(previousModel instanceof NavigationCardDisabledEpoxyViewModel_)) {
      bind(object);
      return;
    }
    NavigationCardDisabledEpoxyViewModel_ that = (NavigationCardDisabledEpoxyViewModel_) previousModel;
    super.bind(object);
    // There are four cases. New set and old unset calls setMargin. Both set calls it only if the
    // Integers differ: 16 then 16 skips, 16 then 24 applies 24. New unset and old set calls
    // resetMargins. Neither set does nothing.
    if (requiredFlags.get(1)) {
      if (!that.requiredFlags.get(1)) {
        object.setMargin(margin_Integer);
      } else if ((margin_Integer != null ? !margin_Integer.equals(that.margin_Integer) : that.margin_Integer != null)) {
        object.setMargin(margin_Integer);
      }
    } else if (that.requiredFlags.get(1)) {
      object.resetMargins();
    }
    // The title and description are rewritten only when their values change, compared null-safely.
    if ((titleWithIcon_Spannable != null ? !titleWithIcon_Spannable.equals(that.titleWithIcon_Spannable) : that.titleWithIcon_Spannable != null)) {
      object.setTitleWithIcon(titleWithIcon_Spannable);
    }
    if ((cardDescription_StringAttributeData != null ? !cardDescription_StringAttributeData.equals(that.cardDescription_StringAttributeData) : that.cardDescription_StringAttributeData != null)) {
      object.setDescription(cardDescription_StringAttributeData.toString(object.getContext()));
    }
  }

  @Override
  public NavigationCardDisabledEpoxyView buildView(ViewGroup parent) {
    // Built in code with the parent's context, full width and wrap-content height.
    NavigationCardDisabledEpoxyView v = new NavigationCardDisabledEpoxyView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void handlePostBind(NavigationCardDisabledEpoxyView object, int position) {
    // The bound listener runs before the validateStateHasNotChangedSinceAdded check, so that check
    // also sees anything the listener changed.
    OnModelBoundListener listener = onBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, NavigationCardDisabledEpoxyView object,
                 int position) {
    // Runs before bind, so a model changed after being added fails before its values reach the
    // view.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }


  @Override
  public NavigationCardDisabledEpoxyViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NavigationCardDisabledEpoxyViewModel_ id(CharSequence data) {
    super.id(data);
    return this;
  }

  @Override
  public NavigationCardDisabledEpoxyViewModel_ margin(Integer margin) {
    // Bit 1 is set even when margin is null. bind(object) then calls setMargin(null) instead of
    // resetMargins.
    this.requiredFlags.set(1);
    onMutation();
    this.margin_Integer = margin;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentX, float percentY, int visibleWidth, int visibleHeight,
                 NavigationCardDisabledEpoxyView object) {
    OnModelVisibilityChangedListener listener = onVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityChanged(this, object, percentX, percentY, visibleWidth, visibleHeight);
    }
    super.onVisibilityChanged(percentX, percentY, visibleWidth, visibleHeight, object);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NavigationCardDisabledEpoxyViewModel_)) {
      return false;
    }
    // EpoxyModel's own comparison runs before the fields below are checked.
    if (!super.equals(o)) {
      return false;
    }
    NavigationCardDisabledEpoxyViewModel_ that = (NavigationCardDisabledEpoxyViewModel_) o;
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
    if ((titleWithIcon_Spannable != null ? !titleWithIcon_Spannable.equals(that.titleWithIcon_Spannable) : that.titleWithIcon_Spannable != null)) {
      return false;
    }
    // requiredFlags is not compared. A model given margin(null) therefore equals one that never
    // had margin called, although their full binds call setMargin and resetMargins respectively.
    if ((margin_Integer != null ? !margin_Integer.equals(that.margin_Integer) : that.margin_Integer != null)) {
      return false;
    }
    if ((cardDescription_StringAttributeData != null ? !cardDescription_StringAttributeData.equals(that.cardDescription_StringAttributeData) : that.cardDescription_StringAttributeData != null)) {
      return false;
    }
    return true;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, NavigationCardDisabledEpoxyView object) {
    OnModelVisibilityStateChangedListener listener = onVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public int getDefaultLayout() {
    // There is no layout resource because buildView builds the view in code. This always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    // Returns 0 rather than a layout id, since getDefaultLayout has none.
    return 0;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Defaults to a whole row; with 4 spans the card takes 4.
    return width;
  }

  @Override
  public NavigationCardDisabledEpoxyViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    // EpoxyModel stores the callback; when one is present it decides the span size in place of
    // getSpanSize.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public NavigationCardDisabledEpoxyViewModel_ titleWithIcon(Spannable titleWithIcon) {
    onMutation();
    // The reference is stored as given, so a later change to that Spannable object does not go
    // through onMutation.
    this.titleWithIcon_Spannable = titleWithIcon;
    return this;
  }

  @Override
  public NavigationCardDisabledEpoxyViewModel_ cardDescriptionRes(int cardDescriptionRes) {
    onMutation();
    // The int is stored as a resource id and resolved only when the view binds.
    this.cardDescription_StringAttributeData.setValue(cardDescriptionRes);
    return this;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (titleWithIcon_Spannable != null ? titleWithIcon_Spannable.hashCode() : 0);
    // The margin hashes by value, and requiredFlags does not enter the hash, matching equals.
    result = 31 * result + (margin_Integer != null ? margin_Integer.hashCode() : 0);
    result = 31 * result + (cardDescription_StringAttributeData != null ? cardDescription_StringAttributeData.hashCode() : 0);
    return result;
  }

  @Override
  public void unbind(NavigationCardDisabledEpoxyView object) {
    super.unbind(object);
    OnModelUnboundListener listener = onUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // This model has no required attributes, so addTo adds no check after debug validation.
    addWithDebugValidation(controller);
  }

  @Override
  public String toString() {
    // Listeners and requiredFlags are not printed.
    return "NavigationCardDisabledEpoxyViewModel_{"
        + "titleWithIcon_Spannable=" + titleWithIcon_Spannable
        + ", margin_Integer=" + margin_Integer
        + ", cardDescription_StringAttributeData=" + cardDescription_StringAttributeData
        + "}"
        + super.toString();
  }
}
