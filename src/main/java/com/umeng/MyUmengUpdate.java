/*
 * Checks for a newer app version as soon as it is constructed. The update agent's own popup is
 * turned off, and a listener handles the answer. A newer version that is not marked as ignored
 * opens a dialog. Up-to-date and timeout results show a toast only when tellWhenUpToDate is set.
 * The dialog either opens the download URL or stores that version as ignored.
 */
package com.umeng;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;
import com.zalneria.Preference.MyPreference;
import com.zalneria.dialog.MyBuilderText;
import com.zalneria.toast.MyToast;

/**
 * 版本更新检测
 */
public class MyUmengUpdate {
    public static int mIntUpdateType = 0;
    /**
     * Cleared whenever a check result arrives, whatever its status.
     */
    public static boolean mBoolIsUpdateing = false;

    private Context mContext = null;
    private boolean mBoolTellWhenUpToDate = false;

    /**
     * @param tellWhenUpToDate 已是最新版本时是否提示
     */
    public MyUmengUpdate(Context context, boolean tellWhenUpToDate) {
        mContext = context;
        mBoolTellWhenUpToDate = tellWhenUpToDate;
        // With auto popup off, the agent's built-in dialog never shows, and showUpdateDialog is
        // the only prompt.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // 检测结束
                mBoolIsUpdateing = false;
                switch (updateStatus) {
                    case UpdateStatus.Yes:
                        // 用户选择忽略的版本不再提示
                        if (!MyPreference.getInstance().getVersionIgnore().equals(updateInfo.version)) {
                            showUpdateDialog(updateInfo);
                        }
                        break;
                    case UpdateStatus.No:
                        if (mBoolTellWhenUpToDate) {
                            MyToast.showToast("当前已是最新版本");
                        }
                        break;
                    case UpdateStatus.Timeout:
                        if (mBoolTellWhenUpToDate) {
                            MyToast.showToast("网络连接超时");
                        }
                        break;
                    // Any other status is dropped without a message.
                    default:
                        break;
                }
            }
        });
        // The listener is registered before update is called, so the result has a handler.
        UmengUpdateAgent.update(context);
    }

    // 发现新版本的对话框
    private void showUpdateDialog(final UpdateResponse updateInfo) {
        new MyBuilderText(mContext, null) {
            @Override
            public ItemDataMyBuilderText setItemDataMyBuilderText() {
                ItemDataMyBuilderText builderText = new ItemDataMyBuilderText();
                builderText.myTitle = "发现新版本" + updateInfo.version;
                builderText.myMsg = updateInfo.updateLog;
                builderText.myOk = "立即更新";
                builderText.myCancel = "忽略此版本";
                return builderText;
            }
        }.setPositiveButton(new DialogInterface.OnClickListener() {
            // ACTION_VIEW lets the system pick an app to open the download path.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 打开下载地址
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.path)));
            }
        }).setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 忽略此版本
                MyPreference.getInstance().setVersionIgnore(updateInfo.version);
            }
        }).create().show();
    }
}
