/*
 * A Button that hands itself to CommonUtils.setStatusBarColor only when it is inflated through the
 * two-argument XML constructor; the other constructors build an ordinary Button.
 */
package com.ralbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.ralbevia.util.CommonUtils;

public class CustomCommonButton extends Button {

    public CustomCommonButton(Context context) {
        super(context);
    }


    public CustomCommonButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        CommonUtils.setStatusBarColor(CustomCommonButton.this);
    }

    public CustomCommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
