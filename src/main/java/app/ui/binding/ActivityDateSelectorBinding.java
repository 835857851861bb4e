/*
 * Binds the date selector screen's layout: its toolbar and the recycler view that shows the
 * calendar grid. Both views are found by id in the constructor. The data binding hooks all do
 * nothing, so callers fill the views themselves through these fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralriren.RalriRenAndroid.R;

/**
 * The binding of layout activity_date_selector, written in place of the class Android's build tools
 * generate; the layout binds no variables.
 */
public class ActivityDateSelectorBinding extends ViewDataBinding {
  public final Toolbar toolbar;
  public final RecyclerView recyclerView;

  /**
   * The zero tells the base class that no local fields are observed, which matches onFieldChange
   * always returning false.
   */
  public ActivityDateSelectorBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    toolbar = root.findViewById(R.id.toolbar);
    recyclerView = root.findViewById(R.id.recycler_view);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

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
