package app.databinding.layout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.databinding.features.base.view.ProfileToolbar;

/**
 * The binding of layout book_flight, written in place of the class Android's build tools generate;
 * the layout's one variable (144), the search's view model, is bound to no view.
 */
public class BookFlightBinding extends ViewDataBinding {
  public final ProfileToolbar toolbar;
  public final TabLayout tabLayout;
  public final ViewPager viewPager;
  public final FrameLayout fragmentContainer;

  public BookFlightBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    toolbar = root.findViewById(R.id.toolbar);
    tabLayout = root.findViewById(R.id.tab_layout);
    viewPager = root.findViewById(R.id.view_pager);
    fragmentContainer = root.findViewById(R.id.fragment_container);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return variableId == 144;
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
