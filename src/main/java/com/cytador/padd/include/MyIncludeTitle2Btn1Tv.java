/*
 * Wraps an included title bar made of a left button, a title text and a right button inside an
 * activity. Subclasses supply the title text. myFindView must be called after the activity's
 * setContentView, because it looks up the include by id. It must also come before
 * setVisibilityRight, getRightBtn or setName, which use the views it finds. The left button
 * finishes the activity unless onClickLeft is overridden.
 */
package com.cytador.padd.include;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytador.padd.R;

/**
 * 头部控件：左按钮(返回) + 标题 + 右按钮
 */
public abstract class MyIncludeTitle2Btn1Tv {
    private Activity mActivity = null;
    /**
     * Id of the include's root view; the three controls are searched only inside it.
     */
    private int mIntIncludeId = 0;
    private Button mBtnLeft = null;
    private TextView mTvTitle = null;
    private Button mBtnRight = null;

    public MyIncludeTitle2Btn1Tv(Activity activity, int includeId) {
        mActivity = activity;
        mIntIncludeId = includeId;
    }

    public void myFindView() {
        // 先找到include的根布局，再在里面找三个控件
        View view = mActivity.findViewById(mIntIncludeId);
        mBtnLeft = (Button) view.findViewById(R.id.include_title_btn_left);
        mTvTitle = (TextView) view.findViewById(R.id.include_title_tv_title);
        mBtnRight = (Button) view.findViewById(R.id.include_title_btn_right);
        // setTitle is read only once here; later title changes go through setName.
        mTvTitle.setText(setTitle());
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLeft();
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRight();
            }
        });
    }

    // 标题
    protected abstract String setTitle();

    // 左按钮：默认关闭当前界面
    protected void onClickLeft() {
        mActivity.finish();
    }

    // 右按钮：默认不处理
    protected void onClickRight() {
    }

    public void setVisibilityRight(int visibility) {
        mBtnRight.setVisibility(visibility);
    }

    public Button getRightBtn() {
        return mBtnRight;
    }

    public void setName(String name) {
        mTvTitle.setText(name);
    }
}
