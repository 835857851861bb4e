/*
 * A collapsible row in which the user moves a count of regular bags and a count of assistive
 * devices up and down within configured bounds and sees the result as text. Each button handler
 * calls the inner BagCounter, which checks the bounds set through the setters, changes its count
 * and rewrites the summary line. The handler then refreshes its count label and tells the
 * UpdateListener. All limits start at zero, and with those values no bag or device can be added,
 * so the limit setters must be called before the buttons are used.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralriren.RalriRenAndroid.R;

public class BaggagePicker extends LinearLayout {

    /**
     * onCountsChanged fires after every add or remove click, even when the counter refused the
     * change. onToggled fires only for toggles that come with a non-null view.
     */
    public interface UpdateListener {
        void onCountsChanged();

        void onToggled(BaggagePicker picker);
    }

    /**
     * Package-private so the generated view binder can assign and later clear it.
     */
    TextView mBagsCountTextView;

    TextView mDevicesCountTextView;

    ImageView mExpandCollapseButton;

    View mPickerContentFrame;

    TextView mNameTextView;

    TextView mSummaryTextView;

    /**
     * BagCounter is an inner class, so its bound checks read this picker's limit fields at the
     * moment of each click. A limit changed later therefore applies to the next press.
     */
    private BagCounter baggageData;

    private int includedBagCount;

    /**
     * addBag increments only while the count is below this value, so a limit of 2 allows the
     * counts 0, 1 and 2.
     */
    private int regularBagLimit;

    /**
     * removeBag decrements only while the count is above this value, so with 0 the count stops at
     * 0.
     */
    private int regularBagLowerLimit;

    /**
     * addDevice tests deviceCount <= devicesLimit - 1, which is the same as deviceCount <
     * devicesLimit, so a limit of 1 allows exactly one device.
     */
    private int devicesLimit;

    private int devicesLowerLimit;

    private UpdateListener updateListener;

    private String ordinal;

    public BaggagePicker(Context context) {
        this(context, null);
    }

    public BaggagePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain into this one with a null attribute set and a zero style.
     */
    public BaggagePicker(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflate view and bind views
        ButterKnife.bind(this, LinearLayout.inflate(context, R.layout.view_baggage_picker, this));

        // Created after binding, because every successful count change writes to the bound summary
        // view.
        baggageData = new BagCounter();

        // The device label starts at the zero plural to match the counter's starting count. The
        // bag label keeps whatever text the layout gives it.
        mDevicesCountTextView.setText(getResources().getQuantityString(R.plurals.assistive_devices, 0, 0));
        mNameTextView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void addBagsButtonOnClick() {
        baggageData.addBag();
        // The label shows the counter's current count, not whether addBag accepted the click, so a
        // refused add redisplays the same number.
        mBagsCountTextView.setText(this.getResources().getQuantityString(R.plurals.bags, baggageData.getBagCount(), baggageData.getBagCount()));

        if (updateListener != null) {
            updateListener.onCountsChanged();
        }
    }

    public void addDevicesButtonOnClick() {
        baggageData.addDevice();
        mDevicesCountTextView.setText(getResources().getQuantityString(R.plurals.assistive_devices, baggageData.getDeviceCount(), baggageData.getDeviceCount()));

        if (updateListener != null) {
            updateListener.onCountsChanged();
        }
    }

    public BagCounter getBaggageData() {
        return baggageData;
    }

    public void removeBagsButtonOnClick() {
        baggageData.removeBag();
        baggageData.getDeviceCount();
        int includedBags = includedBagCount;
        // As with adding, the counter decides whether the count changes, and the label only
        // mirrors the result.
        mBagsCountTextView.setText(this.getResources().getQuantityString(R.plurals.bags, baggageData.getBagCount(), baggageData.getBagCount()));

        if (updateListener != null) {
            updateListener.onCountsChanged();
        }
    }

    public void removeDevicesButtonOnClick() {
        baggageData.removeDevice();
        mDevicesCountTextView.setText(getResources().getQuantityString(R.plurals.assistive_devices, baggageData.getDeviceCount(), baggageData.getDeviceCount()));

        if (updateListener != null) {
            updateListener.onCountsChanged();
        }
    }

    public void setDevicesLimit(int devicesLimit) {
        this.devicesLimit = devicesLimit;
    }

    public void setDevicesLowerLimit(int devicesLowerLimit) {
        this.devicesLowerLimit = devicesLowerLimit;
    }

    public void setIncludedBagCount(int includedBagCount) {
        this.includedBagCount = includedBagCount;
    }

    public void setName(String name) {
        mNameTextView.setText(name);
    }

    public void setOrdinal(String ordinal) {
        this.ordinal = ordinal;
    }

    public void setRegularBagLimit(int regularBagLimit) {
        this.regularBagLimit = regularBagLimit;
    }

    public void setRegularBagLowerLimit(int regularBagLowerLimit) {
        this.regularBagLowerLimit = regularBagLowerLimit;
    }

    public void setUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
    }

    /**
     * A visible frame collapses and gets the down arrow; a hidden or gone frame expands and gets
     * the up arrow. A null v flips the state without notifying the listener.
     */
    public void toggleButtonOnClick(View v) {
        // Update visibility
        if (mPickerContentFrame.getVisibility() == VISIBLE) {
            mExpandCollapseButton.setImageResource(R.drawable.ic_arrow_down);
            mPickerContentFrame.setVisibility(GONE);
        } else {
            mExpandCollapseButton.setImageResource(R.drawable.ic_arrow_up);
            mPickerContentFrame.setVisibility(VISIBLE);
        }

        if (updateListener != null && v != null) {
            updateListener.onToggled(this);
        }
    }

    /**
     * With devices, the bag phrase is built inline. One bag gives "1 carry-on, 1 bag", while 0 or
     * 2 gives "bags", and the device plural follows after a space. Without devices, a single
     * plural resource is chosen by the bag count.
     */
    public void updateSummary(int numberOfBags, int numberOfDevices) {
        if (numberOfDevices > 0) {
            String summaryText = String.format("1 carry-on, %d bag" + (numberOfBags > 1 || numberOfBags == 0 ? "s" : ""), numberOfBags) + " " + getResources().getQuantityString(R.plurals.baggage_picker_assistive_devices, numberOfDevices, numberOfDevices);
            mSummaryTextView.setText(summaryText);
        } else {
            mSummaryTextView.setText(getResources().getQuantityString(R.plurals.baggage_picker_carryon_and_bag, numberOfBags, numberOfBags));
        }
    }

    /**
     * Holds both counts, starting at zero. Every accepted change redraws the summary before
     * returning true. A refused change returns false and leaves both the count and the summary as
     * they were.
     */
    public class BagCounter {
        private int bagCount;

        private int deviceCount;

        public boolean addBag() {
            if (bagCount < regularBagLimit) {
                bagCount++;
                updateSummary(bagCount, deviceCount);
                return true;
            }
            return false;
        }

        public boolean addDevice() {
            if (deviceCount <= devicesLimit - 1) {
                deviceCount++;
                updateSummary(bagCount, deviceCount);
                return true;
            }
            return false;
        }

        public int getBagCount() {
            return bagCount;
        }

        public int getDeviceCount() {
            return deviceCount;
        }

        public boolean removeBag() {
            // The count stays at or above the lower limit. At the limit, false is returned and
            // nothing is redrawn.
            if (bagCount > regularBagLowerLimit) {
                bagCount--;
                updateSummary(bagCount, deviceCount);
                return true;
            }
            return false;
        }

        public boolean removeDevice() {
            if (deviceCount > devicesLowerLimit) {
                deviceCount--;
                updateSummary(bagCount, deviceCount);
                return true;
            }
            return false;
        }

    }
}
