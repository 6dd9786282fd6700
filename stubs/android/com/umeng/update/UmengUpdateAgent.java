/*
 * Stand-in for the Umeng update SDK, which can't be had here.
 * It reports no newer version unless a test's own call
 * UmengUpdateAgent.setNewerVersionForTest(UpdateResponse) sets one.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener mListener = null;
    private static UpdateResponse mNewerVersion = null;

    // The stand-in never shows a dialog of its own, so there is nothing to switch.
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        mListener = listener;
    }

    // Answers the listener on the main looper: Yes with the version a test set, else No.
    public static void update(Context context) {
        final UmengUpdateListener listener = mListener;
        final UpdateResponse response = mNewerVersion;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onUpdateReturned(UpdateStatus.Yes, response);
                } else {
                    listener.onUpdateReturned(UpdateStatus.No, null);
                }
            }
        });
    }

    // Stand-in only: a test sets the newer version update() reports; null clears it.
    public static void setNewerVersionForTest(UpdateResponse response) {
        mNewerVersion = response;
    }
}
