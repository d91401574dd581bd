/*
 * Checks the profile and sign-out flows for a freshly created user. editNickname goes through
 * ActivityMiniEditor and expects the new name in UserProvider and on UserInfoActivity.
 * pickAnAvatarThenUploadOne picks the second server avatar. It then hands ActivityAccountManager a
 * crop result holding a blank PNG and expects an uploaded file URL that answers 200; avatarShown
 * reads Glide's request tag to see what the avatar view was asked to load. logOutFromTheSettings
 * signs out from the settings dialog and expects an empty token, the signed-out label on the mine
 * tab, and the login screen when the balance page is opened.
 */
package com.galvivo.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvivo.AppRun;
import com.galvivo.user.SignIn;
import com.galvivo.user.UserProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The profile screen. Edit the nickname; pick an avatar from the server's list; upload a
 * cropped picture as the avatar (the picker and uCrop are outside the app: the test hands the
 * account screen the crop's result, an image file). Each shows on the profile. Log out from the
 * settings: the token is gone, the mine tab shows the signed-out state and the gates ask to log in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserInfoActivityTest {

  /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
  @After
  public void signOut() {
    com.galvivo.user.UserProvider.getInstance().logout();
  }

  @Test
  public void editNickname() throws Exception {
    AppRun run = AppRun.start();
    SignIn.newUser(run);
    // UserInfoActivity is started through its Companion object.
    UserInfoActivity.Companion.start(RuntimeEnvironment.getApplication());
    Activity info = run.settle(2000);
    info.findViewById(R.id.tv_nickname).performClick();
    Activity editor = run.settle(2000);
    assertEquals(ActivityMiniEditor.class, editor.getClass());
    ((EditText) editor.findViewById(R.id.edit_text)).setText("Neo");
    editor.findViewById(R.id.btn_submit).performClick();
    // assertSame shows that submitting closed the editor and brought back the same profile screen,
    // not a fresh one.
    assertSame(info, run.settle(2000));
    assertEquals("Neo", UserProvider.getInstance().getUser().getNickname());
    // Reading the label checks the profile screen refreshed its view, separate from the cached
    // user.
    assertEquals("Neo", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
  }

  /** What the profile's avatar view was asked to show (the image loader's request on it). */
  private static String avatarShown(Activity info) {
    ImageView thumb = info.findViewById(R.id.iv_thumb);
    // Glide keeps its request on the view under this tag id. valueOf turns a missing tag into
    // "null", so the contains checks fail when no image was requested.
    return String.valueOf(thumb.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
  }

  @Test
  public void pickAnAvatarThenUploadOne() throws Exception {
    AppRun run = AppRun.start();
    SignIn.newUser(run);
    UserInfoActivity.Companion.start(RuntimeEnvironment.getApplication());
    Activity info = run.settle(2000);
    info.findViewById(R.id.ll_avatar).performClick();
    Activity selector = run.settle(2000);
    assertEquals(AvatarSelectorActivity.class, selector.getClass());
    RecyclerView avatars = selector.findViewById(R.id.recycler_view);
    assertEquals(2, avatars.getAdapter().getItemCount()); // the third is switched off
    // The second visible row is tapped, and the URL below names avatar 2.
    avatars.getChildAt(1).performClick();
    assertSame(info, run.settle(2000));
    // The expected URL is built from the server's base address, so the check holds on whatever
    // port the server runs.
    String picked = AppRun.server().baseUrl() + "/files/avatars/2.png";
    assertEquals(picked, UserProvider.getInstance().getUserDetail().getAvatar());
    assertTrue(avatarShown(info), avatarShown(info).contains(picked));

    // The PNG is an empty 300 by 300 bitmap written to the cache directory.
    java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.png");
    try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
      Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    ActivityAccountManager account = (ActivityAccountManager) run.launch(
        new Intent(RuntimeEnvironment.getApplication(), ActivityAccountManager.class));
    // The crop result is passed straight to onActivityResult, with the file URI under uCrop's
    // output key.
    account.onActivityResult(69, Activity.RESULT_OK,
        new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));
    // The account screen closes itself after the upload and returns to the same profile screen.
    assertSame(info, run.settle(3000));
    String uploaded = UserProvider.getInstance().getUserDetail().getAvatar();
    // The uploaded avatar must be a URL under the server's uploads path, and the request below
    // checks that the file is really served.
    assertTrue(uploaded, uploaded.startsWith(AppRun.server().baseUrl() + "/files/uploads/"));
    assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(uploaded).openConnection()).getResponseCode());
    assertTrue(avatarShown(info), avatarShown(info).contains(uploaded));
  }

  @Test
  public void logOutFromTheSettings() throws Exception {
    AppRun run = AppRun.start();
    String name = SignIn.newUser(run);
    run.launch(AppRun.launcherIntent());
    // Once the launcher has settled, the activity on top is the main screen with the bottom bar.
    Activity main = run.settle(6000);
    ((android.view.ViewGroup) main.findViewById(R.id.layout_bottom_bar)).findViewWithTag("f1").performClick();
    run.settle(2000);
    com.galvivo.module.FragmentMine mine = (com.galvivo.module.FragmentMine)
        ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("f1");
    // The name view is kept so the same view can be read after sign-out, showing the tab updated
    // without being rebuilt.
    TextView shownName = mine.getRootView().findViewById(R.id.tv_name);
    assertEquals(name, shownName.getText().toString());

    mine.getRootView().findViewById(R.id.iv_setting).performClick();
    Activity setting = run.settle(2000);
    setting.findViewById(com.galvivo.bird.R.id.login_button).performClick();
    // The confirm button of the dialog the logout button opened is pressed, which signs the user
    // out.
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    setting.finish();
    assertSame(main, run.settle(2000));
    // An empty token is how the provider shows signed-out state here.
    assertEquals("", UserProvider.getInstance().getUserToken());
    assertEquals(main.getString(R.string.login_or_register), shownName.getText().toString());
    // Opening the balance page while signed out must put ActivityLoginV2 on top instead.
    ActivityBalance.start(main);
    assertEquals(ActivityLoginV2.class, run.settle(2000).getClass());
  }
}
