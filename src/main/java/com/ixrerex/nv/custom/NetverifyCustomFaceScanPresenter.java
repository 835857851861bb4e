/*
 * Connects face liveness capture to the custom scan interface. The constructor installs a
 * LivenessPresenter as the face presenter and an InternalScanCallbacks object; the callbacks send
 * face events (cancel, finish, error, rotation) to scanViewInterface, always tagged with
 * ScanSide.FACE. Flash, shutter, picture and extraction calls go to fallbackScanPresenter, which
 * exists only after startFallback has run while fallbackAvailable is true and a scan view is set;
 * until then they return false or do nothing. fallbackAvailable is only set by internalError, so
 * fallback is reachable only after the face flow has reported an internal error.
 */
package com.ixrerex.nv.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;

import com.ixrerex.commons.utils.ScreenUtil;
import com.ixrerex.core.data.document.ScanSide;
import com.ixrerex.face.custom.FaceCustomResult;
import com.ixrerex.face.custom.FaceCustomScanPresenter;
import com.ixrerex.face.view.interactors.ZoomView;
import com.ixrerex.nv.R;
import com.ixrerex.nv.liveness.presentation.LivenessPresenter;
import com.ixrerex.sdk.consent.UserConsent;
import com.ixrerex.sdk.models.CredentialsModel;
import com.ixrerex.sdk.provider.ConsentProvider;

public final class NetverifyCustomFaceScanPresenter extends FaceCustomScanPresenter implements NetverifyCustomScanPresenter {
    public NetverifyCustomSDKController.InternalController sdkController;
    public NetverifyCustomIDScanPresenter fallbackScanPresenter;
    public NetverifyCustomScanInterface scanViewInterface;
    public NetverifyCustomScanView netverifyCustomScanView;
    /**
     * Only internalError sets this to true. Together with a non-null scan view, it gates both
     * isFallbackAvailable and startFallback.
     */
    public boolean fallbackAvailable = false;

    public NetverifyCustomFaceScanPresenter(NetverifyCustomSDKController.InternalController controller,
                                     NetverifyCustomScanView scanView,
                                     NetverifyCustomScanInterface scanInterface) {
        super();
        sdkController = controller;
        scanViewInterface = scanInterface;
        netverifyCustomScanView = scanView;

        // Both inherited fields are assigned before activateCustomPresenter runs, so the liveness
        // presenter and the callbacks already exist when it is called.
        presenter = new LivenessPresenter();
        internalScanPresenter = new InternalScanCallbacks();
        activateCustomPresenter();
    }

    @Override
    public NetverifyScanMode getScanMode() {
        return NetverifyScanMode.FACE;
    }

    @Override
    public boolean isFallbackAvailable() {
        // Same condition as startFallback uses, so true here means a following startFallback call
        // will create the fallback presenter.
        return fallbackAvailable && netverifyCustomScanView != null;
    }

    @Override
    public boolean hasFlash() {
        // Without a fallback presenter there is no camera control on the face path, so this
        // reports no flash.
        if (fallbackScanPresenter != null) {
            return fallbackScanPresenter.hasFlash();
        }
        return false;
    }

    @Override
    public boolean isFlashOn() {
        if (fallbackScanPresenter != null) {
            return fallbackScanPresenter.isFlashOn();
        }
        return false;
    }

    @Override
    public boolean hasMultipleCameras() {
        // The face path reports one camera and is always front facing, so switchCamera has nothing
        // to do.
        return false;
    }

    @Override
    public void confirmScan() {

    }

    @Override
    public boolean showShutterButton() {
        if (fallbackScanPresenter != null) {
            return fallbackScanPresenter.showShutterButton();
        }
        return false;
    }

    @Override
    public String getHelpText() {
        return null;
    }

    @Override
    public void takePicture() {
        if (fallbackScanPresenter != null) {
            fallbackScanPresenter.takePicture();
        }
    }

    @Override
    public void getHelpAnimation(NetverifyCustomAnimationView animationView) {

    }

    @Override
    public boolean hasHelpAnimation() {
        return false;
    }

    @Override
    public void destroy() {
        // Superclass cleanup runs first; the controller is told about the destroyed part only
        // after that.
        super.destroy();
        sdkController.partDestroyed();
    }

    @Override
    public void startFallback() {
        if (fallbackAvailable && netverifyCustomScanView != null) {
            // A second call creates a new fallback presenter and overwrites the reference to the
            // earlier one.
            fallbackScanPresenter = new NetverifyCustomIDScanPresenter(sdkController, netverifyCustomScanView, null, scanViewInterface);
        }
    }

