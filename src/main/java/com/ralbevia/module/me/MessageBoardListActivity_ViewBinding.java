/*
 * Butter Knife binding that fills the activity's recycler view field from the layout and clears it
 * again on unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set before it runs.
 */
package com.ralbevia.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralbevia.R;

public class MessageBoardListActivity_ViewBinding implements Unbinder {
    private MessageBoardListActivity target;

    @UiThread
    public MessageBoardListActivity_ViewBinding(MessageBoardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageBoardListActivity_ViewBinding(MessageBoardListActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted field name is used
        // in that error message.
        target.messageBoardRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'messageBoardRecyclerview'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageBoardListActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageBoardRecyclerview = null;
    }
}
