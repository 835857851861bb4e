/*
 * Shows a travel card's title and subtitle from a HeaderViewModel and exposes the calendar and
 * share buttons. inflate builds the views and finds all four once, and after setViewModel each
 * property change reruns bind.
 */
package app.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.HeaderViewModel;

/**
 * The binding of layout travel_card_header, written in place of the class Android's build tools
 * generate: the title and subtitle follow the view model's.
 */
public class HeaderBinding extends ObservedViewModelBinding<HeaderViewModel> {
  public final View root;
  public final TextView title;
  public final TextView subtitle;
  /**
   * The two buttons get neither text nor listeners in this class; bind leaves them as the layout
   * made them.
   */
  public final Button addToCalendar;
  public final Button shareTravelCardBtn;

  private HeaderBinding(View root) {
    this.root = root;
    title = root.findViewById(R.id.travel_card_title);
    subtitle = root.findViewById(R.id.travel_card_subtitle);
    addToCalendar = root.findViewById(R.id.add_to_calendar);
    shareTravelCardBtn = root.findViewById(R.id.share_travel_card_btn);
  }

  public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.travel_card_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new HeaderBinding(root);
  }

  @Override
  protected void bind() {
    // Both texts are reset on every change, whichever property fired.
    title.setText(viewModel.getTitle());
    subtitle.setText(viewModel.getSubtitle());
  }
}
