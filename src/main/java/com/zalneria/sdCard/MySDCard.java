/*
 * Makes sure the app-specific external files folder exists by requesting it once; the returned
 * path is discarded.
 */
package com.zalneria.sdCard;

import com.zalneria.application.MyAppLication;

public class MySDCard {

    //创建本应用在外部存储上的文件夹
    public static void initFile() {
        // getExternalFilesDir creates the folder itself (no permission needed). It returns null
        // when the storage is not available, which is ignored.
        MyAppLication.getInstance().getExternalFilesDir(null);
    }
}
