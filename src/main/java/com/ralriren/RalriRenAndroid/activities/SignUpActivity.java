/*
 * Presents a registration form, checks its fields in a fixed order, and submits them together with
 * an avatar image file. onCreate binds the views and wires the title, country and phone-type
 * spinners and the terms link. The country list arrives through a callback, and the chosen country
 * decides whether the zip field is numeric and length-limited. doneTapped runs validate, which
 * stops at the first failing rule and shows one error dialog; the request is sent only when every
 * rule passes. The outcome is handed back to the caller as RESULT_OK with a boolean extra saying
 * whether to go on to sign-in, and onDestroy deletes the avatar file in the background if one was
 * ever set.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.tellelio.detools.config.FeedConfig;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.adapters.CountryAdapter;
import com.ralriren.RalriRenAndroid.controls.ClearableEditText;
import com.ralriren.RalriRenAndroid.data.controllers.CountryController;
import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.model.Country;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.FormUtils;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;
import com.ralriren.RalriRenAndroid.utilities.MobileWebFeedConfig;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registration screen that overrides the avatar hooks of AvatarActivity so the chosen image is
 * kept in one private file, named by TEMP_AVATAR_FILENAME.
 */
public class SignUpActivity extends AvatarActivity
{

    /**
     * Key of the boolean result extra: true when the user picks sign-in from the failure dialog,
     * false after a successful sign-up.
     */
    public static final String INTENT_TO_SIGN_IN = "toSignIn";

    /**
     * Allowed password characters are ASCII letters, digits, space, hyphen, underscore and dot, at
     * any length including zero. validate tests this before the strength rule so that bad
     * characters get their own message.
     */
    private static final String PASSWORD_REGEX = "[a-zA-Z0-9 \\-_.]*";
    /**
     * Two lookaheads demand at least one digit and one letter, and the body demands 8 to 20
     * allowed characters. For example "abcdefgh" fails for lack of a digit, "a1" fails on length,
     * and "abc12345" passes.
     */
    private static final String PASSWORD_STRENGTH_REGEX = "^(?=.*\\d+)(?=.*[a-zA-Z]+)[a-zA-Z0-9 \\-_.]{8,20}$";

    /**
     * One file in app-private storage, resolved through getFileStreamPath, is shared by display,
     * upload and deletion of the avatar.
     */
    private static final String TEMP_AVATAR_FILENAME = "temp.jpg";

    private ClearableEditText mAddress;
    private ClearableEditText mCity;
    private Spinner mCountry;
    private ClearableEditText mZipCode;
    private ClearableEditText mEmail;
    private ClearableEditText mEmailConfirm;
    private ClearableEditText mFirstName;
    private ClearableEditText mLastName;
    private ClearableEditText mPassword;
    private ClearableEditText mPasswordConfirm;
    private ClearableEditText mPhone;
    private Spinner mPhoneType;
    private Spinner mTitle;
    private Button mAvatar;
    private CheckBox mPersistLogin;

    /**
     * Set the first time the title spinner is touched or centre-pressed. validate refuses the form
     * until then, because before that the spinner shows only a hint.
     */
    private boolean mTitleSelected;
    /**
     * True while the country at the adapter's default position is selected; it drives the zip
     * input type, the length filter and the US zip check.
     */
    private boolean mUSSelected;
    /**
     * Only ever goes from false to true, so onDestroy deletes the file even if the avatar was
     * later cleared.
     */
    private boolean mTempImageCreated;

