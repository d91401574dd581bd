/*
 * Routes an ad click: the optional report listener sees every click first, then the ad type picks
 * the action, and types other than 0 and 1 are only reported.
 */
package ad.cache;

import android.app.Activity;
import android.content.Context;

import com.galvivo.adv.AdViewManager;
import com.galvivo.adv.model.AdvItemModel;

import app.util.holder.DownloadEvent;

import app.device2.DeviceInfo;

import app.http.UrlUtils;

import org.greenrobot.eventbus.EventBus;

public class AdClickHandler {

    /**
     * Shared by all callers; while it is null, clicks are still handled but not reported.
     */
    private static AdReportListener reportListener;

    public interface AdReportListener{
        void report(AdvItemModel model);
    }

    public static void setReportListener(AdReportListener reportListener) {
        AdClickHandler.reportListener = reportListener;
    }


    public static void handleAdClick(Context context, AdvItemModel model){

        if (reportListener != null){
            reportListener.report(model);
        }

        if (model.getAdType() == 0){
            DeviceInfo.openUrl(context,model.getAdUrl());
        }

        // An Activity context gets a DownloadEvent on the default EventBus carrying the resolved
        // URL; any other context opens the manager's name with the raw ad URL as the downloadUrl
        // query value.
        if (model.getAdType() == 1){
            if (context instanceof Activity){
                EventBus.getDefault().post(new DownloadEvent(UrlUtils.resolveUrl(model.getAdUrl())));
            } else {
                DeviceInfo.openUrl(context,AdViewManager.getInstance().getName()+"?downloadUrl="+model.getAdUrl());
            }

        }
    }
}
