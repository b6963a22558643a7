/*
 * Builds an input row from an inflated layout and sets it up, by the input_type attribute, in one
 * of four modes: plain text with a clear icon (0), an 11-character phone field with a get-code
 * button (1), a password field with a show/hide eye (2), or a field with a rotating drop-down
 * arrow (3). The focus listener and the text watcher share clearIconEnabled, so the clear icon
 * only scales in or out while the field has focus. The owner plugs in behaviour through the
 * setters. The get-code click only calls the owner back, and the 60-second countdown runs only
 * when startCountDown is called.
 */
package com.brabevel.yysdk.view.customize;

import app.listener.AccountCallback;
import app.listener.ActionListener;
import app.util.DpUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brabevel.yysdk.R;

public class InputEditView extends FrameLayout {
    // 是否可以获取验证码
    private boolean canGetCode = true;
    /**
     * Null until the first startCountDown; each start that passes the guard replaces it with a new
     * 60-second timer.
     */
    private CountDownTimer countDownTimer;
    // 可隐藏的控件的动画时长
    private long animationDuration = 200;

    /**
     * Called from the text watcher with the same arguments as TextWatcher.onTextChanged, before
     * the clear icon is updated.
     */
    public interface OnTextChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    // 1.手机号。 2.密码。3.下拉列表
    private int inputType;
    private String hint;
    private int leftIconResId;
    private float leftIconWidth;
    private float leftIconHeight;

    private ImageView leftIcon;
    private EditText etInput;
    private ImageView clearIcon;
    /**
     * Mirrors the field's focus. While false, the text watcher leaves the clear icon alone, so
     * text set before the first focus does not show it.
     */
    private boolean clearIconEnabled;
    /**
     * True while the drop-down arrow rests at 0 degrees. Mode 3 clicks flip it, and
     * setIsDownBottom sets it from outside.
     */
    private boolean isDropDown = true;
    private OnTextChangeListener textChangeListener;
    private AccountCallback getCodeCallback;
    /**
     * Starts false to match the masked input type that mode 2 sets.
     */
    private boolean passwordVisible;
    private ImageView rightIcon;
    private FrameLayout codeLayout;
    private ActionListener optionalAccountCallback;
    private ScaleButton getCodeButton;

    public EditText getEtInput() {
        return etInput;
    }

    public Editable getText() {
        return etInput.getText();
    }

    public InputEditView(Context context) {
        this(context, null);
    }

    public void setIsDownBottom(boolean flag) {
        isDropDown = flag;
        // The later rotation(0) replaces the rotationBy target for the same property, so the arrow
        // always turns back to 0 degrees over 300 ms, whatever the flag.
        rightIcon.animate().rotationBy(180).rotation(0).setDuration(300).start();
    }