    @Override
    public void toggleFlash() {
        if (fallbackScanPresenter != null) {
            fallbackScanPresenter.toggleFlash();
        }
    }

    @Override
    public void switchCamera() {


    }

    @Override
    public boolean isCameraFrontFacing() {
        return true;
    }

    @Override
    public void pauseExtraction() {
        if (fallbackScanPresenter != null) {
            fallbackScanPresenter.pauseExtraction();
        }
    }

    @Override
    public void resumeExtraction() {
        if (fallbackScanPresenter != null) {
            fallbackScanPresenter.resumeExtraction();
        }
    }

    /**
     * Asks the face presenter to retry its pending upload
     */

    public void retry() {
        // presenter is set in the constructor, so this check only matters if the inherited field
        // is cleared elsewhere.
        if (presenter != null) {
            presenter.retry();
        }
    }

    /**
     * Receives events from the face presenter and forwards them to scanViewInterface or
     * sdkController. Context, activity and credentials come from the controller.
     */
    public class InternalScanCallbacks extends FaceCustomScanPresenter.InternalScanPresenter
            implements ZoomView, FaceCustomResult {

        @Override
        public CredentialsModel getCredentialsModel() {
            return sdkController.getCredentialsModel();
        }

        @Override
        public Context getContext() {
            return sdkController.getContext();
        }

        @Override
        public Rect getCancelButtonLocation() {
            // A single TypedValue is reused for all four attributes, so each resolveAttribute call
            // overwrites the previous result before it is read. Each dimension is converted to px
            // with the display metrics and then to dp. The right and bottom edges are offsets from
            // left and top. For example, left 16dp and width 48dp give right = 64.
            Rect resultRect = new Rect();
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getContext().getTheme();

            theme.resolveAttribute(R.attr.zoom_close_button_top, typedValue, true);
            float value = typedValue.getDimension(getContext().getResources().getDisplayMetrics());

            resultRect.top = ScreenUtil.pxToDp(getContext(), value);

            theme.resolveAttribute(R.attr.zoom_close_button_left, typedValue, true);
            value = typedValue.getDimension(getContext().getResources().getDisplayMetrics());

            resultRect.left  = ScreenUtil.pxToDp(getContext(), value);

            theme.resolveAttribute(R.attr.zoom_close_button_width, typedValue, true);
            value = typedValue.getDimension(getContext().getResources().getDisplayMetrics());

            resultRect.right = resultRect.left + ScreenUtil.pxToDp(getContext(), value);

            theme.resolveAttribute(R.attr.zoom_close_button_height, typedValue, true);
            value = typedValue.getDimension(getContext().getResources().getDisplayMetrics());

            resultRect.bottom = resultRect.top + ScreenUtil.pxToDp(getContext(), value);

            return resultRect;
        }

        @Override
        public Activity getActivity() {
            return sdkController.getActivity();
        }

        @Override
        public void consentClicked(ConsentProvider consentProvider) {
            // Opening the consent link also cancels the face part, with a generic error as the
            // reason.
            UserConsent.openConsentUrl(getContext(), consentProvider);
            scanViewInterface.onNetverifyScanForPartCanceled(ScanSide.FACE,
                    NetverifyCancelReason.ERROR_GENERIC);
        }

        @Override
        public void internalError(int code) {
            // The flag is set before the cancel callback fires, so a listener that reacts by
            // calling isFallbackAvailable or startFallback already sees it as true.
            fallbackAvailable = true;
            scanViewInterface.onNetverifyScanForPartCanceled(ScanSide.FACE, NetverifyCancelReason.ERROR_GENERIC);
        }

        @Override
        public void onError(final Throwable throwable) {
            // The error is posted to the UI thread. It is dropped when there is no activity.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sdkController.onError(throwable);
                    }
                });

            }
        }

        @Override
        public void scanComplete(boolean canceled) {
            // canceled is passed through unchanged; finishing and canceling the part are reported
            // through different interface methods.
            scanViewInterface.onNetverifyScanForPartFinished(ScanSide.FACE, canceled);
        }

        @Override
        public void userCanceled() {
            scanViewInterface.onNetverifyScanForPartCanceled(ScanSide.FACE, NetverifyCancelReason.USER_CANCEL);
        }

        @Override
        public void userClickBack() {
            scanViewInterface.onNetverifyScanForPartCanceled(ScanSide.FACE, NetverifyCancelReason.USER_BACK);
        }

        @Override
        public void displayRotated() {
            // Posted to the UI thread so the landscape notice reaches the scan interface there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   scanViewInterface.onNetverifyFaceInLandscape();
                }
            });
        }

       }

}
