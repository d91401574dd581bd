/*
 * Decides which tabs and function pages the app shows and what each tab tag maps to. The function
 * list comes from GlobalConfigManager and the home tabs from AppConfig, each filtered by its
 * enable or open flag. Tag strings such as "f0" or "f10_2" are mapped by separate if-chains to a
 * fragment, an icon and a tab layout. populateTabs fills a LinearLayout with one TabButtonLayout
 * per enabled home tab and records the bar's height in tabHeight, which getTopOffset and its
 * aliases return; before it runs they return the 48 dp default.
 */
package app.ui3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.ddantxjia.android.R;
import com.galvivo.MainTabActivity;
import com.galvivo.base.BaseFragment;
import com.galvivo.module.FragmentDiscover;
import com.galvivo.module.FragmentListPlayer;
import com.galvivo.module.FragmentLiveHost;
import com.galvivo.module.FragmentMine;
import com.galvivo.module.FragmentPlanet;
import com.galvivo.module.FragmentPlugin;
import com.galvivo.module.FragmentWebHome;
import com.galvivo.module.download.FragmentThunder;
import com.galvivo.module.home.FragmentHomeHost;
import com.galvivo.module.rank.FragmentRankPagerHost;
import com.galvivo.module.room.center.FragmentRoomHost;
import com.galvivo.plugin.provider.IRepluginProvider;
import com.galvivo.request.net.data.PluginEntry;
import com.galvivo.request.utils.AppConfig;
import com.galvivo.views.TabButtonLayout;

import java.util.ArrayList;
import java.util.List;

import app.config.GlobalConfigManager;
import app.player2.AppContext;
import app.device2.DensityUtils;
import app.module.ModuleRegistry;
import skin.SkinManager;

public class FunctionRepository {

    /**
     * Set to 48 dp in pixels at class load, then replaced by the tab bar's layout height each time
     * populateTabs runs.
     */
    private static int tabHeight = DensityUtils.dp2px(AppContext.getContext(), 48);

    // 获取功能页列表
    public static List<PluginEntry> getFunctionTabs(){
        List<PluginEntry> rs = new ArrayList<>();
        // Reads the list stored under config.function.list, with an empty list as fallback; the
        // null check guards against a null list anyway.
        List<PluginEntry> entries = GlobalConfigManager.getInstance().getConfigList("config.function.list",PluginEntry.class,new ArrayList<>());
        if(entries!=null){
            for(int i=0; i<entries.size(); i++){
                // Only enabled entries are kept, in their configured order.
                if(entries.get(i).isEnable()){
                    rs.add(entries.get(i));
                }
            }
        }
        return rs;
    }

    // 根据类型创建功能页
    public static BaseFragment createFragment(String tag, String plugins, String view){
       // The tag must be non-null, since equals is called on it; plugins and view may be null.
       if (tag.equals("f0")) {
           return new FragmentHomeHost();
       }
       else if (tag.equals("f1")) {
           return new FragmentMine();
       }
       else if (tag.equals("f2")) {
           return new FragmentPlanet();
       }
       else if (tag.equals("f4")) {
           return new FragmentWebHome();
       }
       else if (tag.equals("f5")) {
           return new FragmentListPlayer();
       }
       else if (tag.equals("f7")) {
           return new FragmentRankPagerHost();
       }
       else if (tag.equals("f8")) {
           return new FragmentLiveHost();
       }
       else if (tag.equals("f10") || tag.equals("f10_2")
               || tag.equals("f10_3") || tag.equals("f10_4")) {
           // All four discover tags share FragmentDiscover, which receives the tag through
           // setTabId.
           FragmentDiscover discover = new FragmentDiscover();
           discover.setTabId(tag);
           return discover;
       } else if (tag.equals("f11")) {
           return new FragmentThunder();
       } else if (tag.equals("f13")) {
           return new FragmentRoomHost();
       }else if(!TextUtils.isEmpty(tag)
               && !TextUtils.isEmpty(view)
               ){
           FragmentPlugin plugin = new FragmentPlugin();
           Bundle b = new Bundle();
           b.putString("fragment_plugin_view_name",view);
           b.putString("fragment_plugin_name",plugins);
           plugin.setArguments(b);
           return plugin;
       }
       return null;
    }

