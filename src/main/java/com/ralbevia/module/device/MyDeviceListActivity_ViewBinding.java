package com.ralbevia.module.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbevia.R;

/**
 * Binds MyDeviceListActivity's recyclerView field by id and routes clicks on the add view to its
 * add method through a debouncing listener. unbind clears the field and the listener and drops the
 * target; calling it a second time throws.
 */
public class MyDeviceListActivity_ViewBinding implements Unbinder {
    private MyDeviceListActivity target;

    private View addView;

    @UiThread
    public MyDeviceListActivity_ViewBinding(MyDeviceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDeviceListActivity_ViewBinding(final MyDeviceListActivity target, View source) {
        this.target = target;

        // Throws when the id is missing or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        addView = Utils.findRequiredView(source, R.id.add, "method 'add'");
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDeviceListActivity target = this.target;
        // The target is nulled first, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        addView.setOnClickListener(null);
        addView = null;
    }
}
