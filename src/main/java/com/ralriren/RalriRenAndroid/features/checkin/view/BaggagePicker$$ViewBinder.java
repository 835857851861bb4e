/*
 * Wires a BaggagePicker to the views of its inflated layout and to its click handling. bind does
 * no lookup itself: it returns a Binding, whose constructor fills the picker's view fields and
 * attaches a listener to each of five clickable views. The Binding keeps those five views itself
 * so that unbind can later detach their listeners and drop every reference. unbind is meant to run
 * once after bind, because a second call throws.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.appdynamics.eumagent.runtime.h_2;
import com.ralriren.RalriRenAndroid.R;

public class BaggagePicker$$ViewBinder<T extends BaggagePicker> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The caller keeps this Binding as its Unbinder and calls unbind on it when the picker's views
    // should be released.
    return new Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends BaggagePicker> implements Unbinder {
    /**
     * Non-null from construction until unbind runs, so null marks a binding that has already been
     * cleared.
     */
    protected T target;

    /**
     * The clickable views are held here rather than in the picker only so that unbind can reach
     * them to remove their listeners.
     */
    private View expandCollapseFrame;

    private View addBagsButton;

    private View addDevicesButton;

    private View removeBagsButton;

    private View removeDevicesButton;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup passes the layout id and a text naming the field it fills. The typed forms
      // also pass the view class that the field expects.
      target.mPickerContentFrame = finder.a(source, R.id.picker_content_frame, "field 'mPickerContentFrame'");
      target.mNameTextView = finder.a(source, R.id.name, "field 'mNameTextView'", TextView.class);
      target.mSummaryTextView = finder.a(source, R.id.summary, "field 'mSummaryTextView'", TextView.class);
      target.mBagsCountTextView = finder.a(source, R.id.bags_count, "field 'mBagsCountTextView'", TextView.class);
      target.mDevicesCountTextView = finder.a(source, R.id.assistive_devices_count, "field 'mDevicesCountTextView'", TextView.class);
      target.mExpandCollapseButton = finder.a(source, R.id.expand_collapse_button, "field 'mExpandCollapseButton'", ImageView.class);
      // Each clickable view is looked up first and then passed to h_2.a with a listener built from
      // this binding and the target.
      expandCollapseFrame = finder.a(source, R.id.expand_collapse_frame, "method 'toggleButtonOnClick'");
      h_2 .a(expandCollapseFrame, new ToggleButtonListener(this, target));
      addBagsButton = finder.a(source, R.id.add_bags_button, "method 'addBagsButtonOnClick'");
      h_2 .a(addBagsButton, new AddBagsClickListener(this, target));
      addDevicesButton = finder.a(source, R.id.add_devices_button, "method 'addDevicesButtonOnClick'");
      h_2 .a(addDevicesButton, new AddDevicesClickListener(this, target));
      removeBagsButton = finder.a(source, R.id.remove_bags_button, "method 'removeBagsButtonOnClick'");
      h_2 .a(removeBagsButton, new RemoveBagsClickListener(this, target));
      removeDevicesButton = finder.a(source, R.id.remove_devices_button, "method 'removeDevicesButtonOnClick'");
      h_2 .a(removeDevicesButton, new RemoveDevicesClickListener(this, target));
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails fast here instead of dereferencing views that were already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPickerContentFrame = null;
      target.mNameTextView = null;
      target.mSummaryTextView = null;
      target.mBagsCountTextView = null;
      target.mDevicesCountTextView = null;
      target.mExpandCollapseButton = null;

      // The listener is detached before the reference is dropped, so the released view no longer
      // calls into the picker.
      expandCollapseFrame.setOnClickListener(null);
      expandCollapseFrame = null;
      addBagsButton.setOnClickListener(null);
      addBagsButton = null;
      addDevicesButton.setOnClickListener(null);
      addDevicesButton = null;
      removeBagsButton.setOnClickListener(null);
      removeBagsButton = null;
      removeDevicesButton.setOnClickListener(null);
      removeDevicesButton = null;

      // target is cleared last, which lets the check at the top of unbind catch any later call.
      this.target = null;
    }

  }
}
