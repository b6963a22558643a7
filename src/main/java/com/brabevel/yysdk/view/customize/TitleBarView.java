/*
 * Builds a title bar from the view_title_bar layout, showing a title taken from the bat_title XML
 * attribute and a close button whose taps go to an AccountCallback's onFinish. Registering that
 * callback also makes the close button visible, and setCloseVisible can show or hide it
 * separately.
 */
package com.brabevel.yysdk.view.customize;

import app.listener.AccountCallback;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabevel.yysdk.R;

public class TitleBarView extends FrameLayout {
    private String title;
    private TextView titleText;
    private View closeButton;
    /**
     * Null until setCloseClickListener is called; until then taps on the close button are ignored.
     */
    private AccountCallback closeClickListener;


    public TitleBarView(Context context) {
        // Delegates so that both constructors read the attributes and inflate the layout.
        this(context, null);
    }

    public void setCloseClickListener(AccountCallback listener) {
        closeClickListener = listener;
        closeButton.setVisibility(VISIBLE);
    }

    public void setText(String s) {
        titleText.setText(s);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        // The attribute array is recycled right after reading; if bat_title is absent, title stays
        // null and the title text is left empty.
        if (typedArray != null) {
            title = typedArray.getString(R.styleable.TitleBarView_bat_title);
            typedArray.recycle();
        }

        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated into this FrameLayout itself, so the findViewById calls below
        // search its new children.
        TitleBarView.inflate(context, R.layout.view_title_bar, this);
        titleText = findViewById(R.id.tv_title);
        closeButton = findViewById(R.id.iv_close);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onFinish();
                }
            }
        });

        titleText.setText(title);
    }

    /**
     * Takes a string resource id, unlike the overload above, which takes the text itself.
     */
    public void setText(int res) {
        titleText.setText(res);
    }

    public void setCloseVisible(boolean isVisible) {
        closeButton.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