    public void setIsOptionalAccount(boolean visible) {
        // Changes only visibility, not the icon's image or click handler.
        rightIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnGetCodeClickCallback(AccountCallback getCodeCallback) {
        this.getCodeCallback = getCodeCallback;
    }

    public void setOnTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setOptionalAccount(ActionListener callback){
        optionalAccountCallback = callback;
    }

    public void setText(String content) {
        // The text watcher fires for this change too, so the owner's listener and, when focused,
        // the clear icon react as they do for typed text; the cursor then goes to the end.
        etInput.setText(content);
        etInput.setSelection(etInput.getText().length());
    }

    public InputEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.InputEditView);
        if (array != null) {
            // Attributes missing from the XML fall back to mode 0, resource 0, a null hint and an
            // 18 dp icon size; these fields must be set before initView reads them.
            leftIconResId = array.getResourceId(R.styleable.InputEditView_input_left_icon, 0);
            inputType = array.getInteger(R.styleable.InputEditView_input_type, 0);
            hint = array.getString(R.styleable.InputEditView_input_hint);
            leftIconWidth = array.getDimension(R.styleable.InputEditView_input_left_icon_width, DpUtils.dpToPx(getContext(), 18));
            leftIconHeight = array.getDimension(R.styleable.InputEditView_input_left_icon_height, DpUtils.dpToPx(getContext(), 18));
            array.recycle(); // 回收
        }
        initView(context);
    }

    public void setText(int resId) {
        etInput.setText(resId);
        etInput.setSelection(etInput.getText().length());
    }

    private void initView(Context context) {
        setBackgroundResource(R.drawable.bg_input_editview);
        // Every findViewById below relies on these ids existing in the inflated layout.
        inflate(context, R.layout.view_input_editview, this);
        leftIcon = findViewById(R.id.iv_icon);
        etInput = findViewById(R.id.et_input);
        codeLayout = findViewById(R.id.fl_code);
        rightIcon = findViewById(R.id.iv_right);
        getCodeButton = findViewById(R.id.btn_get_code);
        clearIcon = findViewById(R.id.iv_clear);
        // The params are changed in place before the first layout pass, so the new icon size takes
        // effect without a requestLayout.
        ViewGroup.LayoutParams layoutParams = leftIcon.getLayoutParams();
        layoutParams.width = (int) leftIconWidth;
        layoutParams.height = (int) leftIconHeight;
        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText("");
            }
        });
        // With no input_left_icon attribute this is resource 0, which leaves the icon empty; modes
        // 1 and 2 set their own image below.
        leftIcon.setImageResource(leftIconResId);
        etInput.setHint(hint);
        etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The GONE check stops an already shown icon from restarting its scale-in
                // animation.
                if (hasFocus) {
                    // 输入框处于聚焦状态

                    // 输入框当前输入长度大于0才显示清除图标
                    if (etInput.getText().length() > 0 && clearIcon.getVisibility() == GONE)
                        showView(clearIcon);

                    setBackgroundResource(R.drawable.bg_input_editview_select);
                } else {
                    // 输入框失去聚焦状态
                    setBackgroundResource(R.drawable.bg_input_editview);

                    // 若处于显示状态，则隐藏
                    if (clearIcon.getVisibility() == VISIBLE)
                        hideView(clearIcon);
                }
                //根据输入框是否聚焦控制clearIcon是否可以显示
                clearIconEnabled = hasFocus;

            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s, start, before, count);
                }
                // Example: typing the first character gives length 1 while the icon is GONE, so it
                // scales in; deleting the last one gives length 0 while it is VISIBLE, so it
                // scales out.
                if (clearIconEnabled) {
                    //输入框当前输入文本长度大于0且clearIcon不显示，显示clearIcon
                    if (s.length() > 0 && clearIcon.getVisibility() == GONE)
                        showView(clearIcon);
                        //输入框当前输入文本长度小于等于0且clearIcon显示，隐藏clearIcon
                    else if (s.length() <= 0 && clearIcon.getVisibility() == VISIBLE)
                        hideView(clearIcon);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Any other input_type value matches no case, so the code layout, right icon and
        // clear-icon margin stay as inflated.
        switch (inputType) {
            case 0:
                //移位增加margin的
                MarginLayoutParams clearIconLayoutParams = (MarginLayoutParams) clearIcon.getLayoutParams();
                // Only mode 0 changes this margin; the other modes keep the inflated one.
                clearIconLayoutParams.rightMargin = DpUtils.dpToPx(getContext(), 14);
                break;
            case 1:
                codeLayout.setVisibility(VISIBLE);
                etInput.setInputType(InputType.TYPE_CLASS_PHONE);
                InputFilter[] filters = new InputFilter[]{
                        new InputFilter.LengthFilter(11)
                };
                // setFilters replaces any filters the layout set, so the 11-character cap is the
                // only one left.
                etInput.setFilters(filters);
                leftIcon.setImageResource(R.mipmap.ic_edit_phone);
                getCodeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only notifies the owner; it does not start the countdown. While a
                        // countdown runs, the button is unclickable, so no click reaches here
                        // until the timer ends or stopCountDown runs.
                        if (getCodeCallback != null) getCodeCallback.onFinish();
                    }
                });
                break;
            case 2:
                leftIcon.setImageResource(R.mipmap.ic_edit_lock);
                etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                rightIcon.setImageResource(R.mipmap.ic_edit_eye_close);
                rightIcon.setVisibility(VISIBLE);
                int padding = DpUtils.dpToPx(getContext(), 1);
                rightIcon.setPadding(padding, padding, padding, padding);
                rightIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (passwordVisible) {
                            rightIcon.setImageResource(R.mipmap.ic_edit_eye_close);
                            etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        } else {
                            rightIcon.setImageResource(R.mipmap.ic_edit_eye_open);
                            etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        // Changing the input type resets the cursor, so it is moved back to the
                        // end. The flag flips last, so it records the state just shown.
                        etInput.setSelection(etInput.getText().toString().length());
                        passwordVisible = !passwordVisible;

                    }
                });
                break;
            case 3:
                rightIcon.setVisibility(VISIBLE);
                rightIcon.setImageResource(R.mipmap.ic_new_edit_drop);
                rightIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without an optionalAccountCallback, clicks do nothing. From rest, the
                        // first click turns the arrow to 180 degrees and calls onCancel; the next
                        // turns it back to 0 and calls onConfirm.
                        if (optionalAccountCallback!=null){
                            if (isDropDown) {
                                rightIcon.animate().rotation(180).setDuration(200).start();
                                optionalAccountCallback.onCancel();
                                isDropDown = false;
                            } else {
                                rightIcon.animate().rotationBy(180).rotation(0).setDuration(200).start();
                                optionalAccountCallback.onConfirm();
                                isDropDown = true;
                            }
                        }

                    }
                });
                break;
        }
    }

    public void startCountDown() {
        // Returns while a countdown runs, so repeated calls never stack timers.
        if (!canGetCode) return;
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncates to whole seconds: 45500 ms left shows "45s".
                int second = (int) (millisUntilFinished / 1000);
                getCodeButton.setText(second + "s");
            }

            @Override
            public void onFinish() {
                getCodeButton.setClickable(true);
                canGetCode = true;
                getCodeButton.setText("获取验证码");
            }
        };
        // The button stays unclickable and canGetCode false until onFinish or stopCountDown
        // restores them.
        getCodeButton.setClickable(false);
        canGetCode = false;
        countDownTimer.start();
    }

    public void stopCountDown() {
        // No timer yet when no code was asked for in this view.
        if (countDownTimer != null) countDownTimer.cancel();
        // Resets the button even when no countdown ran, so it is fine to call at any time.
        getCodeButton.setClickable(true);
        canGetCode = true;
        getCodeButton.setText("获取验证码");
    }

    // 出现view显示动画
    public void showView(View view) {
        view.setVisibility(VISIBLE);
        // The scale starts at 0, so the view grows to full size over animationDuration ms.
        view.setScaleX(0);
        view.setScaleY(0);

        // view.animate() returns the same animator each time for a view, so a listener left by
        // hideView would set the view GONE when this show animation ends; clearing it first
        // prevents that.
        view.animate().setListener(null);
        view.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(animationDuration)
                .start();
    }

    // 隐藏view的显示动画
    public void hideView(final View view) {
        ViewPropertyAnimator animator = view.animate()
                .scaleX(0)
                .scaleY(0)
                .setDuration(animationDuration);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view stays VISIBLE during the shrink and becomes GONE only when it ends.
                view.setVisibility(GONE);
            }
        });
        animator.start();
    }

}
