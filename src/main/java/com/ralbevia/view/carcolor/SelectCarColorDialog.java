/*
 * Shows a dialog with a grid of three car colour images and reports the tapped colour to a
 * listener. onCreate builds the image list and hands it to SelectCarColorAdapter. A tap dismisses
 * the dialog, then passes an English colour code and its Chinese label to the listener. The list
 * order (blue, yellow, green) must match the switch in the click handler, because the handler
 * picks the colour by grid position alone.
 */
package com.ralbevia.view.carcolor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ralbevia.R;
import com.ralbevia.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class SelectCarColorDialog extends Dialog {

	int type = 0;
	int nowPosition = -1;
	Context context;
	private SelectCarColorDialog dialog;
	
	private GridView carColorGridView;
	SelectCarColorAdapter adapter;
	
	private FrameLayout submitLayout;
	List<Integer> carColorList;
	
	private Window window = null;

	protected SelectCarColorDialogListener listener;

	public SelectCarColorDialog(Context context, SelectCarColorDialogListener listener) {
		// Only this constructor sets context and listener, which onCreate and the click handler
		// rely on.
		this(context, R.style.Dialog);
		this.context = context;
		this.listener = listener;
	}

	public SelectCarColorDialog(Context context, int theme) {
		super(context, theme);

		// The bottom popup animation is set only for the PopupDialog theme, so the listener
		// constructor, which passes R.style.Dialog, gets none.
		if (R.style.PopupDialog == theme) {
			window = this.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.windowAnimations = R.style.DialogWindowBottomPopupAnim;
			window.setAttributes(wl);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the anonymous click listener can pass this dialog to the callback.
		dialog = this;
		
		carColorList = new ArrayList<>();
		carColorList.add(R.drawable.blue);
		carColorList.add(R.drawable.yellow);
		carColorList.add(R.drawable.green);
		
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_select_car_color);
		
		// 设置窗口大小
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// For example, a screen width of 1080 gives a dialog width of 900 pixels.
		lp.width = (int) (BaseApplication.screenWidth / 1.2f);
		getWindow().setAttributes(lp);
		
		carColorGridView = findViewById(R.id.car_color_grid_view);
		adapter = new SelectCarColorAdapter(context, carColorList);
		carColorGridView.setAdapter(adapter);
		carColorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// These defaults are reported for any position the switch does not list.
				String code = "blue";
				String strCode = "蓝色";
				switch (position) {
					case 0:
						code = "blue";
						strCode = "蓝色";
						break;
					case 1:
						code = "yellow";
						strCode = "黄色";
						break;
					case 2:
						code = "green";
						strCode = "绿色";
						break;
				}
                // The dialog is dismissed before the callback, so the listener receives an already
                // closed dialog.
                dismiss();
                listener.onPositiveClick(dialog, code, strCode);
			}
		});
		// Touches outside the grid do not close the dialog, so a colour tap is the usual way it
		// ends.
		this.setCanceledOnTouchOutside(false);
	}


	/**
	 * Receives the dialog, the colour code and its display label.
	 */
	public interface SelectCarColorDialogListener {
		void onPositiveClick(SelectCarColorDialog dialog, String code, String strCode);
	}

}
