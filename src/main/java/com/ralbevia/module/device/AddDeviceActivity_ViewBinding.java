/*
 * Wires AddDeviceActivity's views from a root view. It fills the two EditText fields by id and
 * routes clicks on the delete view to showDeleteDialog. unbind reverses this: it clears the fields
 * and the listener and drops the target, and it can run only once.
 */
package com.ralbevia.module.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
    private AddDeviceActivity target;

    private View deleteView;

    @UiThread
    public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
        this.target = target;

        // A missing or wrongly typed view makes this throw, with the quoted description in the
        // message.
        target.editText = Utils.findRequiredViewAsType(source, R.id.device_id, "field 'editText'", EditText.class);
        target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'editTextPhone'", EditText.class);
        deleteView = Utils.findRequiredView(source, R.id.delete, "method 'showDeleteDialog'");
        // The debouncing listener ignores a click that follows another too quickly, which helps
        // keep the dialog from opening twice.
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDeleteDialog(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDeviceActivity target = this.target;
        // A second unbind throws, because the target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.editTextPhone = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
