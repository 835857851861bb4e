package com.ralriren.RalriRenAndroid.utilities;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.tellelio.detools.utils.AndroidUtils;

public class AccessibilityUtils {

    /**
     * Delegate that swallows accessibility-focus events so the host view never announces itself
     * when focused; every other event type goes through the default handling.
     */
    private static final View.AccessibilityDelegate sNoFocusAccessibilityDelegate = new View.AccessibilityDelegate() {
        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            return event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED ?
                    false : super.dispatchPopulateAccessibilityEvent(host, event);
        }
    };

    /**
     * Convenience method for announcing text for accessibility purposes.
     *
     * @param view           view from which text is being announced
     * @param announcementId resource id for text to announce
     */
    public static void announceForAccessibility(View view, int announcementId) {
        AccessibilityUtils.announceForAccessibility(view, view.getContext().getString(announcementId));
    }

    /**
     * Convenience method for announcing text for accessibility purposes.
     *
     * @param view         view from which text is being announced
     * @param announcement text to announce
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void announceForAccessibility(View view, CharSequence announcement) {
        if (AndroidUtils.hasJellyBean()) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            ViewParent viewParent = view.getParent();

            // An announcement is only sent while accessibility is enabled and the view is
            // attached; a detached view has no parent to route the event through.
            if (accessibilityManager.isEnabled() && viewParent != null) {
                AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);

                // Initializing from the view first fills in its source and class info, then the
                // announcement text is added on top.
                view.onInitializeAccessibilityEvent(event);
                event.getText().add(announcement);
                // Cleared so services read the added text rather than the view's own content
                // description.
                event.setContentDescription(null);

                viewParent.requestSendAccessibilityEvent(view, event);
            }
        }
    }

    /**
     * true installs the no-focus delegate; false removes any delegate, including one set
     * elsewhere.
     */
    public static void setFocusableForAccessibilityEnabled(View view, boolean toggle) {
        view.setAccessibilityDelegate(toggle ? sNoFocusAccessibilityDelegate : null);
    }
}
