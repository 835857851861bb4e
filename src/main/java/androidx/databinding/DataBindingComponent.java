package androidx.databinding;

/**
 * The component that Android's build tools write for each app, with a getter for each binding
 * adapter that is an instance method.
 */
public interface DataBindingComponent {
}
