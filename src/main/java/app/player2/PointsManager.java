/*
 * Answers points and level questions for the current user by matching the user's point-result
 * level against role types in the "config.user.levels" list, with AppConfig values as the fallback
 * passed to GlobalConfigManager. Guests and users without a point result get fixed answers, such
 * as the visitor name, zero or locally cached points, or true. isSignedToday compares calendar
 * days of a stored sign timestamp.
 */
package app.player2;

import app.config.GlobalConfigManager;

import com.galvivo.request.net.data.PlayDownloadLimit;
import com.galvivo.request.net.data.RoleSignInfo;
import com.galvivo.request.utils.AppConfig;
import com.galvivo.request.utils.CacheKeys;
import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserResp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PointsManager {
  /**
   * Types 1 to 4 select the normal play, normal download, VIP play and VIP download costs from
   * "config.points.consume". Any other type costs 1, though the config is still fetched first.
   */
  public static int getConsumePoints(int type) {
    PlayDownloadLimit consumePoints = GlobalConfigManager.getInstance()
            .getConfig("config.points.consume",
                    PlayDownloadLimit.class,
                    AppConfig.getPlayConfig());

    switch (type) {
      case 1:
        return consumePoints.getNormalPlay();
      case 2:
        return consumePoints.getNormalDownload();
      case 3:
        return consumePoints.getVipPlay();
      case 4:
        return consumePoints.getVipDownload();
    }
    return 1;
  }

  public static String getLevelName() {
    return getUserLevelName();
  }

  public static String getUserLevelName() {
    UserProvider instance = UserProvider.getInstance();
    // Guests, users without a point result and levels with no matching role all get the visitor
    // name; otherwise the first matching role's name is returned.
    if (!instance.isLogin()) {
      return "普通游客";
    }

    UserResp currentUser = UserProvider.getInstance().getUserInfo();
    if (currentUser.getPointResult() == null) {
      return "普通游客";
    }

    List<RoleSignInfo> configList = GlobalConfigManager
            .getInstance()
            .getConfigList("config.user.levels",
                    RoleSignInfo.class,
                    AppConfig.getVipRoles());

    for (RoleSignInfo roleSignInfo : configList) {
      if (roleSignInfo.getRoleType() == currentUser.getPointResult().getLevel()) {
         return roleSignInfo.getName();
      }
    }
    return "普通游客";
  }

  public static int getCurrentPoints() {
    UserProvider instance = UserProvider.getInstance();
    if (!instance.isLogin()) {
      // Guests read points cached locally under userSignPointsKey. For logged-in users, getPoint()
      // is cast to int.
      return SpTools.getInstance().getInt(CacheKeys.userSignPointsKey, 0);
    }

    if (UserProvider.getInstance().getUserInfo().getPointResult() == null) {
      return 0;
    }
    return (int)UserProvider.getInstance().getUserInfo().getPointResult().getPoint();
  }

  public static int getLevelLimit() {
    List<RoleSignInfo> configList = GlobalConfigManager.getInstance()
            .getConfigList("config.user.levels",
                    RoleSignInfo.class,
                    AppConfig.getVipRoles());
    UserProvider instance = UserProvider.getInstance();
    // Guests use the role whose type is -1. Logged-in users use the first role matching their
    // level. Either case returns 0 when nothing matches.
    if (!instance.isLogin()) {
      for (RoleSignInfo roleSignInfo : configList) {
        if (roleSignInfo.getRoleType() == -1) {
          return roleSignInfo.getSignReward();
        }
      }
      return 0;
    }

    UserResp currentUser = UserProvider.getInstance().getUserInfo();
    if (currentUser.getPointResult() == null) {
      return 0;
    }


    for (RoleSignInfo roleSignInfo : configList) {
      if (roleSignInfo.getRoleType() != currentUser.getPointResult().getLevel()) {
        continue;
      }

      return roleSignInfo.getSignReward();
    }

    return 0;
  }

  public static boolean isSignedToday() {
    long signFlag = SpTools.getInstance().getLong(CacheKeys.userSignFlagKey, 0L);
    Date currentDate = new Date();
    // Formatting both instants as yyyyMMdd in the default time zone compares calendar days. An
    // unset flag of 0 maps to the epoch day, so it reads as not signed unless today is that day.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    String todayKey = dateFormat.format(currentDate);
    long signTime = signFlag;
    Date signDate = new Date(signTime);
    String signKey = dateFormat.format(signDate);
    return todayKey.equals(signKey);
  }

  /**
   * Returns the first matching role's isAdEnable(), and true for guests, missing point results or
   * unmatched levels.
   */
  public static boolean isLevelFeatureEnabled() {
    UserProvider instance = UserProvider.getInstance();
    if (!instance.isLogin()) {
      return true;
    }
    UserResp currentUser = UserProvider.getInstance().getUserInfo();
    if (currentUser.getPointResult() == null) {
      return true;
    }

    List<RoleSignInfo> configList = GlobalConfigManager.getInstance().getConfigList("config.user.levels", RoleSignInfo.class, AppConfig.getVipRoles());
    for (RoleSignInfo roleSignInfo : configList) {
      if (roleSignInfo.getRoleType() == currentUser.getPointResult().getLevel()) {
        return roleSignInfo.isAdEnable();
      }
    }
    return true;
  }
}
