/*
 * Butter Knife binding for the score screen: it assigns the required list view to the activity's
 * field and sets it to null when unbind is called. The one-argument constructor searches the
 * window's decor view, so the content view must be set first.
 */
package com.ralbevia.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevia.R;

public class MyScoreActivity_ViewBinding implements Unbinder {
    private MyScoreActivity target;

    @UiThread
    public MyScoreActivity_ViewBinding(MyScoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyScoreActivity_ViewBinding(MyScoreActivity target, View source) {
        this.target = target;

        // Looked up as a plain RecyclerView to match the field's declared type; a missing view
        // throws.
        target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'messageRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyScoreActivity target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageRecyclerView = null;
    }
}
