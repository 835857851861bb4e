/*
 * Builds alert dialogs inside a support DialogFragment: a message, an optional title, up to three
 * buttons, a selectable item list or an inflated custom layout. Texts and the layout id travel in
 * the arguments Bundle. Click listeners, the dismiss listener and the error flag live in instance
 * fields, which is why the fragment is retained across configuration changes. The newInstance
 * overloads resolve resource ids and chain down to a few builders that fill the Bundle.
 * onCreateDialog reads the Bundle back to assemble an AlertDialog, and onDismiss passes dismissal
 * on to an optional listener.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.ralriren.RalriRenAndroid.R;

/**
 * DialogFragment-backed alerts.
 */
public class JBAlert extends DialogFragment {

    /**
     * Bundle keys that the factories write and onCreateDialog reads. Keys other than MESSAGE are
     * written only when a value was supplied, and their presence decides which parts the dialog
     * gets.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String POSITIVE_TEXT = "positive_text";
    private static final String NEGATIVE_TEXT = "negative_text";
    private static final String NEUTRAL_TEXT = "neutral_text";
    private static final String LIST_ITEMS= "list_items";
    private static final String CUSTOM_VIEW = "custom_view";
    /**
     * A null listener means the matching button just closes the dialog with no callback.
     */
    private OnClickListener positiveClickListener =null;
    private OnClickListener negativeClickListener = null;
    private OnClickListener neutralClickListener = null;
    private OnClickListener listCallback =null;
    /**
     * Set only through setIsError; when true, each onCreateDialog call reports the shown message.
     */
    private boolean mIsError;
    private String mAnalyticsPageName;
    /**
     * The message actually shown, kept so the error report matches it; it is not set when a custom
     * view hides the generic message.
     */
    private String mMessage;

