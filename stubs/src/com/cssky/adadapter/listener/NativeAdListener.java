// Stand-in for the ad SDK's native (feed) ad listener: a plain stand-in that lets the project's code run.
package com.cssky.adadapter.listener;

import com.cssky.adadapter.model.AdEcpmInfo;

public interface NativeAdListener {
    default void onAdShow(AdEcpmInfo adEcpmInfo, String transId) {}

    default void onAdClick(AdEcpmInfo adEcpmInfo, String transId) {}

    default void onAdClose(AdEcpmInfo adEcpmInfo, String transId) {}
}
