package com.melrenia.wellevio.bean

import com.stx.xhb.androidx.entity.BaseBannerInfo

class MediaBean(val url: String, val type: String) : BaseBannerInfo {

    constructor() : this("", "")

    override fun getXBannerTitle(): String? {
        return null
    }

    /**
     * Always returns null, so the banner never receives url through this.
     */
    override fun getXBannerUrl(): Any? {
        return null
    }

}
