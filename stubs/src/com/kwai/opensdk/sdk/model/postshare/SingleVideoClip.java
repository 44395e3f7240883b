/*
 * Stand-in for the Kwai open SDK's SingleVideoClip (com.kwai; not served by Maven Central).
 * The request that opens one video in the Kwai app's editor.
 */
package com.kwai.opensdk.sdk.model.postshare;

import com.kwai.opensdk.sdk.model.base.BaseReq;

public class SingleVideoClip {

    public static class Req extends BaseReq {

        public PostShareMediaInfo mediaInfo;

        @Override
        public String getCommand() {
            return "SingleVideoClip";
        }
    }
}
