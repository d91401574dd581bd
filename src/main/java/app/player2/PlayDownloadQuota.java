/*
 * Keeps daily play and download quotas in SpTools under "sp_play_count_key" and
 * "sp_down_count_key", each stored as "timestamp_used_total". resetDailyCounts takes the limits
 * for the user's level from the "config.user.levels" list, defaulting to 5. It rewrites both
 * entries when either is missing, when the play timestamp is not today, or when either used count
 * differs from its limit. The two getters then read the total field back.
 */
package app.player2;

import android.text.TextUtils;
import android.text.format.DateUtils;

import app.config.GlobalConfigManager;

import com.galvivo.request.net.data.RoleSignInfo;
import com.galvivo.request.utils.AppConfig;
import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserResp;

import java.util.List;

public class PlayDownloadQuota
{
  /**
   * Returns -1 only when the stored used field is -1, otherwise the total field. A missing or
   * malformed value gives 0.
   */
  public static int getRemainingDownloads()
  {
    String str = SpTools.getInstance().getString("sp_down_count_key", null);
    if (parseUsed(str) == -1) {
      return -1;
    }
    return parseTotal(str);
  }
  
  public static int getRemainingPlays()
  {
    String str = SpTools.getInstance().getString("sp_play_count_key", null);
    if (parseUsed(str) == -1) {
      return -1;
    }
    return parseTotal(str);
  }
  
  /**
   * Example: used 3 and total 5 at time 1000 give "1000_3_5".
   */
  private static String buildCountValue(int used, int total)
  {
    return System.currentTimeMillis() + "_" + used + "_" + total;
  }
  
  private static int parseTotal(String source)
  {
    if (TextUtils.isEmpty(source)) {
        return 0;
    }
    // A value with fewer than three parts gives 0; a non-numeric part throws
    // NumberFormatException.
    String[] parts = source.split("_");
    if (parts != null && parts.length >= 3) {
      return Integer.parseInt(parts[2]);
    }
    return 0;
  }
  
  private static long parseTimestamp(String source)
  {
    if (TextUtils.isEmpty(source)) {
      return 0L;
    }
    String[] parts = source.split("_");
    if (parts != null && parts.length >= 3) {
      return Long.parseLong(parts[0]);
    }
    return 0L;
  }
  
  private static int parseUsed(String source)
  {
    if (TextUtils.isEmpty(source)) {
      return 0;
    }
    String[] parts = source.split("_");
    if (parts != null && parts.length >= 3) {
      return Integer.parseInt(parts[1]);
    }
    return 0;
  }
  
  public static void resetDailyCounts()
  {
    List<RoleSignInfo> roles = GlobalConfigManager.getInstance().getConfigList("config.user.levels", RoleSignInfo.class, AppConfig.getVipRoles());
    UserResp user = UserProvider.getInstance().getUserInfo();
    String playCount = SpTools.getInstance().getString("sp_play_count_key", null);
    String downCount = SpTools.getInstance().getString("sp_down_count_key", null);
    
    // These defaults stay in place when there is no user, no level list, no point result or no
    // matching role type. When several roles match, the last one wins.
    int vipPlay = 5;
    int vipDown = 5;
    
    if (user != null && roles != null && user.getPointResult() != null)
    {
      for (RoleSignInfo role : roles) {
        // getPointResult() is null-checked above, as in PointsManager.
        if (role.getRoleType() == user.getPointResult().getLevel())
        {
          vipPlay = role.getWatchCount();
          vipDown = role.getDownCount();
        }
      }
    }
    if (TextUtils.isEmpty(playCount) || TextUtils.isEmpty(downCount))
    {
      SpTools.getInstance().putString("sp_play_count_key", buildCountValue(vipPlay, vipPlay));
      SpTools.getInstance().putString("sp_down_count_key", buildCountValue(vipDown, vipDown));
    }
    else
    {
      
      long playTime  = parseTimestamp(playCount);
      int  downUsed  = parseUsed(downCount);
      int  playUsed  = parseUsed(playCount);

      // Both keys are reset together, and stored values hold used equal to total, so any other
      // used count triggers a rewrite to the current limits.
      if (!DateUtils.isToday(playTime) || playUsed != vipPlay || downUsed != vipDown)
      {
        SpTools.getInstance().putString("sp_play_count_key", buildCountValue(vipPlay, vipPlay));
        SpTools.getInstance().putString("sp_down_count_key", buildCountValue(vipDown, vipDown));
      }
    }
  }
}
