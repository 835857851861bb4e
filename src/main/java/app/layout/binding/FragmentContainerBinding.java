/*
 * Binds the fragment container screen's layout: a profile toolbar and the frame that hosts
 * fragments. Both views are found by id in the constructor. Every data binding hook is a no-op, so
 * the binding only gives typed access to these views.
 */
package app.layout.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.ralriren.databinding.features.base.view.ProfileToolbar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralriren.RalriRenAndroid.R;

/**
 * The binding of layout activity_fragment_container, written in place of the class Android's build tools generate; the
 * layout binds no variables.
 */
public class FragmentContainerBinding extends ViewDataBinding {
  public final ProfileToolbar toolbar;
  public final FrameLayout fragmentContainer;

  public FragmentContainerBinding(DataBindingComponent component, View root) {
    // The zero passed to the base class is its count of observed local fields; no fields are
    // observed here.
    super(component, root, 0);
    toolbar = root.findViewById(R.id.toolbar);
    fragmentContainer = root.findViewById(R.id.fragment_container);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Returns false for any id, since the layout declares no variables to accept.
   */
  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
