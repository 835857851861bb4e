/*
 * Holds the inflated airport panel of the destination guide. It exposes the city image and title,
 * the airport name, the terminal, curbside check-in, arrival time and counter hours texts, and an
 * arrow button. It is a plain holder with no binding base class. inflate creates the view,
 * attaches it on request, and passes the root to the private constructor, which finds each child
 * by id.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;

/**
 * The binding of the newer destination guide's airport panel (layout destination_guide_airport),
 * written in place of the class Android's build tools generate.
 */
public class DestinationAirportBinding {
  /**
   * Public and final, because this class has no getRoot method; callers read the panel's root from
   * here.
   */
  public final View root;
  public final ImageView cityImage;
  public final TextView cityTitle;
  public final TextView airportName;
  public final TextView terminalDetail;
  public final TextView curbsideCheckin;
  public final TextView arrivalTime;
  public final TextView counterHours;
  public final Button arrowAction;

  /**
   * Each lookup searches the whole panel once; an id the layout lacks leaves its field null.
   */
  private DestinationAirportBinding(View root) {
    this.root = root;
    cityImage = root.findViewById(R.id.city_image);
    cityTitle = root.findViewById(R.id.city_title);
    airportName = root.findViewById(R.id.airport_name);
    terminalDetail = root.findViewById(R.id.terminal_detail);
    curbsideCheckin = root.findViewById(R.id.curbside_checkin);
    arrivalTime = root.findViewById(R.id.arrival_time);
    counterHours = root.findViewById(R.id.counter_hours);
    arrowAction = root.findViewById(R.id.arrow_action);
  }

  public static DestinationAirportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params while attachment is done by hand below, so root is always the
    // panel itself.
    View root = inflater.inflate(R.layout.destination_guide_airport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new DestinationAirportBinding(root);
  }
}
