/*
 * Builds a bottom sheet in three calls: builder creates the dialog and an empty vertical list,
 * addSheetItem appends rows, and show adds the cancel row and displays the sheet. Calls must come
 * in that order, because addSheetItem and show use the list that builder makes.
 */
package com.ralbevia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbevia.R;

/**
 * A sheet of choices at the bottom of the screen, with 取消 at the end. An item's listener gets
 * its index in the order the items were added, from 0.
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout sheet;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context, R.style.PopupDialog);
        // The sheet fills the width, and its height fits the rows.
        dialog.setContentView(sheet, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogWindowBottomPopupAnim);
        }
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The index is read before the row is added, so the first item gets 0 and the second 1.
        // The cancel row is added later and never shifts them.
        final int which = sheet.getChildCount();
        sheet.addView(item(text, Color.parseColor(color.color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener is told, and it closes even when no
                // listener was given.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        }));
        return this;
    }

    public void show() {
        // The cancel row is added last, so it sits under every item.
        sheet.addView(item("取消", Color.BLACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.show();
    }

    private TextView item(String text, int color, View.OnClickListener onClick) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(color);
        item.setGravity(Gravity.CENTER);
        // 14dp of padding in pixels, for example 42 px at density 3.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(onClick);
        return item;
    }

    public enum SheetItemColor {
        /**
         * The hex string is parsed with Color.parseColor when a row is added.
         */
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
