/*
 * Turns a SwipeRefreshLayout pull-to-refresh into a call on one shared Listener. Each call carries
 * the fixed position given at construction, so the listener can tell which binding fired.
 */
package android.databinding.generated.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Listener listener;
    final int position;

    public interface Listener {
        void _internalCallbackOnRefresh(int position);
    }

    public OnRefreshListener(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onRefresh() {
        this.listener._internalCallbackOnRefresh(this.position);
    }
}
