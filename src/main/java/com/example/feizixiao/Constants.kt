package com.example.feizixiao

/**
 * Placeholders: replace each with the app's own values (see README).
 */
object Constants {
    //微信开放平台审核通过的应用APPID
    const val weiXin_Appid = "wx0000000000000000"
    //小程序原始ID
    const val weiXin_MiniId = "gh_000000000000"
    //服务器地址，下载页为 root_url + "/app_download.aspx"
    const val root_url = "https://www.example.com"
}
