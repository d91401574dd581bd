/*
 * Keeps an ordered list of enabled kernel codes. The constructor fills it from the default and
 * init may replace it. The is*Enable checks, getSupportPlayerKernelCode and getPlayerKernelCode
 * all read that list.
 */
package com.galvivo.player.kernel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Which player kernels are on: 1 TX, 2 Ali, 3 IJK, 4 EXO, 5 system. init takes the codes as "3#4#";
 * until then the kernels that the GSY engine runs (IJK, EXO, system) are on. A requested kernel that
 * is off maps to the first one that is on.
 */
public class PlayerSupportManager {
    public static final int KERNEL_TX = 1;
    public static final int KERNEL_ALI = 2;
    public static final int KERNEL_IJK = 3;
    public static final int KERNEL_EXO = 4;
    public static final int KERNEL_SYS = 5;

    private static final String DEFAULT_SUPPORT = "3#4#5#";
    private static final PlayerSupportManager INSTANCE = new PlayerSupportManager();

    /**
     * Never empty: the default yields three codes, and init only replaces the list with a
     * non-empty one, so get(0) below cannot fail.
     */
    private final List<Integer> supportCodes = new ArrayList<>();

    private PlayerSupportManager() {
        init(DEFAULT_SUPPORT);
    }

    public static PlayerSupportManager getInstance() {
        return INSTANCE;
    }

    public void init(String support) {
        List<Integer> codes = new ArrayList<>();
        if (!TextUtils.isEmpty(support)) {
            // Order is kept, so 4#3# makes EXO the fallback; empty or non-numeric parts fail to
            // parse and are skipped.
            for (String part : support.split("#")) {
                try {
                    int code = Integer.parseInt(part.trim());
                    // Codes outside 1 to 5 and repeats are dropped, so 3#3#9# gives just [3].
                    if (code >= KERNEL_TX && code <= KERNEL_SYS && !codes.contains(code)) {
                        codes.add(code);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // If nothing valid was found, as with 9#x#, the previous list stays as it was.
        if (!codes.isEmpty()) {
            supportCodes.clear();
            supportCodes.addAll(codes);
        }
    }

    public boolean isTXPlayerEnable() {
        return supportCodes.contains(KERNEL_TX);
    }

    public boolean isAliPlayerEnable() {
        return supportCodes.contains(KERNEL_ALI);
    }

    public boolean isIJKPlayerEnable() {
        return supportCodes.contains(KERNEL_IJK);
    }

    public boolean isEXOPlayerEnable() {
        return supportCodes.contains(KERNEL_EXO);
    }

    public boolean isSYSPlayerEnable() {
        return supportCodes.contains(KERNEL_SYS);
    }

    /** The kernel used when none is asked for: the first one that is on. */
    public int getSupportPlayerKernelCode() {
        return supportCodes.get(0);
    }

    /**
     * A code that is off falls back to the first one that is on: with [3, 4], asking for 1 gives
     * 3.
     */
    public int getPlayerKernelCode(int playerCode) {
        if (supportCodes.contains(playerCode)) {
            return playerCode;
        }
        return getSupportPlayerKernelCode();
    }
}