    /**
     * Whether an avatar is currently chosen; read through hasAvatar.
     */
    private boolean mHasAvatar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);
        setActionBarTitle(R.string.sign_up);

        mTitle = ((Spinner) findViewById(R.id.name_title));
        mFirstName = ((ClearableEditText) findViewById(R.id.first_name));
        mLastName = ((ClearableEditText) findViewById(R.id.last_name));
        mAddress = ((ClearableEditText) findViewById(R.id.address));
        mCountry = ((Spinner) findViewById(R.id.country));
        mCity = ((ClearableEditText) findViewById(R.id.city));
        mZipCode = ((ClearableEditText) findViewById(R.id.zip));
        mPhone = ((ClearableEditText) findViewById(R.id.phone));
        mPhoneType = ((Spinner) findViewById(R.id.phone_type));
        mEmail = ((ClearableEditText) findViewById(R.id.email));
        mEmailConfirm = ((ClearableEditText) findViewById(R.id.email_confirm));
        mPassword = ((ClearableEditText) findViewById(R.id.password));
        mPasswordConfirm = ((ClearableEditText) findViewById(R.id.password_confirm));
        mAvatar = ((Button) findViewById(R.id.avatar));
        mPersistLogin = (CheckBox) findViewById(R.id.stay_logged_in);

        mPassword.setTypeface(Typeface.DEFAULT);
        mPassword.setTransformationMethod(new PasswordTransformationMethod());
        mPasswordConfirm.setTypeface(Typeface.DEFAULT);
        mPasswordConfirm.setTransformationMethod(new PasswordTransformationMethod());

        // Until setTouched is first called, the closed spinner shows a grey hint instead of a
        // title; the touch and key listeners below flip it.
        final TitleAdapter titleAdapter = new TitleAdapter(this, R.layout.default_spinner_item, getResources().getTextArray(R.array.name_titles));

        titleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTitle.setAdapter(titleAdapter);
        mTitle.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // setTouched returns true only on its first call, so the refresh and
                // mTitleSelected happen once and later touches fall through. Returning false
                // leaves the event to the spinner, which still opens its dropdown.
                if((event.getAction() == MotionEvent.ACTION_UP) && titleAdapter.setTouched())
                {
                    titleAdapter.notifyDataSetChanged();
                    mTitleSelected = true;
                }
                return false;
            }
        });
        mTitle.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // The same one-time switch for keyboard and D-pad users. It checks only the key
                // code, so it fires on whichever action of the centre key arrives first.
                if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER && titleAdapter.setTouched())
                {
                    titleAdapter.notifyDataSetChanged();
                    mTitleSelected = true;
                }
                return false;
            }
        });

        // Populate Country spinner
        final CountryController controller = new CountryController(this);
        // The spinner stays without an adapter until this callback runs. Until then
        // getSelectedItem() on mCountry is null, and validate refuses the form.
        controller.getCountries(new CountryController.CountryListener()
        {
            @Override
            public void onSuccess(List<Country> countries)
            {
                // The adapter is built from the fetched list, and its default position marks the
                // country treated as US.
                final CountryAdapter adapter = new CountryAdapter(SignUpActivity.this, R.layout.default_spinner_item, countries);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // Captured before the listener is attached so onItemSelected can compare
                // positions. For example, with default 0, choosing position 3 sets mUSSelected
                // false and switches the zip field to free text.
                final int defaultPosition = adapter.getDefaultPosition();

                mCountry.setAdapter(adapter);
                mCountry.setSelection(defaultPosition);
                mCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        // When the default (US) country is selected, zip codes are numeric and at most 9 digits
                        mUSSelected = (position == defaultPosition);

                        mZipCode.setInputType(mUSSelected ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
                        // An empty filter array removes the 9-character limit that an earlier US
                        // selection installed.
                        mZipCode.setFilters(mUSSelected ? new InputFilter[]{ new InputFilter.LengthFilter(9) } : new InputFilter[0]);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });
            }
        });

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> phoneAdapter = ArrayAdapter.createFromResource(this, R.array.phone_types, R.layout.default_spinner_item);

        // Specify the layout to use when the list of choices appears
        phoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        mPhoneType.setAdapter(phoneAdapter);
        // Preselects the second phone type. doneTapped sends the selected position itself as the
        // phone type code.
        mPhoneType.setSelection(1);

        TextView terms = (TextView) findViewById(R.id.terms_link);
        FeedConfig feedConfig = MobileWebFeedConfig.getConfig(getBaseContext(), "trueblue_toc");
        // When no feed config is found the endpoint is an empty string, and both the key handler
        // and the link use that value.
        final String termsEndPoint = feedConfig != null ? feedConfig.getEndPoint() : "";
        terms.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });
        terms.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Enter or centre opens the endpoint on key release and returns false so default
                // handling continues. D-pad down moves focus to the done button and consumes the
                // event.
                switch(keyCode)
                {
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if(event.getAction() == KeyEvent.ACTION_UP)
                        {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(termsEndPoint));
                            startActivity(i);
                        }
                        return false;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        View button = findViewById(R.id.done);
                        button.requestFocus();
                        return true;
                }
                return false;
            }
        });

        // The match filter accepts every match of the pattern, so no part of the label is skipped.
        Linkify.MatchFilter filter = new Linkify.MatchFilter()
        {
            @Override public boolean acceptMatch(CharSequence s, int start, int end) { return true; }
        };
        Linkify.TransformFilter transform = new Linkify.TransformFilter()
        {
            @Override public String transformUrl(Matcher match, String url) { return termsEndPoint; }
        };
        // The pattern covers the whole label, and the transform filter replaces the matched text
        // with termsEndPoint, so the link opens the configured endpoint whatever the visible
        // wording.
        Linkify.addLinks(terms, Pattern.compile(".*"), "http://", filter, transform);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The check uses mTempImageCreated rather than hasAvatar, so a file written and then
        // cleared is still removed. Deletion runs off the main thread, and the result of delete is
        // not checked.
        if(mTempImageCreated)
        {
            // Delete the temporary avatar file
            new AsyncTask<Void, Void, Void>()
            {

                @Override
                protected Void doInBackground(Void... params)
                {
                    getFileStreamPath(TEMP_AVATAR_FILENAME).delete();
                    return null;
                }
            }.execute();
        }
    }

    @Override
    protected String getScreenName()
    {
        return "Sign up";
    }

    @Override
    public String getAnalyticsPageName()
    {
        return "sign_up";
    }

    @Override
    protected void updateAvatar()
    {
        // With an avatar set, the image is decoded from the temp file on every call and placed at
        // the left of the button; otherwise the add-avatar placeholder takes that place.
        if(hasAvatar())
        {
            // There is an avatar for this user, so show it
            mAvatar.setCompoundDrawablesWithIntrinsicBounds(
                    Drawable.createFromPath(getFileStreamPath(TEMP_AVATAR_FILENAME).getAbsolutePath()),
                    null, null, null);
        }
        else
        {
            // There is no avatar for this user, so show the default avatar
            mAvatar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.placeholder_avatar_add_large, 0, 0, 0);
        }
    }

    @Override
    protected boolean hasAvatar()
    {
        return mHasAvatar;
    }

    @Override
    protected Uri getAvatarUri()
    {
        // Points at the same private file that updateAvatar reads and doneTapped uploads.
        return Uri.fromFile(getFileStreamPath(TEMP_AVATAR_FILENAME));
    }

    @Override
    protected void setAvatar(boolean avatar)
    {
        // mHasAvatar follows every call, while mTempImageCreated is only ever raised here.
        mHasAvatar = avatar;
        if(avatar)
        {
            mTempImageCreated = true;
        }
    }

    /**
     * Triggers the sign up event
     *
     * @param v 'Done' button
     */
    public void doneTapped(View v)
    {
        // Nothing is sent unless validate passes, and validate shows its own error dialog when it
        // fails.
        if(validate())
        {
            // The selected country is non-null here, because validate refuses the form while it is
            // null.
            String country = ((Country) mCountry.getSelectedItem()).getCountryCode();
            // The phone type is the selected position as a decimal string, formatted with
            // Locale.US so the digits are ASCII; the default selection gives "1".
            String phoneType = String.format(Locale.US, "%d", mPhoneType.getSelectedItemPosition());
            String title = (String) mTitle.getSelectedItem();
            // The title "Jetter" is sent as the code "JT"; every other title is sent as displayed.
            if(title.equals("Jetter"))
            {
                title = "JT";
            }

            // The loading overlay is shown before the request; onFailure and onFinish both hide
            // it.
            showLoading(true, RalriRenRequest.Type.SIGNUP.getServiceName());
            // The avatar file is passed whether or not mHasAvatar is set.
            UserController.getInstance(getApplicationContext()).submitSignUpRequest(
                    title, mFirstName.getText().toString(),
                    mLastName.getText().toString(), mEmail.getText().toString(),
                    mPassword.getText().toString(), mAddress.getText().toString(),
                    mCity.getText().toString(),
                    mZipCode.getText().toString(),
                    country, mPhone.getText().toString(),
                    phoneType, getFileStreamPath(TEMP_AVATAR_FILENAME), new UserController.UserRequestListener()
            {
                @Override
                public void onStart() {}

                @Override
                public void onSuccess(User user)
                {
                    // The stay-logged-in choice and the returned email are stored before any
                    // dialog or result.
                    RalriRenConfig.setPersistLogin(getBaseContext(), mPersistLogin.isChecked());
                    RalriRenConfig.setLatestEmail(getBaseContext(), user.getEmail());

                    // A dialog is shown only while the activity is resumed, since committing a
                    // dialog fragment after state is saved fails. Otherwise the activity finishes
                    // at once with the same result.
                    if(mResumed)
                    {
                        JBAlert alert = JBAlert.newInstance(
                                SignUpActivity.this,
                                getString(R.string.sign_up_success_title),
                                getString(R.string.sign_up_success_message, user.getTrueBlueNumber()));
                        alert.setDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                Intent intent = new Intent();
                                // false tells the caller not to route to sign-in after a
                                // successful sign-up.
                                intent.putExtra(INTENT_TO_SIGN_IN, false);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                        alert.show(getSupportFragmentManager(), "");
                    }
                    else
                    {
                        Intent intent = new Intent();
                        intent.putExtra(INTENT_TO_SIGN_IN, false);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(String errorMessage)
                {
                    hideLoading();

                    // When the activity is not resumed, the failure is only logged out of the
                    // overlay and the form stays as it was, with no message.
                    if(mResumed)
                    {
                        DialogInterface.OnClickListener signInClickListener = new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Choosing sign-in returns RESULT_OK with true, so the caller can
                                // move to the sign-in screen.
                                Intent intent = new Intent();
                                intent.putExtra(INTENT_TO_SIGN_IN, true);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        };
                        DialogInterface.OnClickListener tryAgainClickListener = new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Try again only closes the dialog and leaves the form filled in
                                // for another attempt.
                                dialog.dismiss();
                            }
                        };
                        JBAlert alert = JBAlert.newInstance(
                                SignUpActivity.this,
                                getString(R.string.generic_error_title), errorMessage,
                                getString(R.string.sign_in_title), signInClickListener,
                                getString(R.string.try_again), tryAgainClickListener);
                        alert.setIsError(true, getAnalyticsPageName());
                        alert.show(getSupportFragmentManager(), "");
                    }
                }

                @Override
                public void onFinish()
                {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Validates all data before sign up is triggered
     *
     * @return true if all data is valid, false otherwise
     */
    private boolean validate()
    {
        // The first failing check in the chain shows its dialog and ends validation, so order
        // matters. For example, mismatched emails with a malformed address report the mismatch,
        // not the format.
        boolean valid = true;
        // The first and last names are absent here, but the length-2 checks that follow also
        // reject them when empty.
        if(!mTitleSelected ||
                mCountry.getSelectedItem() == null ||
                mAddress.length() == 0 ||
                mCity.length() == 0 ||
                mZipCode.length() == 0 ||
                mPhone.length() == 0 ||
                mEmail.length() == 0 ||
                mEmailConfirm.length() == 0 ||
                mPassword.length() == 0 ||
                mPasswordConfirm.length() == 0 ||
                TextUtils.isEmpty((CharSequence) mTitle.getSelectedItem()))
        {
            valid = false;
            JBAlert alert = JBAlert.newInstance(
                    this,
                    R.string.generic_error_title,
                    R.string.field_validation_error);
            alert.setIsError(true, getAnalyticsPageName());
            alert.show(getSupportFragmentManager(), "");
        }
        else if(mFirstName.length() < 2)
        {
            // Names need at least 2 characters, so a single "J" fails here before any character
            // check.
            valid = false;
            JBAlert alert = JBAlert.newInstance(
                    this,
                    getString(R.string.sign_up_too_short_title),
                    getString(R.string.sign_up_too_short_error, getString(R.string.first_name), getString(R.string.sign_up_min_name_length)));
            alert.setIsError(true, getAnalyticsPageName());
            alert.show(getSupportFragmentManager(), "");
        }
        else if(mLastName.length() < 2)
        {
            valid = false;
            JBAlert alert = JBAlert.newInstance(
                    this,
                    getString(R.string.sign_up_too_short_title),
                    getString(R.string.sign_up_too_short_error, getString(R.string.last_name), getString(R.string.sign_up_min_name_length)));
            alert.setIsError(true, getAnalyticsPageName());
            alert.show(getSupportFragmentManager(), "");
        }
        else if(!mEmail.getText().toString().equalsIgnoreCase(mEmailConfirm.getText().toString()))
        {
            valid = false;
            JBAlert alert = JBAlert.newInstance(
                    this,
                    R.string.generic_error_title,
                    R.string.sign_up_email_doesnt_match);
            alert.setIsError(true, getAnalyticsPageName());
            alert.show(getSupportFragmentManager(), "");
        }
        else if(!mPassword.getText().toString().equals(mPasswordConfirm.getText().toString()))
        {
            valid = false;
            JBAlert alert = JBAlert.newInstance(
                    this,
                    R.string.generic_error_title,
                    R.string.sign_up_password_doesnt_match);
            alert.setIsError(true, getAnalyticsPageName());
            alert.show(getSupportFragmentManager(), "");
        }
        else if(!FormUtils.isValidName(mFirstName.getText()))
        {
            valid = false;
            JBAlert alert = JBAlert.newInstance(
                    this,
                    getString(R.string.sign_up_invalid_chars_title),
                    getString(R.string.sign_up_invalid_name_error, getString(R.string.first_name)));
            alert.setIsError(true, getAnalyticsPageName());
            alert.show(getSupportFragmentManager(), "");
        }
        else if(!FormUtils.isValidName(mLastName.getText()))
        {
            valid = false;
            JBAlert alert = JBAlert.newInstance(
                    this,
                    getString(R.string.sign_up_invalid_chars_title),
                    getString(R.string.sign_up_invalid_name_error, getString(R.string.last_name)));
            alert.setIsError(true, getAnalyticsPageName());
            alert.show(getSupportFragmentManager(), "");
        }
        else if(!FormUtils.isValidAddress(mAddress.getText()))
        {
            valid = false;
            JBAlert alert = JBAlert.newInstance(
                    this,
                    R.string.sign_up_invalid_chars_title,
                    R.string.sign_up_invalid_address_error);
            alert.setIsError(true, getAnalyticsPageName());
            alert.show(getSupportFragmentManager(), "");
        }
        else if(!FormUtils.isValidCity(mCity.getText()))
        {
            valid = false;
            JBAlert alert = JBAlert.newInstance(
                    this,
                    R.string.sign_up_invalid_chars_title,
                    R.string.sign_up_invalid_city_error);
            alert.setIsError(true, getAnalyticsPageName());
            alert.show(getSupportFragmentManager(), "");
        }
        else if(!Pattern.matches(PASSWORD_REGEX, mPassword.getText().toString()))
        {
            // The character rule runs before the email and strength checks, so "pass!word1"
            // reports invalid characters rather than a weak password.
            valid = false;
            JBAlert alert = JBAlert.newInstance(
                    this,
                    R.string.sign_up_invalid_chars_title,
                    R.string.sign_up_invalid_password_error);
            alert.setIsError(true, getAnalyticsPageName());
            alert.show(getSupportFragmentManager(), "");
        }
        else if(!FormUtils.isValidEmail(mEmail.getText()))
        {
            valid = false;
            JBAlert alert = JBAlert.newInstance(
                    this,
                    R.string.sign_up_invalid_email_title,
                    R.string.sign_up_invalid_email_error);
            alert.setIsError(true, getAnalyticsPageName());
            alert.show(getSupportFragmentManager(), "");
        }
        else if(!Pattern.matches(PASSWORD_STRENGTH_REGEX, mPassword.getText().toString()))
        {
            // Reached only when the characters are already allowed, so failure here means wrong
            // length or a missing digit or letter.
            valid = false;
            JBAlert alert = JBAlert.newInstance(
                    this,
                    R.string.sign_up_weak_password_title,
                    R.string.sign_up_weak_password_error);
            alert.setIsError(true, getAnalyticsPageName());
            alert.show(getSupportFragmentManager(), "");
        }
        else if(mUSSelected && !FormUtils.isValidUSZip(mZipCode.getText()))
        {
            // The US zip format is checked only for the default country; other countries need only
            // a non-empty zip.
            valid = false;
            JBAlert alert = JBAlert.newInstance(
                    this,
                    R.string.sign_up_invalid_zip_title,
                    R.string.sign_up_invalid_zip_error);
            alert.setIsError(true, getAnalyticsPageName());
            alert.show(getSupportFragmentManager(), "");
        }
        // After all other validation, test that the phone number meets the minimum requirement
        else if(mPhone.length() < 10)
        {
            // The length counts every character, including separators, so "555-1234" with 8
            // characters fails while "5551234567" passes.
            valid = false;
            JBAlert alert = JBAlert.newInstance(
                    this,
                    R.string.sign_up_invalid_phone_title,
                    R.string.sign_up_invalid_phone_error);
            alert.setIsError(true, getAnalyticsPageName());
            alert.show(getSupportFragmentManager(), "");
        }
        // True only when no branch above cleared it, and in that case no dialog was shown.
        return valid;
    }

    /**
     * Adapter for the name title spinner that shows a grey hint label until the spinner is first touched,
     * and the selected title afterwards.
     */
    private class TitleAdapter extends ArrayAdapter<CharSequence>
    {
        /**
         * One-way flag: false until setTouched first runs, then true for the rest of the adapter's
         * life.
         */
        private boolean touched;
        /**
         * The text colour of the first inflated row, captured before any hint colour is applied,
         * and restored once the spinner is touched.
         */
        private ColorStateList standardColor;
        private LayoutInflater mInflater;

        public TitleAdapter(Context context, int textViewResourceId, CharSequence[] objects)
        {
            super(context, textViewResourceId, objects);
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Returns whether this call changed the state, which lets the callers refresh the adapter
         * and mark the title as selected only once.
         */
        public boolean setTouched()
        {
            if(touched)
            {
                return false;
            }

            touched = true;
            return true;
        }

        /**
         * Only the closed spinner view is overridden here; dropdown rows come from ArrayAdapter's
         * own drop-down layout and always show the real titles.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // If the view is null inflate it
            if(convertView == null)
            {
                // Recycled views are reused as they are, which is why the colour is set on every
                // call below.
                convertView = mInflater.inflate(R.layout.default_spinner_item, parent, false);
            }

            TextView listItemText = (TextView) convertView.findViewById(android.R.id.text1);

            // save this color for later
            if(standardColor == null)
            {
                // Runs on the first call, while touched is still false, so the default colour is
                // saved before the grey hint colour replaces it.
                standardColor = listItemText.getTextColors();
            }

            if(!touched)
            {
                // The hint ignores position, so whatever title is selected stays hidden until the
                // first touch.
                listItemText.setText(getString(R.string.name_title));
                listItemText.setTextColor(getResources().getColor(R.color.gray_hint));
            }
            else
            {
                // After the first touch the selected title is shown with the saved default colour,
                // undoing the grey hint on a recycled view.
                listItemText.setText(getItem(position));
                listItemText.setTextColor(standardColor);
            }

            return convertView;
        }
    }
}
