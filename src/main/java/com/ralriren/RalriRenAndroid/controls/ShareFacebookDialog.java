/*
 * Lets the user edit a prefilled message and post it as a status update through the active
 * Facebook session. Tapping post swaps the button for a progress bar and sends the request
 * asynchronously. When the request completes, the dialog either closes with a success toast, or
 * restores the button and shows an error alert. If the fragment no longer has an activity at that
 * point, the dialog only dismisses itself.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;

public class ShareFacebookDialog extends DialogFragment {

    /**
     * This is the argument key for the initial message. Arguments must be set before the view is
     * created, because onCreateView reads them without a null check.
     */
    public static final String BUNDLE_SHARE_MESSAGE = "com.ralriren.RalriRenAndroid:facebookShareMessage";
    private static final String TAG = ShareFacebookDialog.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.share_facebook_dialog, container);

        final View progressBar = root.findViewById(R.id.progress_bar);
        final EditText editText = (EditText) root.findViewById(R.id.post_message);
        // A missing message leaves the field empty.
        editText.setText(getArguments().getString(BUNDLE_SHARE_MESSAGE));

        final DINCompButton postButton = (DINCompButton) root.findViewById(R.id.post_button);

        postButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is hidden while the request runs, so only one post is sent. INVISIBLE
                // keeps its space, so the layout does not shift.
                progressBar.setVisibility(View.VISIBLE);
                postButton.setVisibility(View.INVISIBLE);
                // The text is read at tap time, so any edits the user made are posted.
                String message = editText.getText().toString();
                Request request = Request.newStatusUpdateRequest(Session.getActiveSession(), message, new Request.Callback() {

                    @Override
                    public void onCompleted(Response response) {
                        // The callback can arrive after the fragment has left its activity.
                        // Showing a toast or an alert then would fail, so the dialog is only
                        // dismissed, while it still has a fragment manager.
                        if (getActivity() != null) {
                            if (response.getError() == null) {
                                // post has been successful so close this dialog fragment, even
                                // after the activity saved its state
                                dismissAllowingStateLoss();
                                Toast.makeText(getActivity(), getString(R.string.share_itinerary_facebook_success), Toast.LENGTH_SHORT).show();
                            } else {
                                // report the error
                                progressBar.setVisibility(View.INVISIBLE);
                                // The button comes back so the user can try again with the same
                                // text.
                                postButton.setVisibility(View.VISIBLE);
                                Log.e(TAG, "Unable to post facebook message: " + response.getError().toString());
                                JBAlert.newInstance(getActivity(), R.string.share_itinerary_facebook_failure)
                                .setIsError(true, "facebook_share").show(getFragmentManager(), "error");
                            }
                        } else {
                            // Activity is destroyed. Work is done in background. Don't do follow-up work.
                            if (getFragmentManager() != null) {
                                dismissAllowingStateLoss();
                            }
                        }
                    }
                });
                // The request runs in the background and returns at once. The dialog stays open
                // with the progress bar until onCompleted runs.
                request.executeAsync();
            }
        });

        // The title is set on the fragment's dialog, which already exists by the time the view is
        // created.
        getDialog().setTitle(getString(R.string.share_itinerary_facebook_header));

        return root;
    }
}
