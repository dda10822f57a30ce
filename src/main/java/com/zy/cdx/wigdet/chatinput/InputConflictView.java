/*
 * A LinearLayout that coordinates a chat input row: a text field, a message list, an
 * extra-function panel and a button that switches between keyboard and panel, each found by an id
 * given in XML attributes. Constructors read the ids and register a global layout listener;
 * onFinishInflate then finds the children and wires their listeners. All four children must exist,
 * because later code uses them without null checks. Each layout pass compares the visible frame
 * with the screen height to tell whether the keyboard is up; while it is, the panel is hidden and
 * resized to the keyboard height, which is also saved so the next inflate starts with it. The
 * context must be an Activity, since it is cast for the window and the screen height.
 */
package com.zy.cdx.wigdet.chatinput;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;
import com.zy.cdx.utils.navigation.ScreenUtils;
import com.zy.cdx.utils.sp.SpChatInputUtils;

public class InputConflictView extends LinearLayout {

    /**
     * Filled from the styleable attributes. -1 means the attribute was not set, and that child is
     * then not looked up.
     */
    private int mEditTextId, mRecyclerViewId, mPanelViewId, mSwitchBtnId;

    private RecyclerView recyclerView;
    // 输入控件：发送文字
    private EditText mEditText;
    // 功能区控件：其他功能
    private ImageButton mSwitchBtn;
    // 其他应用视图
    private View mPanelView;


    // 软键盘是否弹出
    private boolean mIsKeyboardActive = false;
    private Context mContext;

    private InputMethodManager imm;
    /**
     * Last seen height of the message list. 0 means not yet recorded, and the next layout change
     * seeds it.
     */
    private int tempHeight = 0;

    private onRecyclerViewListener onRecyclerViewListener;

