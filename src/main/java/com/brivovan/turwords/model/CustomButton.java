/*
 * A plain Button subclass with no behaviour of its own. Its three constructors forward to Button
 * so layouts can inflate it with or without attributes and a style.
 */
package com.brivovan.turwords.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The button of the game's dialogs, declared in layouts.
 */
public class CustomButton extends Button {

	public CustomButton(Context context) {
		super(context);
	}

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
