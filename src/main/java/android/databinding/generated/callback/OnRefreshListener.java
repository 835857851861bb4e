package android.databinding.generated.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Adapts the swipe-to-refresh callback to a shared listener, tagging each call with the fixed
 * position it was built with so one listener can tell bindings apart.
 */
public final class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Listener listener;
    final int position;

    public interface Listener {
        void _internalCallbackOnRefresh(int i);
    }

    public OnRefreshListener(Listener listener, int i) {
        this.listener = listener;
        this.position = i;
    }

    @Override
    public void onRefresh() {
        this.listener._internalCallbackOnRefresh(this.position);
    }
}
