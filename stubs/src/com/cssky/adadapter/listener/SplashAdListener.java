// Stand-in for the ad SDK's splash listener: a plain stand-in that lets the project's code run.
package com.cssky.adadapter.listener;

import com.cssky.adadapter.model.AdEcpmInfo;

public interface SplashAdListener {
    default void onLoadSuccess(AdEcpmInfo adEcpmInfo) {}

    default void onLoadFail(String errMsg) {}

    default void onShowSuccess(AdEcpmInfo adEcpmInfo) {}

    default void onShowFail(String errMsg) {}

    default void onAdClick(AdEcpmInfo adEcpmInfo) {}

    default void onAdClose(int closeType, AdEcpmInfo adEcpmInfo) {}
}
