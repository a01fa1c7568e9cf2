// Stand-in for the ad SDK's per-ad record: a plain stand-in that lets the project's code run.
package com.cssky.adadapter.model;

public class AdEcpmInfo {
    private String adUniqueId;
    private int adType;
    private String placementId;
    private String requestId;
    private String ecpm;

    public String getAdUniqueId() { return adUniqueId; }
    public void setAdUniqueId(String adUniqueId) { this.adUniqueId = adUniqueId; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getEcpm() { return ecpm; }
    public void setEcpm(String ecpm) { this.ecpm = ecpm; }

    @Override
    public String toString() {
        return "AdEcpmInfo{adUniqueId=" + adUniqueId + ", adType=" + adType + ", placementId=" + placementId
                + ", requestId=" + requestId + ", ecpm=" + ecpm + "}";
    }
}
