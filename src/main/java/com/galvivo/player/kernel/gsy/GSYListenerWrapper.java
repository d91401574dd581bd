/*
 * Turns GSYPlayKernel's event codes into ListenerWrapper callbacks and status values. Event 2007
 * sends info 701 and then info 703 with the engine's network speed, and 2013 and 2004 report
 * prepared. Event 2014 sends info 702, and any negative event sets status -1.
 */
package com.galvivo.player.kernel.gsy;

import android.os.Bundle;

import com.galvivo.player.kernel.ListenerWrapper;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.log.Logger;

public class GSYListenerWrapper extends ListenerWrapper<StandardGSYVideoPlayer> {

    @Override
    public void doPlayEvent(StandardGSYVideoPlayer host, int event, Bundle bundle) {
        Logger.log("GSYListenerWrapper", "doPlayEvent event:" + event);
        if (event == 2007) {
            if (OnInfoListener != null) {
                OnInfoListener.onInfo(null, 701, 0);

                int netSpeed = (int) host.getNetSpeed();
                if (mPlayKernelCode == 2) {
                    // Integer division: with kernel code 2 a speed of 204800 becomes 204800 / 1024
                    // / 10 = 20; any other code passes the raw value.
                    netSpeed = netSpeed / 1024 / 10;
                }
                OnInfoListener.onInfo(null, 703, netSpeed);
            }
        } else if (event == 2013) {
            updateCurrentStatus(2);
            if (OnPreparedListener != null) {
                OnPreparedListener.onPrepared(null);
            }
        } else if (event == 2014) {
            updateCurrentStatus(3);
            if (OnInfoListener != null) {
                OnInfoListener.onInfo(null, 702, 0);
            }
        } else if (event == 2004) {
            // GSYPlayKernel sends 2013 then 2004 on prepare, so the prepared listener runs twice
            // and the status ends at 3.
            updateCurrentStatus(3);
            if (OnPreparedListener != null) {
                OnPreparedListener.onPrepared(null);
            }
        } else if (event < 0) {
            updateCurrentStatus(-1);
        }
    }
}
