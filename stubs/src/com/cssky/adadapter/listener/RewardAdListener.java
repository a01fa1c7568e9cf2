// Stand-in for the ad SDK's reward-video listener: a plain stand-in that lets the project's code run.
package com.cssky.adadapter.listener;

import android.os.Bundle;

import com.cssky.adadapter.model.AdEcpmInfo;

public interface RewardAdListener {
    default void onAdShow(AdEcpmInfo adEcpmInfo, String transId) {}

    default void onAdClick(AdEcpmInfo adEcpmInfo, String transId) {}

    default void onAdClose(AdEcpmInfo adEcpmInfo, String transId) {}

    default void onVideoComplete(AdEcpmInfo adEcpmInfo, String transId) {}

    default void onVideoError(AdEcpmInfo adEcpmInfo, String transId) {}

    default void onReward(AdEcpmInfo adEcpmInfo, String transId, boolean isRewardValid, int rewardType, Bundle extraInfo) {}

    default void onAdLoadError(int errorCode, String errorMsg) {}
}
