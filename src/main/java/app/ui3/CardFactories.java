/*
 * Turns an integer card type id into a new card view for the adapter layer. Every static accessor
 * returns one lazily created shared factory, and every view-creating method ends in
 * createEditableCardView. Its switch builds a fresh view on each call and falls back to an empty
 * card for ids it does not list. The factory holds no state besides the shared instance, so the
 * same id and editable flag always yield the same card class.
 */
package app.ui3;

import android.content.Context;

import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adapter.core.EmptyCardImpl;
import com.galvivo.card.AccountAddressCardImpl;
import com.galvivo.card.AccountAddressSelectedCardImpl;
import com.galvivo.card.AccountWithdrawCardImpl;
import com.galvivo.card.ChannelItemCardImpl;
import com.galvivo.card.CommentCardImpl;
import com.galvivo.card.CommentDetailReplyCardImpl;
import com.galvivo.card.CommentLeftRoomCardImpl;
import com.galvivo.card.CommentRoomCardImpl;
import com.galvivo.card.DownloadAriaMovieCardImpl;
import com.galvivo.card.DownloadAriaOtherCardImpl;
import com.galvivo.card.DownloadMovieGroupCardImpl;
import com.galvivo.card.DownloadVideoCardImpl;
import com.galvivo.card.EpisodeSelectorCardImpl;
import com.galvivo.card.FavoriteMovieCardImpl;
import com.galvivo.card.FavoriteVideoCardImpl;
import com.galvivo.card.FeedCarouseImageCardImpl;
import com.galvivo.card.FeedGridCardImpl;
import com.galvivo.card.FeedIndexActorsCardImpl;
import com.galvivo.card.FeedIndexActorsItem2CardImpl;
import com.galvivo.card.FeedIndexActorsItemCardImpl;
import com.galvivo.card.FeedIndexClassesCardImpl;
import com.galvivo.card.FeedIndexClassesItem2CardImpl;
import com.galvivo.card.FeedIndexClassesItemCardImpl;
import com.galvivo.card.MovieDynamicCardImpl;
import com.galvivo.card.FeedIndexDynamicItemViewCardForPadVer;
import com.galvivo.card.FeedIndexDynamicItemViewCard1;
import com.galvivo.card.FeedIndexDynamicItemViewCard2;
import com.galvivo.card.FeedIndexHitsCardImpl;
import com.galvivo.card.FeedIndexTopicsCardImpl;
import com.galvivo.card.FeedSearchLayoutCardImpl;
import com.galvivo.card.FeedSpotViewCardImpl;
import com.galvivo.card.FeedViewPagerCardImpl;
import com.galvivo.card.FeedbackItemCardImpl;
import com.galvivo.card.FeedbackReplyCardImpl;
import com.galvivo.card.FindMovieItemCardImpl;
import com.galvivo.card.FlowAdvCardImpl;
import com.galvivo.card.FollowDramaCardImpl;
import com.galvivo.card.FunctionEnterItemCardImpl;
import com.galvivo.card.IntegralCenterCardImpl;
import com.galvivo.card.IntegralDetailsCardImpl;
import com.galvivo.card.InviteItemCardImpl;
import com.galvivo.card.InviteTitleCardImpl;
import com.galvivo.card.ListPlayerVideoCardImpl;
import com.galvivo.card.LiveRoomCardImpl;
import com.galvivo.card.MovieItemCardImpl;
import com.galvivo.card.MovieItemCardOfHorizonImpl;
import com.galvivo.card.MovieItemCardOfPortraitImpl;
import com.galvivo.card.MyCommentReplyCardImpl;
import com.galvivo.card.PlanetMovie2CardImpl;
import com.galvivo.card.PlanetMovieCardImpl;
import com.galvivo.card.RecordMovieCardImpl;
import com.galvivo.card.RecordVideoCardImpl;
import com.galvivo.card.RoomIdCardImpl;
import com.galvivo.card.RoomIdHeadImpl;
import com.galvivo.card.RoomListCardImpl;
import com.galvivo.card.SearchMovieCardImpl;
import com.galvivo.card.SearchRecommendItemCardImpl;
import com.galvivo.card.SearchVideoCardImpl;
import com.galvivo.card.TaskCenterItemCardImpl;
import com.galvivo.card.TaskCenterTitleItemCardImpl;
import com.galvivo.card.ThemeCenterCardImpl;
import com.galvivo.card.ThunderMovieCardImpl;
import com.galvivo.card.ThunderUnkownCardImpl;
import com.galvivo.card.WebFavoriteCardImpl;
import com.galvivo.card.WebHistoryCardImpl;
import com.galvivo.card.WebHotSearchCardImpl;
import com.galvivo.card.WebSearchHistoryCardImpl;

