/*
 * Holds the shared string names used as cache keys for room categories, the sign-in flag, the
 * invite code and sign-in points, plus three Boolean values.
 */
package com.galvivo.request.utils;

public class CacheKeys {

    /**
     * 房间分类缓存key
     */
    public static String roomCategoryCacheKey = "room_category_cache";

    /**
     * 签到缓存key
     */
    public static String userSignFlagKey = "user_sign_flag";


    /**
     * 邀请码缓存key
     */
    public static String userInviteCodeKey = "user_invite_code";

    /**
     * 签到积分缓存key
     */
    public static String userSignPointsKey = "user_sign_points";

    /**
     * defaultFalse and cachedFalse both start as false, and none of the three values is final.
     */
    public static Boolean defaultFalse = false;

    public static Boolean trueFlag = true;

    public static Boolean cachedFalse = false;
}
