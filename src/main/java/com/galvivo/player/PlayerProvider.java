/*
 * Implements IPlayerProvider by keeping the licence URL and key passed to setLicenceInfo and
 * returning them from the getters. It opens playback of a URL through HivePlayerActivity.start.
 * Both getters return null until setLicenceInfo has been called.
 */
package com.galvivo.player;

import android.content.Context;

import com.galvivo.plugin.provider.IPlayerProvider;

public class PlayerProvider implements IPlayerProvider {
    private static final String TAG = "PlayerProvider";

    private String mLicenceUrl;
    private String mLicenceKey;

    @Override
    public void init(Context appContext) {
    }

    @Override
    public void setLicenceInfo(String licenceUrl,String licenceKey){
        mLicenceUrl = licenceUrl;
        mLicenceKey = licenceKey;
    }

    @Override
    public void setPlayer(int playerType) {
    }

    @Override
    public String getLicenceKey() {
        return mLicenceKey;
    }

    @Override
    public String getLicenceUrl() {
        return mLicenceUrl;
    }

    @Override
    public void startActivity(Context context,String url) {
        HivePlayerActivity.start(context,url);
    }
}
