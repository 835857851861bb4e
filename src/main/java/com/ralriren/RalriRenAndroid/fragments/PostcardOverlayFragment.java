package com.ralriren.RalriRenAndroid.fragments;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralriren.RalriRenAndroid.activities.PostcardEditActivity;
import com.ralriren.RalriRenAndroid.controls.OverlayPosition;
import com.ralriren.RalriRenAndroid.controls.PostcardOverlayView;
import com.ralriren.RalriRenAndroid.data.events.PostcardEvents;

import de.greenrobot.event.EventBus;

/**
 * One page of the postcard editor: an overlay over the photo that the user moves, scales and
 * rotates. Its position goes to the editor, which hands it to every page; the overlay color comes
 * from the editor's sticky {@link PostcardEvents.SetColorEvent}.
 */
public abstract class PostcardOverlayFragment extends BaseFragment implements PostcardOverlayView.OnOverlayPositionChange {
    protected static final String ARG_IMAGE = "image";
    protected static final String ARG_CONTENT_DESCRIPTION = "contentDescription";

    private PostcardOverlayView mOverlayView;
    private OverlayPosition mPosition;

    /** The overlay view of this page, its image loading started through the editor. */
    protected abstract PostcardOverlayView createOverlayView(PostcardEditActivity editor);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mOverlayView = createOverlayView((PostcardEditActivity) getActivity());
        mOverlayView.setContentDescription(getString(getArguments().getInt(ARG_CONTENT_DESCRIPTION)));
        mOverlayView.setOnOverlayPositionChangeHandler(this);
        if (mPosition != null) {
            mOverlayView.setPosition(mPosition);
        }
        EventBus.getDefault().registerSticky(this);
        return mOverlayView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mOverlayView = null;
        super.onDestroyView();
    }

    public void onEventMainThread(PostcardEvents.SetColorEvent event) {
        if (mOverlayView != null) {
            mOverlayView.setColor(event.color);
        }
    }

    /** Moves the overlay to the position shared by all pages; null leaves it where it is. */
    public void updatePosition(OverlayPosition position) {
        if (position == null) {
            return;
        }
        mPosition = position;
        if (mOverlayView != null) {
            mOverlayView.setPosition(position);
        }
    }

    @Override
    public void positionOverlayChanged(OverlayPosition overlayPosition) {
        mPosition = overlayPosition;
        ((PostcardEditActivity) getActivity()).setCurrentOverlayPosition(overlayPosition);
    }

    @Override
    public Point screenSize() {
        View content = getActivity().findViewById(android.R.id.content);
        return new Point(content.getWidth(), content.getHeight());
    }
}
