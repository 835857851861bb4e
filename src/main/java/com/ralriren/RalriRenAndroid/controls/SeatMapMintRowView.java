package com.ralriren.RalriRenAndroid.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellelio.detools.utils.AndroidUtils;
import com.ralriren.RalriRenAndroid.R;

/**
 * Mint longhaul plane row. This row is very different from the others and is given it's own custom class.
 */
public class SeatMapMintRowView extends SeatMapRowView {
    private static final String SEAT_LABEL_LAST = "F";

    private static final String SEAT_LABEL_FIRST = "A";

    private boolean mIsSeatLabelVisible;

    public SeatMapMintRowView(Context context) {
        super(context);
    }

    public void setSeatLabelVisible(boolean isVisible) {
        mIsSeatLabelVisible = isVisible;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void populateRow() {
        // Any seat total other than 2 or 4 throws, so callers must set both group counts before
        // populating.
        final int seats = mLeftGroupSeatCount + mRightGroupSeatCount;

        // Mint rows have two or four seats.
        if (!(seats == 2 || seats == 4)) {
            throw new UnsupportedOperationException("Mint rows can only have 2 or 4 seats.");
        }

        // Build the row the first time.
        if (mSeatViews.size() == 0) {

            // First Exit Placeholder
            addExitPlaceholder();

            // With two seats the child order is: placeholder, label or invisible spacer, seat A,
            // invisible spacer or label, seat F, with nulls inserted so mSeatViews reads seat,
            // null, null, seat. That keeps four slots, lining the two seats up with the outer
            // positions of a four-seat row.
            if (seats == 2) {
                for (int i = 0; i < seats; i++) {
                    ImageView seatView;

                    if (mIsSeatLabelVisible && i == 0) {
                        // If the seat labels are visible, then show the letter "A" aligned right.
                        TextView seatLabel = createSeatLabel(SEAT_LABEL_FIRST, Gravity.RIGHT);
                        if (AndroidUtils.hasJellyBean()) {
                            seatLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        }
                        addView(seatLabel);
                    }
                    else {
                        // Add the spacer seat and set it as invisible.
                        seatView = createSeatView();
                        seatView.setVisibility(View.INVISIBLE);
                        addView(seatView);
                    }

                    // Add the null spacer seat.
                    if (i == 1) {
                        mSeatViews.add(null);
                    }

                    // Add the A or F seat.
                    seatView = createSeatView();
                    mSeatViews.add(seatView);
                    addView(seatView);

                    // Add the null spacer seat.
                    if (i == 0) {
                        mSeatViews.add(null);
                    }

                    if (mIsSeatLabelVisible && i == 1) {
                        // If the seat labels are visible, then show the letter "F" aligned left.
                        TextView seatLabel = createSeatLabel(SEAT_LABEL_LAST, Gravity.LEFT);
                        if (AndroidUtils.hasJellyBean()) {
                            seatLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        }
                        addView(seatLabel);
                    }
                    else {
                        // Add the spacer seat and set it as invisible.
                        seatView = createSeatView();
                        seatView.setVisibility(View.INVISIBLE);
                        addView(seatView);
                    }
                }
            }
            else if (seats == 4) {
                // Four seats are built as two pairs, each seat, invisible spacer, seat; spacers
                // are not recorded in mSeatViews, so it holds exactly four seats.
                for (int i = 0; i < seats / 2; i++) {

                    // Add the first seat of the pair.
                    ImageView seatView = createSeatView();
                    mSeatViews.add(seatView);
                    addView(seatView);

                    // Add the spacer seat and set it as invisible.
                    seatView = createSeatView();
                    seatView.setVisibility(View.INVISIBLE);
                    addView(seatView);

                    // Add the second seat of the pair.
                    seatView = createSeatView();
                    mSeatViews.add(seatView);
                    addView(seatView);
                }
            }

            // Add the row number view.
            int rowNumberMargin = 4;
            addRowNumberView(rowNumberMargin);

            // Second Exit Placeholder
            addExitPlaceholder();
        }
    }

    /* Create seat label in the same style as a seat */
    protected DINCompTextView createSeatLabel(String label, int gravity) {
        final Context context = getContext();
        final DINCompTextView seatLabel = new DINCompTextView(context, null);
        seatLabel.setTextStyle(3);
        seatLabel.setTextColor(getContext().getResources().getColor(R.color.blue));
        seatLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        seatLabel.setGravity(gravity | Gravity.CENTER_VERTICAL);
        seatLabel.setText(label);

        // Set margins & bounds
        final Resources resources = context.getResources();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) resources.getDimension(R.dimen.seat_width),
                (int) resources.getDimension(R.dimen.seat_height));
        int margin = resources.getDimensionPixelSize(R.dimen.seat_margin);
        params.setMargins(margin, margin, margin, margin);
        seatLabel.setLayoutParams(params);

        return seatLabel;
    }
}
