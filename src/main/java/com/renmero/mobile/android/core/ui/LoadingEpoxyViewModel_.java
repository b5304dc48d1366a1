/*
 * Epoxy list model for a LoadingEpoxyView that is built in code to fill its parent, with one
 * optional Integer margin. Whether the margin was assigned, tracked in bit 0 of
 * assignedAttributes, decides between setMargin and resetMargin on bind. A bind given a previous
 * model of this class calls the view only when the assignment or the value changed. Span size
 * defaults to the full row and can be replaced through setSpanSizeOverride, and nothing is
 * required before addTo.
 */
package com.renmero.mobile.android.core.ui;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

public class LoadingEpoxyViewModel_ extends EpoxyModel<LoadingEpoxyView> implements GeneratedModel<LoadingEpoxyView>, LoadingEpoxyViewModelBuilder {
  public OnModelBoundListener onModelBoundListener;
  public OnModelUnboundListener onModelUnboundListener;
  public OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener onModelVisibilityChangedListener;
  // Bit 0 is set once margin has been assigned
  public final BitSet assignedAttributes = new BitSet(1);
  /**
   * Null by default; bind tests the assigned bit, not nullness, to pick between setMargin and
   * resetMargin.
   */
  public Integer margin = null;

  @Override
  public int getViewType() {
    // 0 rather than a layout id, as the view is constructed in buildView.
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Full row when no override callback is set; setSpanSizeOverride installs one that Epoxy
    // consults instead of this method.
    return totalSpanCount;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, LoadingEpoxyView view, int position) {
    // Fails if the state differs from what was recorded when the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public LoadingEpoxyViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LoadingEpoxyViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LoadingEpoxyView view) {
    OnModelVisibilityStateChangedListener listener = this.onModelVisibilityStateChangedListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, view, visibilityState);
    }

    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LoadingEpoxyView view) {
    OnModelVisibilityChangedListener listener = this.onModelVisibilityChangedListener;
    if (listener != null) {
      listener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }

    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void unbind(LoadingEpoxyView view) {
    // Only notifies the listener; no view state is detached.
    super.unbind(view);
    OnModelUnboundListener listener = this.onModelUnboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, view);
    }

  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public LoadingEpoxyView buildView(ViewGroup parent) {
    LoadingEpoxyView view = new LoadingEpoxyView(parent.getContext());
    // Fills the parent in both width and height.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return view;
  }

  @Override
  public void bind(LoadingEpoxyView view) {
    super.bind(view);
    // E.g. bit set with margin 16 calls setMargin(16); bit clear calls resetMargin whatever the
    // field holds.
    if (this.assignedAttributes.get(0)) {
      view.setMargin(this.margin);
    } else {
      view.resetMargin();
    }
  }

  @Override
  public void bind(LoadingEpoxyView view, EpoxyModel previousModel) {
    // Without a previous model of this class there is nothing to diff, so a full bind runs.
    if (!(previousModel instanceof LoadingEpoxyViewModel_)) {
      this.bind(view);
    } else {
      LoadingEpoxyViewModel_ that = (LoadingEpoxyViewModel_)previousModel;
      super.bind(view);
      // Four cases: both assigned with equal values (16 and 16) return with no call; both assigned
      // but different, or only this one assigned, reach setMargin; only the previous one assigned
      // calls resetMargin; neither assigned leaves the view alone.
      if (this.assignedAttributes.get(0)) {
        if (that.assignedAttributes.get(0)) {
          Integer currentMargin = this.margin;
          Integer previousMargin = that.margin;
          if (currentMargin != null) {
            if (currentMargin.equals(previousMargin)) {
              return;
            }
          } else if (previousMargin == null) {
            return;
          }
        }

        view.setMargin(this.margin);
      } else if (that.assignedAttributes.get(0)) {
        view.resetMargin();
      }

    }
  }

  @Override
  public String toString() {
    return "LoadingEpoxyViewModel_{margin_Integer=" + this.margin + "}" + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // No required attributes, so no check follows the add.
    this.addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(LoadingEpoxyView view, int position) {
    // Listener first, then the change check, so a mutation made by the listener is also reported.
    OnModelBoundListener listener = this.onModelBoundListener;
    if (listener != null) {
      listener.onModelBound(this, view, position);
    }

    this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LoadingEpoxyViewModelBuilder withId(CharSequence id) {
    return this.id(id);
  }

  @Override
  public boolean equals(Object other) {
    // Only listener presence and the margin value count; the assigned bit does not, so an
    // unassigned model and one assigned null compare equal.
    if (other == this) {
      return true;
    } else if (!(other instanceof LoadingEpoxyViewModel_)) {
      return false;
    } else if (!super.equals(other)) {
      return false;
    } else {
      LoadingEpoxyViewModel_ that = (LoadingEpoxyViewModel_)other;
      if (this.onModelBoundListener == null != (that.onModelBoundListener == null)) {
        return false;
      } else if (this.onModelUnboundListener == null != (that.onModelUnboundListener == null)) {
        return false;
      } else if (this.onModelVisibilityStateChangedListener == null != (that.onModelVisibilityStateChangedListener == null)) {
        return false;
      } else if (this.onModelVisibilityChangedListener == null != (that.onModelVisibilityChangedListener == null)) {
        return false;
      } else {
        Integer currentMargin = this.margin;
        Integer otherMargin = that.margin;
        if (currentMargin != null) {
          if (!currentMargin.equals(otherMargin)) {
            return false;
          }
        } else if (otherMargin != null) {
          return false;
        }

        return true;
      }
    }
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field with multiplier 31, so equal models hash alike; the margin
    // adds Integer.hashCode, its int value, e.g. 16.
    int result = super.hashCode();
    result = result * 31 + (this.onModelBoundListener != null ? 1 : 0);
    result = result * 31 + (this.onModelUnboundListener != null ? 1 : 0);
    result = result * 31 + (this.onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = result * 31 + (this.onModelVisibilityChangedListener == null ? 0 : 1);
    Integer currentMargin = this.margin;
    result = result * 31 + (currentMargin != null ? currentMargin.hashCode() : 0);
    return result;
  }

  @Override
  public LoadingEpoxyViewModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    // Stores the callback through spanSizeOverride and returns this for chaining.
    super.spanSizeOverride(callback);
    return this;
  }
}
