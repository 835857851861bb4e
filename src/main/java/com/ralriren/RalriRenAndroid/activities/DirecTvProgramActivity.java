/*
 * Shows one inflight TV program's details. Title, channel, duration and start time come straight
 * from intent extras, while genre, rating, description and image come from a loader. When the
 * loader yields nothing, a data controller fetches the details, and a listener that survives
 * configuration changes restarts the loader when they arrive. A reminder button toggles between
 * adding and cancelling a reminder for the program. A shared success listener keeps the current
 * reminder and the button label in step.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.controllers.DirecTvDataController;
import com.ralriren.RalriRenAndroid.data.model.DirecTvProgramDetail;
import com.ralriren.RalriRenAndroid.data.model.DirecTvProgramReminder;
import com.ralriren.RalriRenAndroid.loaders.DirecTvProgramDetailLoader;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.DirecTvReminderController;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Displays details of a DirecTV show for the inflight television program
 */
public class DirecTvProgramActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<DirecTvProgramDetail> {

    /**
     * Extra keys the launching intent fills; the program id key also names the program id inside
     * the loader argument bundle.
     */
    public static final String INTENT_KEY_PROGRAM_ID = "com.ralriren.RalriRenAndroid.programId";
    public static final String INTENT_KEY_TITLE = "com.ralriren.RalriRenAndroid.title";
    public static final String INTENT_KEY_DURATION = "com.ralriren.RalriRenAndroid.duration";
    public static final String INTENT_KEY_START_TIME = "com.ralriren.RalriRenAndroid.startTime";
    public static final String INTENT_KEY_CHANNEL_NUMBER = "com.ralriren.RalriRenAndroid.channelNumber";
    public static final String INTENT_KEY_CHANNEL_NAME = "com.ralriren.RalriRenAndroid.channelName";
    public static final String INTENT_KEY_HOME_AS_BACK = "com.ralriren.RalriRenAndroid.homeIsBack";

    private String mProgramId;
    private String mProgramTitle;
    private int mDuration;
    private Date mStartTime;
    private int mChannel;
    private String mChannelName;
    private boolean mHomeIsBack = false;

    private Button mReminderButton;
    /**
     * Current reminder for this program, or null when there is none; it decides whether a tap adds
     * or cancels, and only mReminderListener sets it.
     */
    private DirecTvProgramReminder mReminder;
    private TextView mGenreText;
    private TextView mRatingText;

