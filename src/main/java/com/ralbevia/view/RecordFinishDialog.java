/*
 * Shows a two-button choice and passes the tapped button to the listener as a number, together
 * with the dialog itself.
 */
package com.ralbevia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralbevia.R;

/**
 * Asked when a capture is finished: report it now (flag 0) or save it to the waiting list
 * (flag 1). The text view `tips` says what was captured.
 */
public class RecordFinishDialog extends Dialog {
    /**
     * Must not be null; both buttons call it without a check.
     */
    private final RecordDialogListener listener;

    public RecordFinishDialog(Context context, RecordDialogListener listener) {
        super(context, R.style.Dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_finish);
        // Back and taps outside do nothing, so the dialog only closes through one of the two
        // buttons.
        setCancelable(false);
        findViewById(R.id.report_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the listener runs with the dialog already closed.
                dismiss();
                listener.onPositiveClick(RecordFinishDialog.this, 0);
            }
        });
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onPositiveClick(RecordFinishDialog.this, 1);
            }
        });
    }

    public interface RecordDialogListener {
        void onPositiveClick(RecordFinishDialog dialog, int flag);
    }
}
