/*
 * A holder that SkinManager publishes once SkinPropParser has filled it. Each page object is
 * created here once and is never replaced, and the StringCache fields below are a second set of
 * names for the same eight objects, which the handlers read by module.
 */
package skin;

import app.cache.StringCache;
import app.skin.tabbar.TabBarSkinProp;
import skin.prop.DefaultPageSkinProp;
import skin.prop.EmptyPageSkinProp;
import skin.prop.HomePageSkinProp;
import skin.prop.MinePageSkinProp;
import skin.prop.PlayDetailPageSkinProp;
import skin.prop.PointsPageSkinProp;
import skin.prop.RankPageSkinProp;

/**
 * One loaded skin: its package name, the folder it was unpacked to, and one prop per page that
 * SkinPropParser fills in place. The skin handlers look the pages up by module (tabbarProp,
 * homeProp …): those are the same objects under the module names.
 */
public class SkinProp {

    public String pkg;

    /** The folder the skin package was unpacked to; its images are under res/. */
    public String skinPath;

    public final DefaultPageSkinProp defaultPage = new DefaultPageSkinProp();
    public final RankPageSkinProp rankPage = new RankPageSkinProp();
    public final EmptyPageSkinProp roomPage = new EmptyPageSkinProp();
    public final HomePageSkinProp homePage = new HomePageSkinProp();
    public final MinePageSkinProp minePage = new MinePageSkinProp();
    public final PointsPageSkinProp pointsPage = new PointsPageSkinProp();
    public final PlayDetailPageSkinProp playDetailPage = new PlayDetailPageSkinProp();
    public final TabBarSkinProp tabBar = new TabBarSkinProp();

    /**
     * These are initialised from the page fields above, so they must stay declared after them;
     * moved earlier, they would read null. Writing through either name changes the one object.
     */
    public final StringCache defaultProp = defaultPage;
    public final StringCache rankProp = rankPage;
    public final StringCache roomProp = roomPage;
    public final StringCache homeProp = homePage;
    public final StringCache mineProp = minePage;
    public final StringCache pointsProp = pointsPage;
    public final StringCache detailProp = playDetailPage;
    public final StringCache tabbarProp = tabBar;
}
