package com.beltetia.thaiexhibition.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * The on/off switch of the More screen; a tap toggles it.
 */
public class MySwitch extends CompoundButton {

	public MySwitch(Context context, AttributeSet attrs) {
		// The two-argument constructor lets a layout inflate this view.
		super(context, attrs);
	}
}
