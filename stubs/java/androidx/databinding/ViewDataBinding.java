/*
 * Stands in for androidx.databinding's ViewDataBinding (the data binding runtime is not served):
 * the base of a layout's binding. It holds the layout's root; setting a variable asks for a
 * rebind, which runs on the next turn of the UI thread or at once through executePendingBindings.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private boolean mPendingRebind;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** Sets the variable of that BR id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Writes the variables into the views. */
    protected abstract void executeBindings();

    public void executePendingBindings() {
        mPendingRebind = false;
        executeBindings();
    }

    protected void requestRebind() {
        if (mPendingRebind) return;
        mPendingRebind = true;
        mRoot.post(() -> {
            if (mPendingRebind) executePendingBindings();
        });
    }
}
