/*
 * Forwards each text change from the TextViewBindingAdapter hook to the Listener without altering
 * it, but with the fixed position from construction put first. This lets one listener serve
 * several bound views and tell them apart.
 */
package android.databinding.generated.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class OnTextChanged implements TextViewBindingAdapter.OnTextChanged {
    final Listener listener;
    final int position;

    public interface Listener {
        void _internalCallbackOnTextChanged(int position, CharSequence text, int start, int before, int count);
    }

    public OnTextChanged(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.listener._internalCallbackOnTextChanged(this.position, text, start, before, count);
    }
}
