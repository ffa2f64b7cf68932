/*
 * Concrete binding that shows a title string in a label. setTitle stores the value, sets dirty bit
 * 1, notifies observers and requests a rebind. executeBindings later copies the stored title into
 * labelText. invalidateAll uses bit 2 instead, so both a new title and a full refresh reach the
 * same text update.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextRowBindingImpl extends TitleBindingBase  {

    public long mDirtyFlags = -1L;
    public TextRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, so mapBindings fills both slots, root and label, from the views'
        // binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private TextRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        // Both views lose their layout tags once mapped, and the root then carries this binding
        // instead.
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        // The flag is set under the lock because executeBindings reads and clears the flags in one
        // synchronized step.
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Observers of property 1 hear of the change before the rebind is scheduled.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Reading and clearing the flags together means a setTitle arriving during the update
            // sets a fresh bit and triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String title = this.mTitle;
        // Mask 3 covers bit 1 (title set) and bit 2 (invalidateAll). For example, flags of 2 after
        // the constructor still push the title, which stays null until setTitle runs.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.labelText, title);
        }

    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 alone marks a full refresh, and executeBindings treats it the same as a title
            // change.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is handled; a non-String value throws ClassCastException and any
        // other id returns false.
        if (1 == variableId) {
            this.setTitle((String)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