    // 创建底部功能栏
    private static TabButtonLayout createTabButton(Context context, PluginEntry tab){
        // The layout resource comes from getTabLayoutRes, so tags outside its list pass -1 here.
        TabButtonLayout btn = new TabButtonLayout(context, getTabLayoutRes(tab.getTag()));
        btn.setGravity(Gravity.CENTER);
        int color = SkinManager.getInstance().getColor(AppContext.getContext(),R.color.skin_tabbar_normal_text_color);
        int checkedColor = SkinManager.getInstance().getColor(AppContext.getContext(),R.color.skin_tabbar_select_text_color);
        // A skin color of -1 makes the tab fall back to the theme's color for that state.
        if(color == -1) color = AppContext.getThemedColor(R.color.bColorTabUnselected);
        if(checkedColor == -1) checkedColor = AppContext.getThemedColor(R.color.color_find_tab_indicator_start);
        btn.setColorChecked(checkedColor);
        btn.setColorUnchecked(color);
        btn.setTag(tab.getTag());
        btn.setPluginViewClassName(tab.getView());
        btn.setPluginName(tab.getPlugin());
        // Every tab starts unchecked and shows the same name in both states.
        btn.setChecked(false);
        btn.setNameChecked(tab.getName());
        btn.setNameUnchecked(tab.getName());
        return btn;
    }

    // 获取默认显示的页面
    public static String getDefaultTabName(){
        // The loader may be null, in which case no plugin counts as installed.
        IRepluginProvider loader = ModuleRegistry
                .getInstance()
                .findModule(IRepluginProvider.class);
        List<PluginEntry> homeTabs = AppConfig.getHomeTabs();
        // 如果插件没下载, 则显示下一个有效的默认页面
        for(int i=0;i<homeTabs.size(); i++){
            // Only the first open tab is considered. If it has no view or its plugin is installed,
            // its tag wins; otherwise the first tab anywhere in the list with no view wins, open
            // or not. Failing that, the open tab's tag is returned anyway. E.g. [A open with an
            // uninstalled plugin, B closed with no view] returns B's tag.
            if(homeTabs.get(i).isOpen()){
                if (TextUtils.isEmpty(homeTabs.get(i).getView())
                        || (loader!=null&&loader.isPluginInstalled(homeTabs.get(i).getPlugin()))) {
                    return homeTabs.get(i).getTag();
                }
                for(int j=0; j<homeTabs.size(); j++){
                    if(TextUtils.isEmpty(homeTabs.get(j).getView())){
                        return homeTabs.get(j).getTag();
                    }
                }
                return homeTabs.get(i).getTag();
            }
        }
        // With no open tab, the first tab's tag is returned, or an empty string when the list is
        // empty.
        return homeTabs.isEmpty()? "":homeTabs.get(0).getTag();
    }

    /**
     * Matches on the tab tag, not its display name, and returns null when no tag matches.
     */
    public static PluginEntry findTabByName(String name){
        List<PluginEntry> homeTabs = AppConfig.getHomeTabs();
        for(int i=0; i<homeTabs.size(); i++){
            if(TextUtils.equals(homeTabs.get(i).getTag(), name)){
                return homeTabs.get(i);
            }
        }
        return null;
    }

    public static int getTabHeight(){
        return tabHeight;
    }

