// Stand-in for the ad SDK's ad-type enum: a plain stand-in that lets the project's code run.
package com.cssky.adadapter;

public enum AdType {
    SPLASH(1), INTERS(2), NATIVE(3), BANNER(4), REWARD(5);

    public final int id;

    AdType(int id) {
        this.id = id;
    }
}
