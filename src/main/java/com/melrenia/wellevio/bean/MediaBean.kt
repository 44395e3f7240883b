/*
 * Wraps a media url and type as an XBanner banner entry with no title.
 */
package com.melrenia.wellevio.bean

import com.stx.xhb.androidx.entity.BaseBannerInfo

class MediaBean(val url: String, val type: String) : BaseBannerInfo {

    constructor() : this("", "")

    override fun getXBannerTitle(): String? {
        return null
    }

    /**
     * The url string is what the banner library receives as this entry's content.
     */
    override fun getXBannerUrl(): Any? {
        return url
    }

}
