/*
 * Stand-in for the Umeng update SDK, which can't be had here.
 * It reports no newer version unless a test's own call
 * UmengUpdateAgent.setNewerVersionForTest(UpdateResponse) sets one.
 */
package com.umeng.update;

public class UpdateStatus {
    public static final int Yes = 0;
    public static final int No = 1;
    public static final int NoneWifi = 2;
    public static final int Timeout = 3;
}