    /**
     * Survives rotation through the non-configuration instance, so a details fetch started by one
     * activity instance reports to the next one.
     */
    private RetainedListener mRetainedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directv_program_details);
        setActionBarTitleWithSuperscript(R.string.directv);

        mProgramId = getIntent().getStringExtra(INTENT_KEY_PROGRAM_ID);
        mProgramTitle = getIntent().getStringExtra(INTENT_KEY_TITLE);
        // Missing numeric extras default to 0, so an absent start time becomes the epoch instant.
        mDuration = getIntent().getIntExtra(INTENT_KEY_DURATION, 0);
        mStartTime = new Date(getIntent().getLongExtra(INTENT_KEY_START_TIME, 0));
        mChannel = getIntent().getIntExtra(INTENT_KEY_CHANNEL_NUMBER, 0);
        mChannelName = getIntent().getStringExtra(INTENT_KEY_CHANNEL_NAME);
        mHomeIsBack = getIntent().getBooleanExtra(INTENT_KEY_HOME_AS_BACK, false);

        TextView title = (TextView) findViewById(R.id.program_title);
        title.setText(mProgramTitle);

        TextView channel = (TextView) findViewById(R.id.channel);
        // Channel number then name, so 202 and News give "202 News".
        channel.setText(String.format("%d %s", mChannel, mChannelName));

        TextView duration = (TextView) findViewById(R.id.duration);
        duration.setText(getString(R.string.directv_program_details_duration, mDuration));

        // Start time is shown in US English using the time zone from DateUtils.DEFAULT_TIMEZONE
        // rather than the device's.
        SimpleDateFormat df = new SimpleDateFormat("EEE MM/dd hh:mm a", Locale.US);
        df.setTimeZone(DateUtils.DEFAULT_TIMEZONE);
        TextView startTime = (TextView) findViewById(R.id.start_time);
        startTime.setText(df.format(mStartTime));

        mReminderButton = (Button) findViewById(R.id.reminder_button);

        mGenreText = (TextView) findViewById(R.id.genre);
        // Genre and rating show N/A until the loader supplies non-empty values.
        mGenreText.setText(getString(R.string.directv_program_details_genre, "N/A"));

        mRatingText = (TextView) findViewById(R.id.rating);
        mRatingText.setText(getString(R.string.directv_program_details_rating, "N/A"));

        // Reuse the listener retained from the previous instance so an in-flight fetch still
        // reaches this screen; a first launch creates one holding the same loader args.
        mRetainedListener = (RetainedListener) getLastCustomNonConfigurationInstance();
        if (mRetainedListener == null) {
            mRetainedListener = new RetainedListener(createLoaderArgs());
        }
        mRetainedListener.attach(this);

        // The reminder lookup answers through mReminderListener, which sets the button label;
        // loader 0 then loads the stored program details by id.
        DirecTvReminderController.getReminder(this, mStartTime, mChannel, mReminderListener);
        getSupportLoaderManager().initLoader(0, createLoaderArgs(), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the home-as-back flag is set, every options menu selection finishes this activity
        // instead of reaching the base class.
        if (mHomeIsBack) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Detach so callbacks arriving between the old instance's destruction and the new one's
        // attach are dropped instead of touching a finished activity.
        mRetainedListener.detach();
        return mRetainedListener;
    }

    /** {@inheritDoc} */
    @Override
    protected String getAnalyticsViewName() {
        return "Inflight guide: DirecTV: Show detail";
    }

    /** {@inheritDoc} */
    @Override
    public String getAnalyticsPageName() {
        return "directv:program_detail";
    }

    /**
     * Adds a reminder when none is known and otherwise cancels the known one; either way
     * mReminderListener updates mReminder and the button label.
     */
    public void onCreateReminderTapped(View v) {
        if (mReminder == null) {
            // addReminder returns the reminder time in milliseconds, which is formatted in the
            // device's default time zone for the confirmation alert.
            long reminderTime = DirecTvReminderController.addReminder(this, mProgramId, mProgramTitle,
                    mDuration, mStartTime, mChannel, mChannelName, mReminderListener);
            SimpleDateFormat df = new SimpleDateFormat("h:mm a 'on' MM/dd/yyyy", Locale.US);
            JBAlert.newInstance(this, getString(R.string.directv_program_details_reminder_set_title),
                    getString(R.string.directv_program_details_reminder_set_message, df.format(new Date(reminderTime))))
                    .show(getSupportFragmentManager(), "reminderSet");
        } else {
            DirecTvReminderController.cancelReminder(this, mReminder, mReminderListener);
        }
    }

    /**
     * Bundle carrying only the program id, read back in onCreateLoader.
     */
    private Bundle createLoaderArgs() {
        Bundle args = new Bundle();
        args.putString(INTENT_KEY_PROGRAM_ID, mProgramId);
        return args;
    }

    @Override
    public Loader<DirecTvProgramDetail> onCreateLoader(int id, Bundle args) {
        return new DirecTvProgramDetailLoader(this, args.getString(INTENT_KEY_PROGRAM_ID));
    }

    @Override
    public void onLoadFinished(Loader<DirecTvProgramDetail> loader, DirecTvProgramDetail data) {
        // Null means no stored details, so show loading and fetch them; when the fetch reports
        // success, the retained listener restarts loader 0, which calls back here again.
        if (data == null) {
            showLoading("programguide");
            new DirecTvDataController(this).updateProgramDetails(mProgramId, mRetainedListener);
        } else {
            hideLoading();

            // An empty genre, rating or image URL leaves the placeholder text or image untouched;
            // the description is set even when empty.
            if (!TextUtils.isEmpty(data.getGenre())) {
                mGenreText.setText(getString(R.string.directv_program_details_genre, data.getGenre()));
            }
            if (!TextUtils.isEmpty(data.getRating())) {
                mRatingText.setText(getString(R.string.directv_program_details_rating, data.getRating()));
            }

            TextView descriptionText = (TextView) findViewById(R.id.description);
            descriptionText.setText(data.getDescription());

            if (!TextUtils.isEmpty(data.getImageUrl())) {
                ImageView image = (ImageView) findViewById(R.id.image);
                Picasso.get().load(data.getImageUrl()).into(image);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<DirecTvProgramDetail> loader) {
        // Do nothing
    }

    /**
     * Shared by lookup, add and cancel; a null reminder means none exists, so the button offers
     * creation, and otherwise it offers cancellation.
     */
    private DirecTvReminderController.OnReminderSuccessListener mReminderListener = new DirecTvReminderController.OnReminderSuccessListener() {
        @Override
        public void onSuccess(DirecTvProgramReminder reminder) {
            mReminder = reminder;
            if (mReminder == null) {
                mReminderButton.setText(R.string.directv_program_details_create_reminder);
            } else {
                mReminderButton.setText(R.string.directv_program_details_cancel_reminder);
            }
        }
    };

    /**
     * Static so it holds no hidden reference to an activity; only attach and detach change which
     * activity, if any, receives fetch results.
     */
    private static class RetainedListener implements DirecTvDataController.DirecTvDataListener {

        private DirecTvProgramActivity mActivity;

        private Bundle mLoaderArgs;

        public RetainedListener(Bundle args) {
            mLoaderArgs = args;
        }

        @Override
        public void onDirecTvDataLoaded() {
            // Restarting rather than reusing loader 0 makes it load again after the fetch
            // completes.
            if (mActivity != null) {
                mActivity.getSupportLoaderManager().restartLoader(0, mLoaderArgs, mActivity);
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            // Ignored while detached, for example mid-rotation; otherwise hides the loading
            // indicator and shows an error alert.
            if (mActivity != null) {
                mActivity.hideLoading();
                JBAlert.newInstance(mActivity,
                        mActivity.getString(R.string.generic_error_title),
                        mActivity.getString(R.string.directv_error))
                        .setIsError(true, mActivity.getAnalyticsPageName())
                        .show(mActivity.getSupportFragmentManager(), "DirecTVProgramError");
            }
        }

        private void attach(DirecTvProgramActivity activity) {
            mActivity = activity;
        }

        private void detach() {
            mActivity = null;
        }
    }
}
