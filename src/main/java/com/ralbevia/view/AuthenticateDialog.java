/*
 * Shows the authenticate layout as a dialog that closes through a tap on that layout. The tap
 * dismisses the dialog and then hands the dialog and its type to the listener. Touches outside the
 * dialog do not cancel it.
 */
package com.ralbevia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralbevia.R;

public class AuthenticateDialog extends Dialog {
    private FrameLayout authenticateLayout;
    protected AuthenticateDialogListener listener;
    /**
     * Passed back unchanged on click; nothing in this class changes it from 0.
     */
    int type = 0;

    private AuthenticateDialog dialog;
    private Window window;

    public interface AuthenticateDialogListener {
        void onPositiveClick(AuthenticateDialog dialog, int type);
    }

    public AuthenticateDialog(final Context context, int theme) {
        super(context, theme);
        // Dialog 底部弹出动画设置
        if (theme == R.style.PopupDialog) {//检查是否为PopupDialog
            window = this.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = R.style.DialogWindowBottomPopupAnim;//使用底部弹出的窗口动画
            window.setAttributes(lp);
        }
    }

    /**
     * Uses the plain Dialog style, so the popup animation branch is skipped. A null listener makes
     * the tap throw after the dismiss.
     */
    public AuthenticateDialog(Context context, AuthenticateDialogListener listener) {
        this(context, R.style.Dialog);
        this.listener = listener;
    }

    /**
     * 创建dialog,并初始化UI
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a reference to the dialog for the anonymous click listener, where "this" means the
        // listener itself.
        dialog = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_authenticate);
        authenticateLayout = findViewById(R.id.authenticate_layout);
        authenticateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismisses before the callback runs, so the listener receives a dialog that is
                // already closed.
                dismiss();
                listener.onPositiveClick(dialog, type);
            }
        });
        setCanceledOnTouchOutside(false);
    }
}
