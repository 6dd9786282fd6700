/*
 * Stand-in for the Umeng update SDK, which can't be had here.
 * It reports no newer version unless a test's own call
 * UmengUpdateAgent.setNewerVersionForTest(UpdateResponse) sets one.
 */
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    public String version;
    public String updateLog;
    // download address
    public String path;
}
