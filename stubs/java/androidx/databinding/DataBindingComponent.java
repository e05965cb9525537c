/*
 * Stands in for androidx.databinding's DataBindingComponent (the data binding runtime is not
 * served): the holder of binding adapters passed to generated bindings; the app's have none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
