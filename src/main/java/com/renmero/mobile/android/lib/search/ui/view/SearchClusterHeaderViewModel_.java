/*
 * Describes one full-width cluster header row that holds only a title. It builds a
 * SearchClusterHeaderView in code and writes the resolved title text onto it on each full bind.
 * withTitle marks the model as mutated and chains, and addTo hands the model to a controller.
 * handlePreBind and handlePostBind compare the current hash with the one recorded when the model
 * was added, so any change after addTo is reported during binding. The partial bind pushes the
 * title only when it differs from the previous model's title, using the same test that equals
 * uses.
 */
package com.renmero.mobile.android.lib.search.ui.view;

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

public class SearchClusterHeaderViewModel_ extends EpoxyModel<SearchClusterHeaderView> implements GeneratedModel<SearchClusterHeaderView>, SearchClusterHeaderViewModelBuilder {
  /**
   * Optional callbacks fired from handlePostBind, unbind and the visibility methods. equals and
   * hashCode see only whether each one is set.
   */
  public OnModelBoundListener onBoundListener;
  public OnModelUnboundListener onUnboundListener;
  public OnModelVisibilityStateChangedListener onVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener onVisibilityChangedListener;
  /**
   * Created in the constructor and never reassigned, so it is not null after construction.
   * withTitle writes into this same instance.
   */
  public StringAttributeData title;

  public SearchClusterHeaderViewModel_() {
    super();
    title = new StringAttributeData(null);
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // The header always takes the full row; for example, all 2 spans of a 2-column grid, at any
    // position.
    return spanCount;
  }

  @Override
  public void bind(SearchClusterHeaderView object) {
    super.bind(object);
    // The stored title is resolved to text with the bound view's Context, then set on the view.
    object.title(title.toString(object.getContext()));
  }

  /**
   * With a previous model of this class, the title is pushed only if it differs. Any other
   * previous model, including null, falls back to bind(object).
   */
  @Override
  public void bind(SearchClusterHeaderView object, EpoxyModel<?> previousModel) {
    // A previous model of another class, or null, gives nothing to diff against, so every
    // attribute is written.
    if (!(previousModel instanceof SearchClusterHeaderViewModel_)) {
      bind(object);
      return;
    }
    SearchClusterHeaderViewModel_ that = (SearchClusterHeaderViewModel_) previousModel;
    super.bind(object);
    // The title is pushed only on a real difference. Previous "A" with current "A" writes nothing;
    // current "B" writes "B".
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      object.title(title.toString(object.getContext()));
    }
  }

  @Override
  public SearchClusterHeaderView buildView(ViewGroup parent) {
    SearchClusterHeaderView v = new SearchClusterHeaderView(parent.getContext());
    // Width MATCH_PARENT and height WRAP_CONTENT give the code-built view its size in the list.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int getDefaultLayout() {
    // Views are built in buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void handlePostBind(SearchClusterHeaderView object, int position) {
    OnModelBoundListener<SearchClusterHeaderViewModel_, SearchClusterHeaderView> listener = onBoundListener;
    if (listener != null) {
      // The bound listener runs first, so any change it makes to this model is caught by the check
      // below.
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, SearchClusterHeaderView object, int position) {
    // Catches setters called between addTo and binding by comparing the current hash with the one
    // recorded at add time.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public SearchClusterHeaderViewModelBuilder withId(CharSequence id) {
    // Routes through id(CharSequence) so both setters share one identity path.
    return id(id);
  }

  @Override
  public SearchClusterHeaderViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SearchClusterHeaderViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, SearchClusterHeaderView object) {
    OnModelVisibilityChangedListener<SearchClusterHeaderViewModel_, SearchClusterHeaderView> listener = onVisibilityChangedListener;
    if (listener != null) {
      // The model's own listener is told first, then the base class handles the event.
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SearchClusterHeaderView object) {
    OnModelVisibilityStateChangedListener<SearchClusterHeaderViewModel_, SearchClusterHeaderView> listener = onVisibilityStateChangedListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SearchClusterHeaderViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SearchClusterHeaderViewModel_ withTitle(CharSequence title) {
    onMutation();
    // Writes into the existing StringAttributeData instead of replacing it, after onMutation has
    // run.
    this.title.setValue(title);
    return this;
  }

  @Override
  public void unbind(SearchClusterHeaderView object) {
    super.unbind(object);
    OnModelUnboundListener<SearchClusterHeaderViewModel_, SearchClusterHeaderView> listener = onUnboundListener;
    if (listener != null) {
      // Nothing on the view needs resetting, since this model sets no listener on it.
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SearchClusterHeaderViewModel_)) {
      return false;
    }
    // Base-class fields are checked before the title and listener presence.
    if (!super.equals(o)) {
      return false;
    }
    SearchClusterHeaderViewModel_ that = (SearchClusterHeaderViewModel_) o;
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
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Listeners count as 1 or 0, so swapping one non-null listener for another leaves the hash,
    // and the validation checks that use it, unchanged.
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SearchClusterHeaderViewModel_{title_StringAttributeData=" + title + "}" + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The debug check runs after the base class has added the model.
    addWithDebugValidation(controller);
  }
}
