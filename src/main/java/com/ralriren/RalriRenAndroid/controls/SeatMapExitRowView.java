/*
 * Builds a seat-map exit row: a strip inflated from seat_map_exit_row with exit labels on each
 * side and one SeatMapRowView per row in its container. The constructor picks the label layout
 * from rowWidth and groupWidth. Afterwards the setters forward seat counts and the tap listener to
 * every row view, and seat rows and seat states to one row view chosen by index.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellelio.detools.utils.AndroidUtils;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.SeatRow;
import com.ralriren.RalriRenAndroid.utilities.AccessibilityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Built only from code with row and group widths, so it has no XML-inflation constructor.
 */
@SuppressLint("ViewConstructor")
/**
 * Regular plane exit row.
 */
public class SeatMapExitRowView extends LinearLayout {

    /**
     * Kept in the order the rows are added to the container, so an index here matches its position
     * there.
     */
    private final ArrayList<SeatMapRowView> mRowViews = new ArrayList<SeatMapRowView>();

    /**
     * Covers setImportantForAccessibility, which runs only after the hasJellyBean check below.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public SeatMapExitRowView(Context context, int rowWidth, int groupWidth) {
        super(context);

        AccessibilityUtils.setFocusableForAccessibilityEnabled(this, false);
        setGravity(Gravity.CENTER);

        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.seat_map_exit_row, this, true);

        ViewGroup mRowContainer = (ViewGroup) findViewById(R.id.row_container);

        // Create one seat row view for each row.
        for (int i = 0; i < rowWidth; i++) {
            // rowWidth counts the rows stacked in this exit row, not seats; for example, 2 creates
            // two row views sharing one pair of exit labels.
            SeatMapRowView rowView = new SeatMapRowView(context);
            mRowContainer.addView(rowView);
            mRowViews.add(rowView);

            /// Set the exit label width.
            rowView.setExitLabelWidth(0);
        }

        // Use a vertical exit label if there are more than 1 row.
        TextView leftExitLabel = (TextView) findViewById(R.id.exit_view_left);
        TextView rightExitLabel = (TextView) findViewById(R.id.exit_view_right);

        // With more than one row, both labels show the vertical exit text at the vertical label
        // width, with the plain exit string as their content description.
        if (rowWidth > 1) {
            String verticalExitText = context.getString(R.string.seat_map_exit_vertical);
            int verticalExitWidth = getContext().getResources().getDimensionPixelSize(R.dimen.exit_label_width_vertical);
            LayoutParams leftParams = (LayoutParams) leftExitLabel.getLayoutParams();
            leftParams.width = verticalExitWidth;
            leftExitLabel.setText(verticalExitText);
            leftExitLabel.setContentDescription(getResources().getString(R.string.seat_map_exit));

            LayoutParams rightParams = (LayoutParams) rightExitLabel.getLayoutParams();
            rightParams.width = verticalExitWidth;
            rightExitLabel.setText(verticalExitText);
            rightExitLabel.setContentDescription(getResources().getString(R.string.seat_map_exit));
        }
        else if (rowWidth == 1 && groupWidth > 4) {
            // A single row in a group wider than four turns both labels 90 degrees at 12dp on one
            // line, filling the row's height. Example: rowWidth 1 with groupWidth 6 takes this
            // branch, while groupWidth 4 keeps the labels as inflated.
            int verticalExitWidth = getResources().getDimensionPixelSize(R.dimen.exit_label_width_vertical);
            LayoutParams leftParams = (LayoutParams) leftExitLabel.getLayoutParams();
            leftParams.width = verticalExitWidth;
            leftParams.height = LayoutParams.MATCH_PARENT;

            LayoutParams rightParams = (LayoutParams) rightExitLabel.getLayoutParams();
            rightParams.width = verticalExitWidth;
            rightParams.height = LayoutParams.MATCH_PARENT;

            leftExitLabel.setRotation(90f);
            leftExitLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            leftExitLabel.setPadding(0, 0, 0, 0);
            leftExitLabel.setLines(1);

            rightExitLabel.setRotation(90f);
            rightExitLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            rightExitLabel.setPadding(0, 0, 0, 0);
            rightExitLabel.setLines(1);
        }

        // Don't focus the exit labels.
        if (AndroidUtils.hasJellyBean()) {
            // This call exists only from Jelly Bean on, hence the guard; the labels are then
            // skipped by accessibility services.
            leftExitLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            rightExitLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        // Set the exit row background color.
        setBackgroundColor(context.getResources().getColor(R.color.exit_row_background));
    }

    /**
     * Returns -1 when the view is not one of this exit row's rows.
     */
    public int indexOf(SeatMapRowView rowView) {
        return mRowViews.indexOf(rowView);
    }

    /**
     * Gives every row the same count, so all rows in an exit row share one seat layout.
     */
    public void setLeftGroupSeatCount(int leftSeatRow) {
        for (SeatMapRowView rowView : mRowViews) {
            rowView.setLeftGroupSeatCount(leftSeatRow);
        }
    }

    public void setRightGroupSeatCount(int rightSeatRow) {
        for (SeatMapRowView rowView : mRowViews) {
            rowView.setRightGroupSeatCount(rightSeatRow);
        }
    }

    /**
     * rowIndex must be from 0 to rowWidth-1, or ArrayList.get throws.
     */
    public void setSeatRow(int rowIndex, SeatRow seatRow) {
        mRowViews.get(rowIndex).setSeatRow(seatRow);
    }

    public void setSeatStates(int rowIndex, List<SeatMapRowView.SeatState> seatStates) {
        mRowViews.get(rowIndex).setSeatStates(seatStates);
    }

    /**
     * Every row gets the same listener, so taps from any row reach one handler.
     */
    public void setSeatTappedListener(SeatMapRowView.OnSeatViewTappedListener seatViewTappedListener) {
        for (SeatMapRowView rowView : mRowViews) {
            rowView.setSeatViewTappedListener(seatViewTappedListener);
        }
    }
}
