/*
 * Extends ThumbnailModel for Epoxy with builder setters, optional lifecycle listeners and value
 * equality. Each setter calls onMutation before writing through the superclass update method. The
 * pre-bind and post-bind hooks check that state is unchanged since the model was added to a
 * controller. equals and hashCode compare the data fields but only the presence of listeners and
 * the click handler.
 */
package com.renmero.mobile.android.feature.productdetails.imagedetail.ui;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.jvm.functions.Function1;

public class ThumbnailModel_ extends ThumbnailModel implements GeneratedModel<ThumbnailModel.ImageViewHolder>, ThumbnailModelBuilder {
  /**
   * Optional, and null means no callback; only whether each listener is set counts in equals and
   * hashCode.
   */
  public OnModelBoundListener<ThumbnailModel_, ImageViewHolder> boundListener;

  public OnModelUnboundListener<ThumbnailModel_, ImageViewHolder> unboundListener;

  public OnModelVisibilityStateChangedListener<ThumbnailModel_, ImageViewHolder> visibilityStateListener;

  public OnModelVisibilityChangedListener<ThumbnailModel_, ImageViewHolder> visibilityListener;

  @Override
  public ImageViewHolder createNewHolder(ViewParent parent) {
    // The parent is not used; a fresh holder is returned.
    return new ImageViewHolder();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(final ImageViewHolder holder, final int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    // Checked after the bound listener runs, so a listener that changes the model is caught here
    // with this message.
    super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ImageViewHolder object, int position) {
    // Catches changes made after the model was added but before it is bound.
    super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void unbind(final ImageViewHolder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, ImageViewHolder object) {
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    // The listener is notified first, then the superclass handles the change.
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ImageViewHolder holder) {
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  public ThumbnailModel_ setSelected(boolean selected) {
    // onMutation runs before the write, so a change to an already added model is reported before
    // state changes.
    onMutation();
    super.updateSelected(selected);
    return this;
  }

  @Override
  public ThumbnailModel_ setItemImageUrl(String itemImageUrl) {
    onMutation();
    super.updateItemImageUrl(itemImageUrl);
    return this;
  }

  @Override
  public ThumbnailModel_ setOnClick(Function1 onClick) {
    onMutation();
    super.updateOnClick(onClick);
    return this;
  }

  public ThumbnailModel_ setPosition(int position) {
    onMutation();
    super.updatePosition(position);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ThumbnailModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ThumbnailModel_ that = (ThumbnailModel_) o;
    // Listeners compare by presence only, so two models with different non-null listeners are
    // still equal.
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
    // The click handler is also compared by presence only, so a new lambda alone does not make two
    // models differ.
    if ((getOnClick() == null) != (that.getOnClick() == null)) {
      return false;
    }
    // Null-safe: two null URLs are equal, and a null URL never equals a set one.
    if (getItemImageUrl() != null ? !getItemImageUrl().equals(that.getItemImageUrl()) : that.getItemImageUrl() != null) {
      return false;
    }
    if (getSelected() != that.getSelected()) {
      return false;
    }
    if (getPosition() != that.getPosition()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each term mirrors a check in equals, so equal models hash alike. For example, if the
    // superclass hash were 0, with four null listeners, a set click handler, a null URL, selected
    // true and position 2, the result would go 0, 0, 0, 0, 1, 31, 962, 29824.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (getOnClick() != null ? 1 : 0);
    result = 31 * result + (getItemImageUrl() != null ? getItemImageUrl().hashCode() : 0);
    result = 31 * result + (getSelected() ? 1 : 0);
    result = 31 * result + getPosition();
    return result;
  }

  @Override
  public String toString() {
    // The listeners and click handler are left out, and the superclass string is appended after
    // the closing brace.
    return "ThumbnailModel_{"
        + "itemImageUrl="
        + getItemImageUrl()
        + ", selected="
        + getSelected()
        + ", position="
        + getPosition()
        + "}"
        + super.toString();
  }

  @Override
  public ThumbnailModel_ id(long identifier) {
    super.id(identifier);
    return this;
  }

  @Override
  public ThumbnailModel_ id(CharSequence identifier) {
    super.id(identifier);
    return this;
  }

  @Override
  public ThumbnailModelBuilder setIdentifier(CharSequence identifier) {
    // Delegates to id(CharSequence), so the builder's setter and the direct id call set the same
    // id.
    return id(identifier);
  }
}
