/*
 * Stand-in for the Kwai open SDK's PostShareMediaInfo (com.kwai; not served by Maven Central).
 * The files a share request posts.
 */
package com.kwai.opensdk.sdk.model.postshare;

import java.util.ArrayList;

public class PostShareMediaInfo {

    /** Paths or content URIs of the files, in order. */
    public ArrayList<String> mMultiMediaAssets;
}
