/*
 * Builds a full-screen translucent dialog with a title, a message and two buttons. A subclass
 * supplies the four strings through setItemDataMyBuilderText, and callers chain setCancelable and
 * the two button listeners. create() inflates the layout, fills in the texts, shows the optional
 * background bitmap, and wires each button to dismiss the dialog and then call its listener. The
 * click handlers read the listener fields when clicked, so setters called after create() still
 * take effect. The built views are kept in mItemViewMyBuilderText so callers can reach them after
 * create().
 */
package com.zalneria.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytador.padd.R;

/**
 * 两个按钮的文字对话框（标题、内容、确定、取消）
 */
public abstract class MyBuilderText {

    private Context mContext = null;
    private Bitmap mBitmapBg = null;// 对话框后面的背景截图，可为null
    private boolean mBoolCancelable = true;
    private DialogInterface.OnClickListener mPositiveListener = null;
    private DialogInterface.OnClickListener mNegativeListener = null;

    public ItemViewMyBuilderText mItemViewMyBuilderText = null;

    public MyBuilderText(Context context, Bitmap bg) {
        mContext = context;
        mBitmapBg = bg;
    }

    /** 对话框的文字 */
    public abstract ItemDataMyBuilderText setItemDataMyBuilderText();

    public MyBuilderText setCancelable(boolean cancelable) {
        mBoolCancelable = cancelable;
        return this;
    }

    /** 确定按钮（myOk） */
    public MyBuilderText setPositiveButton(DialogInterface.OnClickListener listener) {
        mPositiveListener = listener;
        return this;
    }

    /** 取消按钮（myCancel） */
    public MyBuilderText setNegativeButton(DialogInterface.OnClickListener listener) {
        mNegativeListener = listener;
        return this;
    }

    public Dialog create() {
        ItemDataMyBuilderText itemData = setItemDataMyBuilderText();
        // TabActivity 里的子Activity没有窗口令牌，用父Activity建对话框
        Context context = mContext;
        if (context instanceof Activity && ((Activity) context).getParent() != null) {
            context = ((Activity) context).getParent();
        }
        // The translucent, no-title theme lets the layout cover the whole screen. Without a
        // bitmap, the background ImageView keeps whatever the layout gives it.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_my_builder_text);

        ImageView ivBg = (ImageView) dialog.findViewById(R.id.dialog_my_builder_text_iv_bg);
        if (mBitmapBg != null) {
            ivBg.setImageBitmap(mBitmapBg);
        }

        ItemViewMyBuilderText itemView = new ItemViewMyBuilderText();
        itemView.myTvTitle = (TextView) dialog.findViewById(R.id.dialog_my_builder_text_tv_title);
        itemView.myTvMsg = (TextView) dialog.findViewById(R.id.dialog_my_builder_text_tv_msg);
        itemView.myTvOK = (TextView) dialog.findViewById(R.id.dialog_my_builder_text_tv_ok);
        itemView.myTvCancel = (TextView) dialog.findViewById(R.id.dialog_my_builder_text_tv_cancel);
        itemView.myTvTitle.setText(itemData.myTitle);
        itemView.myTvMsg.setText(itemData.myMsg);
        itemView.myTvOK.setText(itemData.myOk);
        itemView.myTvCancel.setText(itemData.myCancel);
        mItemViewMyBuilderText = itemView;

        itemView.myTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the listener runs means a listener that opens another dialog
                // or finishes the activity does so after this dialog is gone.
                dialog.dismiss();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        itemView.myTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

        // When false, the back key does not close the dialog; the two buttons still dismiss it.
        dialog.setCancelable(mBoolCancelable);
        return dialog;
    }

    /** 对话框的文字 */
    public static class ItemDataMyBuilderText {
        public String myTitle, myMsg, myOk, myCancel;
    }

    /** 对话框的控件 */
    public static class ItemViewMyBuilderText {
        public TextView myTvTitle, myTvMsg, myTvOK, myTvCancel;
    }
}