    public InputConflictView(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public InputConflictView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public InputConflictView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs);
    }

    // 通过setContentView或LayoutInflater.inflate添加
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initListener();
    }

    // 初始化自定义属性
    private void init(AttributeSet attrs) {
        getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The indices below follow the order of the InputConflictView styleable: 0 text field, 1
        // panel, 2 message list, 3 switch button.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.InputConflictView);
        mEditTextId = attributes.getResourceId(0, -1);
        mRecyclerViewId = attributes.getResourceId(2, -1);
        mPanelViewId = attributes.getResourceId(1, -1);
        mSwitchBtnId = attributes.getResourceId(3, -1);
        attributes.recycle();
    }

    // 初始化视图控件
    private void initView() {
        if (mEditTextId != -1) {
            mEditText = findViewById(mEditTextId);
        }
        if (mRecyclerViewId != -1) {
            recyclerView = findViewById(mRecyclerViewId);
        }
        if (mPanelViewId != -1) {
            mPanelView = findViewById(mPanelViewId);
            // A keyboard height saved when the keyboard was shown earlier. A value of 0 or less
            // leaves the panel's XML height in place.
            int height = SpChatInputUtils.getInt(mContext);
            if (height > 0) {
                ViewGroup.LayoutParams layoutParams = mPanelView.getLayoutParams();
                layoutParams.height = height;
                mPanelView.setLayoutParams(layoutParams);
            }
        }
        if (mSwitchBtnId != -1) {
            mSwitchBtn = findViewById(mSwitchBtnId);
        }
    }


    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        Rect mRect = new Rect();


        private int getScreenHeight() {

            return ScreenUtils.exBottomHeight((Activity) mContext);
        }

        @Override
        public void onGlobalLayout() {

            getWindowVisibleDisplayFrame(mRect);
            int screenHeight = getScreenHeight();
            // With a screen height of 2000 and a visible frame ending at 1200, rectHeight is 800,
            // which is above 2000/5 = 400, so the keyboard counts as shown. With the frame ending
            // at 2000, rectHeight is 0 and the keyboard counts as hidden.
            int rectHeight = screenHeight - mRect.bottom;
            // the keyboard counts as shown when it covers more than a fifth of the screen
            boolean isActive = Math.abs(rectHeight) > screenHeight / 5;
            mIsKeyboardActive = isActive;
            // Runs on every layout pass, not only on changes, so the panel height is checked again
            // each time the keyboard is up.
            onKeyboardStateChanged(mIsKeyboardActive, rectHeight);
        }

    }

    // 初始化控件事件
    private void initListener() {

        // Touching the message list closes both the keyboard and the panel and resets the icon.
        // Returning false lets the list still scroll.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("触摸属性");
                hideKeyboard();
                mEditText.clearFocus();
                mPanelView.setVisibility(GONE);
                mSwitchBtn.setBackgroundResource(R.mipmap.icon_more);
                return false;
            }

        });
        recyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The first layout only seeds the height, so no shift is reported for it.
                if (tempHeight == 0) {
                    tempHeight = v.getHeight();
                }
                if (tempHeight != v.getHeight()) {
                    if (null != InputConflictView.this.onRecyclerViewListener) {
                        // Reports old minus new height, positive when the list shrinks: going from
                        // 1500 to 900 gives 600.
                        InputConflictView.this.onRecyclerViewListener.onscroll(tempHeight - v.getHeight());
                    }

                    tempHeight = v.getHeight();
                }
            }
        });

        mSwitchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the keyboard up, the adjust mode is set to ADJUST_NOTHING before the
                // keyboard is hidden. The window then does not resize, and the panel, already
                // sized to the keyboard, fills the same space.
                if (mIsKeyboardActive) {
                    mSwitchBtn.setBackgroundResource(R.mipmap.icon_key);
                    ((Activity) mContext).getWindow().
                            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    InputMethodManager inputManager =
                            (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
                    mPanelView.setVisibility(VISIBLE);
                } else {
                    // Keyboard down and panel hidden: show the panel. Keyboard down and panel
                    // shown: bring the keyboard back and hide the panel.
                    if (mPanelView.getVisibility() == GONE) {
                        mSwitchBtn.setBackgroundResource(R.mipmap.icon_key);
                        ((Activity) mContext).getWindow().
                                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        mPanelView.setVisibility(VISIBLE);
                    } else {
                        mSwitchBtn.setBackgroundResource(R.mipmap.icon_more);
                        imm.toggleSoftInput(1, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        // The panel is hidden and ADJUST_RESIZE restored only after 250 ms, so
                        // under ADJUST_NOTHING the panel keeps holding the space while the
                        // keyboard comes up.
                        mSwitchBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPanelView.setVisibility(GONE);
                                ((Activity) mContext).getWindow().
                                        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            }
                        }, 250);

                    }

                }
            }
        });
        mEditText.setOnTouchListener(new OnTouchListener() {
            // Counts every touch event on the field, so on a plain tap the DOWN and UP form the
            // pair that triggers the reset. Returning false leaves normal editing intact.
            int touch_flag = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touch_flag++;
                if (touch_flag == 2) {
                    touch_flag = 0;
                    Log.v("3699dianiji", "haha307");
                    mEditText.setCursorVisible(true);
                    mSwitchBtn.setBackgroundResource(R.mipmap.icon_more);
                    mEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPanelView.setVisibility(GONE);
                            ((Activity) mContext).getWindow().
                                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        }
                    }, 250);
                }
                return false;
            }
        });

    }

    /**
     * 隐藏键盘方法
     */
    public void hideKeyboard() {
        // Uses the text field's window token, so mEditText must have been found.
        InputMethodManager img = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        img.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
    }


    /**
     * 监听键盘弹出事件
     */
    private void onKeyboardStateChanged(boolean isActive, int rectHeight) {
        // Only the shown state is handled here; a hidden keyboard just clears mIsKeyboardActive in
        // the listener.
        if (isActive) {
            // The switch button loses focusability so that focus can go to the text field.
            mSwitchBtn.setFocusable(false);
            mSwitchBtn.setFocusableInTouchMode(false);
            mEditText.requestFocus();
            // 键盘弹出，其他应用视图消失
            if (mPanelView.getVisibility() == VISIBLE) {
                mPanelView.setVisibility(GONE);
            }
            // The height is saved for the next inflate, and the panel is resized to match, so
            // opening the panel later covers exactly the keyboard's area.
            SpChatInputUtils.saveInt(mContext, rectHeight);
            ViewGroup.LayoutParams layoutParams = mPanelView.getLayoutParams();
            if (layoutParams.height != rectHeight) {
                layoutParams.height = rectHeight;
                mPanelView.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Collapses the input the same way a touch on the message list does, for callers outside the
     * view.
     */
    public void setHideInput() {
        hideKeyboard();
        mEditText.clearFocus();
        mPanelView.setVisibility(GONE);
        mSwitchBtn.setBackgroundResource(R.mipmap.icon_more);
    }


    /**
     * Receives the message list's height change from the layout change listener.
     */
    public interface onRecyclerViewListener {
        void onscroll(int exBottomHeight);
    }

    public void setonRecyclerViewListener(onRecyclerViewListener listener) {
        this.onRecyclerViewListener = listener;
    }
}
