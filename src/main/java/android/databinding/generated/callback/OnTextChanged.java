package android.databinding.generated.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Forwards text changes to the shared listener, prepending the fixed position so one listener can
 * serve many bindings; the three int arguments pass through unchanged and in order.
 */
public final class OnTextChanged implements TextViewBindingAdapter.OnTextChanged {
    final Listener listener;
    final int position;

    public interface Listener {
        void _internalCallbackOnTextChanged(int i, CharSequence charSequence, int i2, int i3, int i4);
    }

    public OnTextChanged(Listener listener, int i) {
        this.listener = listener;
        this.position = i;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.listener._internalCallbackOnTextChanged(this.position, charSequence, i, i2, i3);
    }
}