    // ignores the IllegalStateException that super.show() may throw
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            //swallow
        }
    }

    public static JBAlert newInstance(Context context, int messageId) {
        return newInstance(context, context.getString(messageId));
    }

    public static JBAlert newInstance(Context context, String message) {
        return newInstance(context, null, message, null, null, null, null);
    }

    public static JBAlert newInstance(Context context, int titleId, int messageId) {
        return newInstance(
                context,
                context.getString(titleId),
                context.getString(messageId));
    }

    public static JBAlert newInstance(Context context, String title, String message) {
        return newInstance(context, title, message, null, null, null, null);
    }

    /**
     * A titleId, messageId or negativeTextId of 0 means absent: a 0 message becomes the generic
     * error text, and a 0 negativeTextId leaves out the negative button. positiveTextId has no
     * such check and is always resolved.
     */
    public static JBAlert newInstance(Context context, int titleId, int messageId,
                                      int positiveTextId, OnClickListener positiveCallback,
                                      int negativeTextId, OnClickListener negativeCallback) {
        return newInstance(
            context,
            titleId == 0 ? null : context.getString(titleId),
            messageId == 0 ? null : context.getString(messageId),
            context.getString(positiveTextId),
            positiveCallback,
            negativeTextId == 0 ? null : context.getString(negativeTextId),
            negativeCallback);
    }

    public static JBAlert newInstance(
            Context context,
            String title,
            String message,
            String positiveText,
            DialogInterface.OnClickListener positiveCallback,
            String negativeText,
            DialogInterface.OnClickListener negativeCallback) {

        return newInstance(context, title, message, positiveText, positiveCallback,
                negativeText, negativeCallback, null, null);
    }
    
    /**
     * Every message-style overload ends here. An empty or null message is replaced by
     * R.string.generic_error_message, so MESSAGE is always in the Bundle; for example,
     * newInstance(ctx, "") shows the generic text.
     */
    public static JBAlert newInstance(
            Context context,
            String title,
            String message,
            String positiveText,
            DialogInterface.OnClickListener positiveCallback,
            String negativeText,
            DialogInterface.OnClickListener negativeCallback,
            String neutralText,
            DialogInterface.OnClickListener neutralCallback) {

        JBAlert frag = new JBAlert();

        Bundle args = new Bundle();

        if (!TextUtils.isEmpty(title)) {
            args.putString(TITLE, title);
        }

        args.putString(MESSAGE,
                TextUtils.isEmpty(message) ? context.getString(R.string.generic_error_message)
                        : message);


        if (!TextUtils.isEmpty(positiveText)) {
            args.putString(POSITIVE_TEXT, positiveText);
        }

        if(positiveCallback != null) {
            frag.positiveClickListener = positiveCallback;
        }

        if (!TextUtils.isEmpty(negativeText)) {
            args.putString(NEGATIVE_TEXT, negativeText);
        }

        if(negativeCallback != null) {
            frag.negativeClickListener = negativeCallback;
        }
        
        if (!TextUtils.isEmpty(neutralText)) {
            args.putString(NEUTRAL_TEXT, neutralText);
        }

        if(neutralCallback != null) {
            frag.neutralClickListener = neutralCallback;
        }

        frag.setArguments(args);

        return frag;
    }

    /**
     * List-style alert. No MESSAGE key is stored, so onCreateDialog sets a null message and shows
     * the item list.
     */
    public static JBAlert newInstance(
            String title,
            CharSequence[] items,
            DialogInterface.OnClickListener listCallback) {

        JBAlert frag = new JBAlert();

        Bundle args = new Bundle();

        if (!TextUtils.isEmpty(title)) {
            args.putString(TITLE, title);
        }
        // Tapping an item calls listCallback with that item's index as which.
        args.putCharSequenceArray(LIST_ITEMS, items);

        frag.listCallback= listCallback;

        frag.setArguments(args);
        return frag;
    }
    /**
     * Like the list overload above, plus buttons. onCreateDialog checks LIST_ITEMS before
     * POSITIVE_TEXT, so the positive text here is never added, while the negative button is.
     */
    public static JBAlert newInstance(
            String title,
            CharSequence[] items,
            DialogInterface.OnClickListener listCallback,
            String positiveText,
            DialogInterface.OnClickListener positiveCallback,
            String negativeText,
            DialogInterface.OnClickListener negativeCallback
            ) {

        JBAlert frag = new JBAlert();

        Bundle args = new Bundle();

        if (!TextUtils.isEmpty(title)) {
            args.putString(TITLE, title);
        }

        args.putCharSequenceArray(LIST_ITEMS, items);

        frag.listCallback= listCallback;

        if (!TextUtils.isEmpty(positiveText)) {
            args.putString(POSITIVE_TEXT, positiveText);
        }

        if(positiveCallback != null) {
            frag.positiveClickListener = positiveCallback;
        }

        if (!TextUtils.isEmpty(negativeText)) {
            args.putString(NEGATIVE_TEXT, negativeText);
        }

        if(negativeCallback != null) {
            frag.negativeClickListener = negativeCallback;
        }

        frag.setArguments(args);
        return frag;
    }

   /**
    * Returns this so it can be chained, as in newInstance(ctx, msg).setIsError(true,
    * page).show(...). Call it before the dialog is built, since onCreateDialog reads the flag.
    */
   public JBAlert setIsError(boolean isErrorDialog, String analyticsPageName) {
         mIsError = isErrorDialog;
         mAnalyticsPageName = analyticsPageName;
         return this;
    }

    /**
     * Resolves every id with getString, so titleId, positiveTextId and negativeTextId must name
     * real strings. A null messageString becomes the generic message, which onCreateDialog then
     * hides because a custom view is present.
     */
    public static JBAlert newCustomViewInstance(
            Context context,
            int titleId,
            String messageString,
            int customViewId,
            int positiveTextId,
            OnClickListener positiveCallback,
            int negativeTextId,
            OnClickListener negativeCallback) {

        JBAlert frag = newInstance(
                            context,
                            context.getString(titleId),
                            messageString,
                            context.getString(positiveTextId),
                            positiveCallback,
                            context.getString(negativeTextId),
                            negativeCallback);

        // getArguments returns the Bundle that newInstance already set, so the layout id joins the
        // same arguments.
        frag.getArguments().putInt(CUSTOM_VIEW, customViewId);

        return frag;
    }

    private OnDismissListener dismissListener;

    /**
     * Sets a listener that is notified when the alert is dismissed.
     */
    public void setDismissListener(OnDismissListener listener) {
        // Only one listener is kept: a second call replaces the first, and null removes it.
        dismissListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across a configuration change, as its listeners and error flag are not saved state.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // with a custom view, the generic error message is not shown
        if (args.containsKey(CUSTOM_VIEW)) {
            // Only a caller-supplied message is shown next to the custom view. The generic text is
            // detected by string comparison, so a caller who passes that exact text also gets no
            // message.
            if (!args.getString(MESSAGE).equals(getString(R.string.generic_error_message))) {
                mMessage = args.getString(MESSAGE);
                builder.setMessage(mMessage);
            }
            builder.setView(LayoutInflater.from(getActivity()).inflate(args.getInt(CUSTOM_VIEW), null));
        } else {
            mMessage = args.getString(MESSAGE);
            builder.setMessage(mMessage);
        }

        if (args.containsKey(TITLE)) {
            builder.setTitle(args.getString(TITLE));
        }

        // A list takes the place of the positive button: with LIST_ITEMS present, no positive or
        // OK button is added, though negative and neutral ones still are.
        if (args.containsKey(LIST_ITEMS)) {
            builder.setItems(args.getCharSequenceArray(LIST_ITEMS),listCallback);

        }else if (args.containsKey(POSITIVE_TEXT)) {
            builder.setPositiveButton(
                    args.getString(POSITIVE_TEXT),
                    positiveClickListener);
        } else {
            // Without a positive text, every non-list alert still gets an OK button, so it can
            // always be closed.
            builder.setPositiveButton(
                    R.string.OK,
                    new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
        }

        if (args.containsKey(NEGATIVE_TEXT)) {
            builder.setNegativeButton(args.getString(NEGATIVE_TEXT), negativeClickListener);
        }

        if (args.containsKey(NEUTRAL_TEXT)) {
            builder.setNeutralButton(args.getString(NEUTRAL_TEXT), neutralClickListener);
        }

        Dialog dialog;
        dialog = builder.create();
        // Runs on each dialog build, so a retained fragment whose dialog is rebuilt after rotation
        // reports again.
        if (mIsError) {
            ZenriRelManager.INSTANCE.trackErrorDialog(getActivity(), mAnalyticsPageName, mMessage);
        }

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's listener is notified only after the fragment's own dismiss handling.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
