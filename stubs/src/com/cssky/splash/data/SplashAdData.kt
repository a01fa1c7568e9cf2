// Stand-in for the splash SDK's ad-wall settings: a plain stand-in that lets the project's code run.
// The settings the stand-in fragment does not use are taken and dropped.
package com.cssky.splash.data

class SplashAdData(
    val numberOfAds: Int,
    val imageJson: String?,
    progressImageJson: String?,
    imageAdCountJson: String?,
    val titleOfAds: String?,
    isMinor: Boolean,
    val buttonCooldown: Long,
    floatingTrafficDownloadUrl: String?,
    val floatingTrafficIcon: String?,
    adultPromptText: String?
)