public class CardFactories implements CardFactory<CardItemData, AbsCardItemView> {

    /**
     * Stays null until the first getInstance call; every static accessor in this class returns it.
     */
    private static CardFactories instance;

    public static CardFactories getInstance() {
        // The unlocked check skips the lock once the factory exists. The second check inside the
        // lock stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (CardFactories.class) {
                if (instance == null) {
                    instance = new CardFactories();
                }
            }
        }
        return instance;
    }

    // The other names the callers use for the shared factory.

    public static CardFactories getDefault() {
        return getInstance();
    }

    public static CardFactories getDefaultFactory() {
        return getInstance();
    }

    public static CardFactories getFactory() {
        return getInstance();
    }

    public static CardFactories getFactories() {
        return getInstance();
    }

    /**
     * Invite and Thunder callers get the same shared factory, so their cards (ids 15 and 16, and
     * 21 and 23) come from the same switch as every other card.
     */
    public static CardFactories getInviteFactory() {
        return getInstance();
    }

    public static CardFactories getThunderFactory() {
        return getInstance();
    }

    /**
     * Despite the create prefix, this and the two methods below build no new factory; they return
     * the shared one.
     */
    public static CardFactories create() {
        return getInstance();
    }

    public static CardFactories createDefault() {
        return getInstance();
    }

    public static CardFactories createFactory() {
        return getInstance();
    }

    /**
     * The name the account pages use for {@link #createCardView}.
     */
    public AbsCardItemView createView(Context context, int xmlId) {
        // Gives the same result as createCardView, so the card is never editable.
        return createCardView(context, xmlId);
    }

    @Override
    public AbsCardItemView createCardView(Context context, int xmlId) {
        // Passes isEditable as false. The flag only matters for id 800, so every other id gets the
        // same card here as from the editable path.
        return createEditableCardView(context, xmlId, false);
    }

    @Override
    public AbsCardItemView createEditableCardView(Context context, int xmlId, boolean isEditable) {
        AbsCardItemView view;
        switch (xmlId) {
            case 0:
                // Id 0 names the empty card explicitly; it matches what default builds.
                view = new EmptyCardImpl(context);
                break;
            case 1:
                view = new FeedViewPagerCardImpl(context);
                break;
            case 2:
                view = new FeedCarouseImageCardImpl(context);
                break;
            case 3:
                view = new FeedGridCardImpl(context);
                break;
            case 4:
                view = new FeedSearchLayoutCardImpl(context);
                break;
            case 5:
                view = new FlowAdvCardImpl(context);
                break;
            case 6:
                view = new FeedSpotViewCardImpl(context);
                break;
            // 星球电影
            case 7:
                view = new PlanetMovieCardImpl(context);
                break;
            case 700:
                // Id 700 sits outside the 0–70 block and picks the second planet-movie card, while
                // 7 keeps the first.
                view = new PlanetMovie2CardImpl(context);
                break;
            // 搜索
            case 9:
                view = new SearchMovieCardImpl(context);
                break;
            case 10:
                view = new SearchVideoCardImpl(context);
                break;
            case 20:
                // Id 20 is grouped with the search cards rather than placed in numeric order.
                view = new SearchRecommendItemCardImpl(context);
                break;
            // 我的收藏
            case 11:
                view = new FavoriteMovieCardImpl(context);
                break;
            case 12:
                view = new FavoriteVideoCardImpl(context);
                break;
            // 我的观看历史
            case 13:
                view = new RecordMovieCardImpl(context);
                break;
            case 14:
                view = new RecordVideoCardImpl(context);
                break;
            case 15:
                // Ids 15 and 16 are the invite title and item cards.
                view = new InviteTitleCardImpl(context);
                break;
            case 16:
                view = new InviteItemCardImpl(context);
                break;
            //会员中心
            case 69:
                view = new IntegralCenterCardImpl(context);
                break;
            case 70:
                view = new IntegralDetailsCardImpl(context);
                break;
            // 频道界面Item
            case 17:
                view = new ChannelItemCardImpl(context);
                break;
            // Id 23 is listed before 21; switch order has no effect, and 22 between them has no
            // case.
            case 23:
                view = new ThunderUnkownCardImpl(context);
                break;
            case 21:
                view = new ThunderMovieCardImpl(context);
                break;
            case 24:
                view = new WebHistoryCardImpl(context);
                break;
            case 25:
                view = new WebFavoriteCardImpl(context);
                break;
            case 26:
                view = new WebSearchHistoryCardImpl(context);
                break;
            case 27:
                view = new WebHotSearchCardImpl(context);
                break;
            case 28:
                view = new CommentCardImpl(context);
                break;
            case 29:
                view = new CommentDetailReplyCardImpl(context);
                break;
            case 30:
                view = new ListPlayerVideoCardImpl(context);
                break;
            //发现页演员类目
            case 31:
                view = new FeedIndexActorsCardImpl(context);
                break;
            case 32:
                // Id 32 maps to a movie-dynamic card even though its neighbours are FeedIndex
                // cards.
                view = new MovieDynamicCardImpl(context);
                break;
            //发现页排行榜电影
            case 33:
                view = new FeedIndexHitsCardImpl(context);
                break;
            //发现页类别电影
            case 34:
                view = new FeedIndexClassesCardImpl(context);
                break;

            case 35:
                // Ids 35 to 38 alternate: 35 and 37 are actor item cards, 36 and 38 class item
                // cards.
                view = new FeedIndexActorsItemCardImpl(context);
                break;

            case 36:
                view = new FeedIndexClassesItemCardImpl(context);
                break;

            case 37:
                view = new FeedIndexActorsItem2CardImpl(context);
                break;

            case 38:
                view = new FeedIndexClassesItem2CardImpl(context);
                break;

            case 39:
                // Ids 39, 40 and 41 are three variants of the dynamic item card, the first named
                // for pad use.
                view = new FeedIndexDynamicItemViewCardForPadVer(context);
                break;
            case 40:
                view = new FeedIndexDynamicItemViewCard1(context);
                break;
            case 41:
                view = new FeedIndexDynamicItemViewCard2(context);
                break;

            case 42:
                view = new FeedIndexTopicsCardImpl(context);
                break;

            case 43:
                view = new FindMovieItemCardImpl(context);
                break;

            case 44:
                view = new FeedbackItemCardImpl(context);
                break;

            // Id 62 is placed beside the feedback item card at 44 rather than in numeric order.
            case 62:
                view = new FeedbackReplyCardImpl(context);
                break;

            case 45:
                view = new LiveRoomCardImpl(context);
                break;

            case 46:
                view = new TaskCenterItemCardImpl(context);
                break;

            case 47:
                view = new TaskCenterTitleItemCardImpl(context);
                break;
            case 48:
                view = new FollowDramaCardImpl(context);
                break;


            case 49:
                view = new FunctionEnterItemCardImpl(context);
                break;

            case 50:
                view = new AccountAddressCardImpl(context);
                break;

            case 51:
                view = new AccountAddressSelectedCardImpl(context);
                break;

            case 52:
                view = new AccountWithdrawCardImpl(context);
                break;

            case 53:
                // Ids 53 and 58 build the same card class; 58 passes an extra true argument to its
                // constructor.
                view = new DownloadAriaMovieCardImpl(context);
                break;

            case 54:
                view = new DownloadAriaOtherCardImpl(context);
                break;
            case 56:
                view = new DownloadVideoCardImpl(context);
                break;

            case 58:
                view = new DownloadAriaMovieCardImpl(context, true);
                break;

            case 59:
                view = new DownloadMovieGroupCardImpl(context);
                break;
            case 55:
            case 57:
            case 60:
                // Ids 55, 57 and 60 share one card class, which receives the id itself as a
                // constructor argument.
                view = new EpisodeSelectorCardImpl(context, xmlId);
                break;
            case 61:
                view = new MyCommentReplyCardImpl(context);
                break;
            case 63:
                view = new RoomListCardImpl(context);
                break;
            case 64:
                view = new CommentRoomCardImpl(context);
                break;
            case 65:
                view = new RoomIdCardImpl(context);
                break;
            case 66:
                view = new RoomIdHeadImpl(context);
                break;
            case 67:
                view = new CommentLeftRoomCardImpl(context);
                break;
            case 68:
                view = new ThemeCenterCardImpl(context);
                break;
            case 801:
                // Ids 800 to 802 form a separate movie-item group, and only 800 takes the editable
                // flag.
                view = new MovieItemCardOfPortraitImpl(context);
                break;
            case 802:
                view = new MovieItemCardOfHorizonImpl(context);
                break;
            case 800:
                // This is the only case that reads isEditable: createCardView gives false, while
                // createEditableCardView passes the caller's value.
                view = new MovieItemCardImpl(context, isEditable);
                break;
            default:
                // Unknown ids still get a view, so this method never returns null.
                view = new EmptyCardImpl(context);
                break;
        }
        return view;
    }

}
