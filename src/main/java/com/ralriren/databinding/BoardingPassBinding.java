/*
 * Holds the four views of the boarding pass screen: a dismissible banner, the pass pager and its
 * dot indicator. They are found once by id when the binding is constructed, and the data-binding
 * hooks all report no variables and no work.
 */
package com.ralriren.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralriren.RalriRenAndroid.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * The binding of layout boarding_pass_activity, written in place of the class Android's build
 * tools generate; the layout binds no variables.
 */
public class BoardingPassBinding extends ViewDataBinding {
  public final LinearLayout banner;
  public final Button bannerCloseButton;
  public final ViewPager viewPager;
  public final CirclePageIndicator pagerIndicator;

  public BoardingPassBinding(DataBindingComponent component, View root) {
    // A local field count of 0 means no observable fields are registered, which is why
    // onFieldChange always answers false.
    super(component, root, 0);
    banner = root.findViewById(R.id.banner);
    bannerCloseButton = root.findViewById(R.id.banner_close_button);
    viewPager = root.findViewById(R.id.view_pager);
    pagerIndicator = root.findViewById(R.id.pager_indicator);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  /**
   * Empty, so executing bindings never touches the views; any change to them goes through the
   * fields.
   */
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
