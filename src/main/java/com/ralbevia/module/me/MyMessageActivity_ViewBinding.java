/*
 * Butter Knife binding for the messages screen: it assigns the required recycler view to the
 * activity's field and sets it to null on unbind. The one-argument constructor looks the view up
 * under the window's decor view, so the layout must be in place first.
 */
package com.ralbevia.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralbevia.R;

public class MyMessageActivity_ViewBinding implements Unbinder {
    private MyMessageActivity target;

    @UiThread
    public MyMessageActivity_ViewBinding(MyMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
        this.target = target;

        // Throws when the id is absent or the view is not an XRecyclerView, naming the field in
        // the error.
        target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'messageRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessageActivity target = this.target;
        // A repeated unbind throws instead of passing silently, because target was already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageRecyclerView = null;
    }
}
