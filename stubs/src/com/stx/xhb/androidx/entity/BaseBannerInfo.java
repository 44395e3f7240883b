// Stand-in for XBanner (com.stx.xhb.androidx, not served by Maven Central): what a banner model
// can tell the banner, its title and the address of its picture.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    String getXBannerTitle();

    Object getXBannerUrl();
}
