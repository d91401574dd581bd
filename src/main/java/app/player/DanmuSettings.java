/*
 * Keeps danmu display settings: the level, alpha, speed, font-size and show-area fields are
 * static, so every instance shares them, while the movie fields and limits belong to each
 * instance. The static setters store a level, derive alpha or speed from it, and queue the level
 * into MmkvStore; loadDefaults reads those keys back.
 */
package app.player;

import java.util.ArrayList;

import hardware.MmkvStore;

public class DanmuSettings {

  public ArrayList<String> thirdPartyUrls;

  public static int danmuAlphaLevel;

  public static int danmuSpeedLevel;

  public static int danmuShowArea = -1;
  /**
   * 10 * 60 * 1000 = 600000 milliseconds, which is ten minutes.
   */
  public int timeoutMs = 10 * 60 * 1000;

  public int maxCount = 5000;

  public int movieEpisode;

  public int maxItems = 14;

  public int displayLimit;

  public String movieName;
  public String movieKey;
  public boolean scrollEnabled = true;


  public int movieId = -1;

  public static int danmuFontSize;

  public static float danmuAlpha;
  public static float danmuSpeed;


  public static void setDanmuAlpha(int level, boolean save) {
    danmuAlphaLevel = level;
    // opacity grows linearly with the level, starting at 0.1
    danmuAlpha = 0.1f + (level / 10f) * 0.9f;

    if (save) {
      MmkvStore.getInstance().putIntAsync("danmu_alpha", level);
    }

  }

  public static void setDanmuShowArea(int area) {
    DanmuSettings.danmuShowArea = area;
    MmkvStore.getInstance().putIntAsync("danmu_show_area", area);
  }

  public static void setDanmuSpeed(int level, boolean save) {
    danmuSpeedLevel = level;
    // the value falls by 0.4 per level, starting at 4.4
    danmuSpeed = 4.4f - (4.0f * level / 10);
    if (save) {
      MmkvStore.getInstance().putIntAsync("danmu_speed", level);
    }

  }

  public static void setDanmuFontSize(int size) {
    danmuFontSize = size;
    MmkvStore.getInstance().putIntAsync("danmu_font_size", size);
  }

  // Reads the stored settings only while the font size is still unset.
  public void loadDefaults() {
    if (danmuFontSize <= 0) {
      danmuFontSize = MmkvStore.getInstance().getInt("danmu_font_size", 2);
      danmuShowArea = MmkvStore.getInstance().getInt("danmu_show_area", 10);
      // Passing save as false stops loading from writing the same levels straight back.
      setDanmuSpeed(MmkvStore.getInstance().getInt("danmu_speed", 5), false);
      setDanmuAlpha(MmkvStore.getInstance().getInt("danmu_alpha", 7), false);
    }

  }

}
