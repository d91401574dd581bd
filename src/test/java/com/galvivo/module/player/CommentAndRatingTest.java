/*
 * Drives a movie's detail screen through its comments and rating panels. It finds views by text,
 * id or type, clicks or touches them, and settles the app run so server replies arrive before each
 * assert. The view searches and tap helpers come from PlayDetailTest. Three helpers are added
 * here: a prefix search, a comment-list search that scrolls row by row, and a sender for the
 * comment input dialog. Each test starts its own AppRun and signs up a new user. The @After hook
 * clears the translation property and logs out.
 */
package com.galvivo.module.player;

import static com.galvivo.module.player.PlayDetailTest.findText;
import static com.galvivo.module.player.PlayDetailTest.openDetail;
import static com.galvivo.module.player.PlayDetailTest.tap;
import static com.galvivo.module.player.PlayDetailTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.card.CommentCardImpl;
import com.galvivo.user.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in user's comments and rating on a movie's detail screen, opened from
 * its home card, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentAndRatingTest {

    /**
     * A signed-in user opens the detail's comments, which the server lists, posts a comment,
     * replies to one, likes it and has it translated by the translation service (its stand-in on
     * this machine, where the translate.endpoint setting points); a reload shows the server kept
     * the new comment, the reply and the like.
     */
    @Test
    public void theDetailScreenListsPostsRepliesLikesAndTranslatesComments() throws Exception {
        AppRun run = AppRun.start();
        // Set before the translation is requested, so the translate call goes to the same server
        // base URL as the app's other requests; signOut clears it again.
        System.setProperty("translate.endpoint", AppRun.server().baseUrl());
        // The Chinese labels matched below assume this default locale, so it is set before any
        // screen opens.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        // The returned user name is kept because the reply shows under it, as the last check
        // reads.
        String name = SignIn.newUser(run);
        Activity detail = openDetail(run, "Tea House Stories");
        View screen = detail.getWindow().getDecorView();

        // The comments tab label only starts with this text, so a prefix match is used; touch
        // dispatches real down and up events at its centre instead of calling performClick.
        touch(findTextStarting(screen, "评论"));
        run.settle(5_000);
        // Page index 1 of the ViewPager around the comment pager means the comments page is now
        // the current one.
        assertEquals(1, ((ViewPager) findPager(screen).getParent()).getCurrentItem());
        TextView first = findText(screen, "Lovely first episode.");
        assertTrue(first != null);

        View comments = findPager(screen);
        // Opens the comment input dialog, which send then picks up as the latest dialog.
        comments.findViewById(R.id.tv_edit).performClick();
        send(run, "Great tea house");
        assertTrue(findInList(comments, "Great tea house") != null);

        // Looked up again after the post, scrolling row by row, so the click lands on the view
        // that now shows this comment.
        first = findInList(comments, "Lovely first episode.");
        // Clicking a comment's text opens the reply input, which the next send fills.
        first.performClick();
        Thread.sleep(1_100); // the comment config's sending interval
        send(run, "Lovely indeed");
        // The like button sits on the card two levels above the text view; this cast fails if that
        // nesting changes.
        CommentCardImpl card = (CommentCardImpl) first.getParent().getParent();
        card.findViewById(R.id.tv_up).performClick();
        run.settle(3_000);

        // The long click opens a popup menu; Robolectric's application shadow returns the most
        // recent popup window.
        first.performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(findText(menu.getContentView(), "翻译"));
        Dialog translation = ShadowDialog.getLatestDialog();
        // Polls for at most 5 s of wall time, settling 200 ms per round, until the result view has
        // any text.
        long end = System.currentTimeMillis() + 5_000;
        TextView result = translation.findViewById(R.id.tv_result);
        while (result.getText().length() == 0 && System.currentTimeMillis() < end) {
            run.settle(200);
        }
        assertEquals("可爱的 第一 集.", result.getText().toString());
        translation.dismiss();

        // Switching to this tab loads the list again, so the checks below read what the server
        // kept: the post, a like count of 3 and the reply.
        comments.findViewById(R.id.tv_tab_3).performClick();
        run.settle(5_000);
        assertTrue(findInList(comments, "Great tea house") != null);
        first = findInList(comments, "Lovely first episode.");
        card = (CommentCardImpl) first.getParent().getParent();
        assertEquals("3", ((TextView) card.findViewById(R.id.tv_up)).getText().toString());
        // The reply shows as the poster's name, a full-width colon and the text.
        assertTrue(findText(card, name + "：Lovely indeed") != null);
    }

    /**
     * A signed-in user rates the movie from its detail screen; the server takes the score
     * and the detail shows the user's rating.
     */
    @Test
    public void theDetailScreenRatesTheMovie() throws Exception {
        AppRun run = AppRun.start();
        SignIn.newUser(run);
        Activity detail = openDetail(run, "Mountain Post");
        View screen = detail.getWindow().getDecorView();
        // The count reads 80 before rating; after a successful submit it must read 81.
        assertTrue(findText(screen, "80人已评") != null);

        findText(screen, "我要去评分").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the rating dialog lay out, so the bar has a real width for the touch position
        // below.
        run.settle(1_000);
        View bar = dialog.findViewById(R.id.rating_bar);
        // Only ACTION_DOWN is sent, at 90% of the bar's width and 5 px down; the test expects this
        // single touch to set the score that later shows as 4.0.
        long now = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.9f, 5, 0));
        dialog.findViewById(R.id.btn_submit).performClick();
        run.settle(3_000);

        // The closed dialog shows that the submit went through before the detail's texts are
        // checked.
        assertTrue(!dialog.isShowing());
        assertTrue(findText(screen, "我的评分 4.0分") != null);
        assertTrue(findText(screen, "81人已评") != null);
    }

    @After
    public void signOut() {
        // Cleared so that a later test does not send translations to this run's server.
        System.clearProperty("translate.endpoint");
        com.galvivo.user.UserProvider.getInstance().logout();
    }

    /** The comment list's text view reading {@code text}, the list scrolled to it. */
    private static TextView findInList(View pager, String text) {
        // The search runs inside the pager's RecyclerView only, not the whole screen.
        RecyclerView list = pager.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each adapter position is scrolled to and the main looper idled, so the RecyclerView
            // binds that row before the search; rows off screen have no views to find.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView found = findText(list, text);
            if (found != null) {
                return found;
            }
        }
        // No row matched after every adapter position was walked; callers assert on a non-null
        // result.
        return null;
    }

    /** Types {@code text} into the comment input dialog and sends it. */
    private static void send(AppRun run, String text) throws Exception {
        // The latest dialog must be the input dialog opened just before; no other dialog may show
        // in between.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_content)).setText(text);
        input.findViewById(R.id.fl_btn_send).performClick();
        run.settle(5_000);
        // The test treats the closed input dialog, after 5 s of settling, as the sign that the
        // send completed.
        assertTrue(!input.isShowing());
    }

    /** The shown text view whose text starts with {@code prefix}. */
    private static TextView findTextStarting(View v, String prefix) {
        // A view that is not VISIBLE hides its whole subtree, so the search stops there and only
        // shown text can match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first with the first match winning, so an earlier label with the same
                // prefix is returned before a later one.
                TextView found = findTextStarting(((ViewGroup) v).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first MovieCommentPager in the tree, returning null when there is
     * none; unlike the text searches, it does not check visibility.
     */
    private static MovieCommentPager findPager(View v) {
        if (v instanceof MovieCommentPager) {
            return (MovieCommentPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MovieCommentPager found = findPager(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
