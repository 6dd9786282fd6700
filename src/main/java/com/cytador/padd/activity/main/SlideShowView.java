/*
 * Banner carousel built from a FrameLayout that holds one full-size ViewFlipper with one image per
 * banner. setList replaces all the images and loads each one by URL through the shared
 * ImageLoader. It restarts automatic rotation only when there is more than one banner.
 */
package com.cytador.padd.activity.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.cytador.padd.javaBean.MyBannerJavaBean.MyBannerModelsJavaBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 首页Banner轮播
 */
public class SlideShowView extends FrameLayout {
    private ViewFlipper mViewFlipper = null;

    public SlideShowView(Context context) {
        // Chains to the two-argument constructor, so both ways of creating the view build the
        // flipper.
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewFlipper = new ViewFlipper(context);
        // 每4秒切换一张
        mViewFlipper.setFlipInterval(4000);
        addView(mViewFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // 设置Banner列表，替换原来的图片
    public void setList(ArrayList<MyBannerModelsJavaBean> list) {
        // Stopping first means an empty or one-image list stays still, even if the previous list
        // was rotating.
        mViewFlipper.stopFlipping();
        mViewFlipper.removeAllViews();
        for (MyBannerModelsJavaBean bean : list) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mViewFlipper.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageLoader.getInstance().displayImage(bean.imageUrl, imageView);
        }
        // 多于一张才轮播
        if (list.size() > 1) {
            mViewFlipper.startFlipping();
        }
    }
}
