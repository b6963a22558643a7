/*
 * Overrides toggle so that a tap flips the checked state both ways, whereas a plain RadioButton
 * ignores taps once it is checked.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton that a second tap unchecks, so it also serves as the agreement check box.
 */
public class PayRadioButton extends RadioButton {

    public PayRadioButton(Context context) {
        super(context);
    }

    public PayRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
