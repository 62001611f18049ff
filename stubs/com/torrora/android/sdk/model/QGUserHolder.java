// Stand-in for the channel SDK's login result state (the maker's SDK, not rebuilt here).
package com.torrora.android.sdk.model;

public class QGUserHolder {

    private final int stateCode;

    public QGUserHolder(int stateCode) {
        this.stateCode = stateCode;
    }

    /** 1 success, 2 cancel, 3 failure. */
    public int getStateCode() {
        return stateCode;
    }
}
