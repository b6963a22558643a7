/*
 * Inflates an agreement row and forwards its two link taps and each checkbox change to one
 * optional listener. While no listener is set, every event is dropped. isAgreed and setCheck read
 * and write the same checkbox the callbacks watch.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.brabevel.yysdk.R;

public class AgreementView extends FrameLayout {
    public PayRadioButton checkBox;
    public AgreementListener listener;

    public AgreementView(Context context) {
        this(context, null);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_argeement, this);
        checkBox = findViewById(R.id.check_agreement);
        findViewById(R.id.tv_login_user_agreement).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserAgreementClick();
                }
            }
        });

        findViewById(R.id.tv_login_privacy_policy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrivacyPolicyClick();
                }
            }
        });

        // As a CompoundButton listener this also fires when setCheck changes the state. A call
        // that leaves the state unchanged does not fire it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onAgreementChecked(isChecked);
                }
            }
        });

    }

    public boolean isAgreed() {
        return checkBox.isChecked();
    }

    public void setCheck(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    public void setOnAgreementClickListener(AgreementListener listener) {
        this.listener = listener;
    }

    public interface AgreementListener {
        void onUserAgreementClick();
        void onPrivacyPolicyClick();
        void onAgreementChecked(boolean checked);
    }
}
