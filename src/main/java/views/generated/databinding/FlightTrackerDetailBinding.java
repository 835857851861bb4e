/*
 * Holds the toolbar, the pager and its page indicator, each looked up once by id in the root view
 * when constructed. There are no variables or observed fields, so every data-binding hook reports
 * that nothing changed, matched or is pending.
 */
package views.generated.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralriren.RalriRenAndroid.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * The binding of layout flight_tracker_detail_container, written in place of the class Android's
 * build tools generate: the toolbar, the legs' pager and its page indicator.
 */
public class FlightTrackerDetailBinding extends ViewDataBinding {
  public final Toolbar toolbar;
  public final ViewPager pager;
  public final CirclePageIndicator pageIndicator;

  public FlightTrackerDetailBinding(DataBindingComponent component, View root) {
    // Zero observed local fields, which is why onFieldChange can always answer false.
    super(component, root, 0);
    // findViewById returns null when the root lacks the id, and the field then stays null.
    toolbar = root.findViewById(R.id.toolbar);
    pager = root.findViewById(R.id.pager);
    pageIndicator = root.findViewById(R.id.page_indicator);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // False tells callers that no variable matched, so any value set through this is dropped.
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
