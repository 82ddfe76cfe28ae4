/*
 * Central read-only configuration: app identity values, preference key names, the base server URL
 * and local directory names. Each directory path joins appDirName with the platform file
 * separator, giving ecshop/IMAGE_DIR on Android.
 */
package com.fx.ecshop.config

import java.io.File

object AppConstants {
    val appType = "ANDROID-APP"
    val appKey = "YOUR_APP_KEY"
    private const val appDirName = "ecshop"//应用目录
    private const val fileProviderAuthority = "com.fx.ecshop.fileprovider"
    val firstOpenKey = "first_open"

    //sp 用户key
    val xsiteCode = "xsiteCode"

    /**
     * base url: the Java system property ecshop.baseUrl, else this literal
     *
     * */
    val baseUrl: String = System.getProperty("ecshop.baseUrl", "https://www.shop.example")

    private val imageDirPath = appDirName + File.separator + "IMAGE_DIR"
    private val downloadDirPath = appDirName + File.separator + "DOWNLOAD_DIR"
    /**
     * Evaluates to 150,000,000.
     */
    private const val imageCacheSize = 150 * 1000 * 1000
    private const val imageCacheDirName = "image_catch"

    val storePicDir = "store_pic"
}