    public static int getTabIconRes(String tag){
        // "f2" and "f10" share one icon, as do "f4" with "f10_4" and "f5" with "f10_2". Any
        // unlisted tag returns -1, and a null tag throws.
        if(tag.equals("f0")){ // 首页
            return R.mipmap.tab_icon_1;
        }else if(tag.equals("f1")){ // 我的
            return R.mipmap.tab_icon_4;
        }else if(tag.equals("f2")){ // 星球
            return R.mipmap.tab_icon_2;
        }else if(tag.equals("f3")){
            return R.mipmap.tab_icon_3;
        }else if(tag.equals("f4") || tag.equals("f10_4")){ // 全网搜
            return R.mipmap.tab_icon_5;
        }else if(tag.equals("f5") || tag.equals("f10_2")){
            return R.mipmap.tab_icon_6;
        }else if(tag.equals("f6")){
            return R.mipmap.tab_icon_7;
        }else if(tag.equals("f7")) { // 排行
            return R.mipmap.tab_icon_8;
        }else if(tag.equals("f8")) { // 直播
            return R.mipmap.tab_icon_9;
        }else if(tag.equals("f9")) {
            return R.mipmap.tab_icon_10;
        }else if(tag.equals("f10")) { // 发现图标
            return R.mipmap.tab_icon_2;
        }else if(tag.equals("f11")) { // 下载
            return R.mipmap.tab_icon_12;
        }else if(tag.equals("f12")) {
            return R.mipmap.tab_icon_13;
        }else if(tag.equals("f13")) { // 再直播
            return R.mipmap.tab_icon_14;
        }else if(tag.equals("f10_3")){
            return R.mipmap.tab_icon_15;
        }
        return -1;
    }

    public static int getTopOffset(FragmentActivity activity){
        // Only MainTabActivity gets an offset, and it is the current tabHeight, so the value
        // depends on whether populateTabs has run.
        if(activity instanceof MainTabActivity){
            return getTabHeight();
        }
        return 0;
    }

    // The other names the callers use.

    public static List<PluginEntry> getFunctions(){
        return getFunctionTabs();
    }

    public static BaseFragment createContent(String tag, String plugins, String view){
        return createFragment(tag, plugins, view);
    }

    public static int getIconRes(String tag){
        return getTabIconRes(tag);
    }

    /** The room the bottom tab bar takes: the tab height inside MainTabActivity, else 0. */
    public static int getNavigationBarHeight(FragmentActivity activity){
        return getTopOffset(activity);
    }

    /**
     * Returns exactly what getTopOffset returns, the same value as getNavigationBarHeight.
     */
    public static int getBottomSafeHeight(FragmentActivity activity){
        return getTopOffset(activity);
    }

    public static int getTabLayoutRes(String tag){
        // Only the home and mine tags, the four discover tags, and the rank and room tags have a
        // dedicated layout; the rest return -1.
        if(tag.equals("f0")){ // 首页
            return R.layout.tab_home_layout;
        }else if(tag.equals("f1")){ // 我的
            return R.layout.tab_mine_layout;
        }else if(tag.equals("f10") || tag.equals("f10_2") || tag.equals("f10_3")|| tag.equals("f10_4")){ // 发现
            return R.layout.tab_discover_layout;
        }else if(tag.equals("f7")){ // 排行
            return R.layout.tab_rank_layout;
        }else if(tag.equals("f13")){ // 再直播
            return R.layout.tab_room_layout;
        }
        return -1;
    }

    public static void populateTabs(LinearLayout tabLayout){
        List<PluginEntry> tabs = AppConfig.getHomeTabs();
        // Existing buttons are removed first, so calling this again rebuilds the bar instead of
        // appending to it.
        tabLayout.removeAllViews();
        for(int i=0; i<tabs.size();i++){
            // Filters on isEnable, whereas getDefaultTabName filters on isOpen, so the default tab
            // can be one without a button.
            if(tabs.get(i).isEnable()){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Weight 1 on each button shares the bar's spare width evenly among them.
                params.weight = 1f;
                TabButtonLayout button = createTabButton(tabLayout.getContext(), tabs.get(i));
                if(button != null) tabLayout.addView(button, params);
            }
        }
         // tabLayout must already carry layout params or this throws; the recorded height is
         // whatever those params hold.
         tabHeight = tabLayout.getLayoutParams().height;
    }
}
