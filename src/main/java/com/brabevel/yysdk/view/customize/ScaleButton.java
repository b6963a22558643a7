/*
 * Ties a button's enabled state to a set of InputEditView fields. Each added input gets a text
 * watcher that re-runs the check, and a visibility change re-runs it too, so switching layouts
 * re-evaluates the button without any typing. The check disables the button if any shown input is
 * empty. Pressing scales the view to 95 percent, and releasing restores full size.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Button that shrinks while pressed. It is enabled only while every added input that is shown has
 * text; inputs of a hidden layout do not count.
 */
public class ScaleButton extends Button {
    private final List<InputEditView> inputs = new ArrayList<>();

    public ScaleButton(Context context) {
        super(context);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addInput(InputEditView input) {
        // Adding the same input twice is ignored, so it never gets two watchers; the check below
        // still runs either way.
        if (!inputs.contains(input)) {
            inputs.add(input);
            input.getEtInput().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateEnabled();
                }
            });
        }
        updateEnabled();
    }

    private void updateEnabled() {
        boolean enabled = true;
        for (InputEditView input : inputs) {
            // Example: a shown empty input and a hidden empty one disable the button because of
            // the first; if only hidden inputs are empty, the button stays enabled.
            if (input.isShown() && input.getText().length() == 0) {
                enabled = false;
            }
        }
        setEnabled(enabled);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Also runs on attach and when a parent layout is switched in, so a newly shown mode is
        // checked before any typing. A button without inputs keeps its own enabled state.
        if (!inputs.isEmpty()) {
            updateEnabled();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? 0.95f : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
