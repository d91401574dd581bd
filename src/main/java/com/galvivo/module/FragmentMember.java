/*
 * Shows the member invite screen: the invite link and code, the user's level name, one card per
 * configured user level, and a QR code image of the invite link. loadData binds the views through
 * InviteViews and builds the level cards from global config. When user details exist, it also
 * starts loadQrCode. The QR image is cached as a JPEG named by a hash of the invite link. When
 * that file is missing, generateQrCode builds it on a pool thread. Both paths post a message with
 * what set to -1 to MemberHandler, which passes it back to the fragment so the file is loaded into
 * the image view.
 */
package com.galvivo.module;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.ddantxjia.android.R;
import com.galvivo.MainTabActivity;
import com.galvivo.base.BaseFragment;
import com.galvivo.card.TaskItemCardImpl;
import com.galvivo.module.invite.ActivityInviteDetail;
import com.galvivo.request.net.data.RoleSignInfo;
import com.galvivo.request.utils.AppConfig;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import app.ui3.FunctionRepository;

import app.config.GlobalConfigManager;

import app.qrcode.QrCodeEncoder;

import app.player2.ImageLoader;
import app.player2.PointsManager;
import app.player2.AppContext;

import app.thread.ThreadPoolManager;

import app.device2.ScreenMetrics;
import app.format.FileStorage;
import app.hash.HashUtils;

public class FragmentMember extends BaseFragment implements View.OnClickListener {
    private InviteViews inviteViews;
    private MemberHandler handler;
    private UserModel userModel;
    /**
     * Set by loadQrCode before it either posts the ready message or starts generation, so
     * handleMessage finds it filled when reached through that route.
     */
    private String qrcodePath = null;

    /**
     * Runs on a ThreadPoolManager thread. It encodes the same invite link that loadQrCode hashes
     * and saves the bitmap under hash plus ".jpg", the file name loadQrCode checks for, then tells
     * the handler the image is ready.
     */
    private void generateQrCode() {
        String url = DramaUtils.getInviteLink(-1);
        // Width and height are both scale * 100, so the bitmap is square.
        Bitmap bitmap = QrCodeEncoder.createQrBitmap(url, 0, 0xFFFCAA01,
                scale * 100, scale * 100);
        String fileName = HashUtils.hash(url) + ".jpg";
        FileStorage.saveBitmap(bitmap, fileName);
        Message msg = new Message();
        msg.what = -1;
        handler.sendMessage(msg);
    }

    private void loadQrCode() {
        // An existing file is reused and announced at once. Otherwise encoding and saving are
        // moved off the calling thread.
        qrcodePath = FileStorage.getStorageDir() + "/" + HashUtils.hash(DramaUtils.getInviteLink(-1)) + ".jpg";
        File file = new File(qrcodePath);
        if (file.exists()) {
            Message msg = new Message();
            msg.what = -1;
            handler.sendMessage(msg);
        } else {
            ThreadPoolManager.getInstance().execute(() -> generateQrCode());
        }
    }

    private void handleMessage(Message msg) {
        // Only what == -1, the "image file ready" signal used by both QR paths, is acted on. Any
        // other message is ignored.
        if (msg.what == -1)
            ImageLoader.loadImage(inviteViews.ivQrcode, qrcodePath);
    }

    @Override
    protected void loadData() {
        inviteViews = new InviteViews(getView());
        handler = new MemberHandler(this);
        inviteViews.btnSubmit.setOnClickListener(this);
        inviteViews.btnDetail.setOnClickListener(this);
        inviteViews.layoutLinkItem.setOnClickListener(this);
        inviteViews.tvLink.setText(DramaUtils.getInviteLink(-1));
        List<RoleSignInfo> levels = GlobalConfigManager.getInstance().getList("config.user.levels", RoleSignInfo.class, AppConfig.getDefaultUserLevels());
        // Clears earlier cards so a repeated loadData does not stack duplicate level cards.
        inviteViews.layoutContent.removeAllViews();
        for (int i = 0; i < levels.size(); i++) {
            // Levels with a negative roleType get no card.
            if (levels.get(i).getRoleType() >= 0) {
                TaskItemCardImpl card = new TaskItemCardImpl(getContext());
                inviteViews.layoutContent.addView(card);
                com.galvivo.adapter.core.CardItemData cardItemData = new com.galvivo.adapter.core.CardItemData(levels.get(i));
                card.bindData(cardItemData);
            }
        }
        userModel = UserProvider.getInstance().getUserInfo();
        // Without a user or user details, the invite code, level name and QR code are all left
        // untouched.
        if (userModel != null && userModel.getUserDetail() != null) {
            inviteViews.tvInviteCode.setText(userModel.getUserDetail().getInviteCode());
            String level = PointsManager.getLevelName();
            // An empty level name keeps whatever text the layout already shows.
            if (!TextUtils.isEmpty(level)) {
                inviteViews.tvLevel.setText(level);
            }
            loadQrCode();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    public void onClick(View v) {
        // Of the views registered with this listener, only btn_detail triggers an action here.
        if (v.getId() == R.id.btn_detail) {
            ActivityInviteDetail.launch(getActivity());
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that ran loadData. It holds the fragment weakly so queued messages do not keep it reachable,
     * and messages arriving after the fragment is collected are dropped.
     */
    public static class MemberHandler extends Handler {
        public WeakReference<FragmentMember> memberRef;

        public MemberHandler(FragmentMember activity) {
            memberRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (memberRef != null && memberRef.get() != null) {
                memberRef.get().handleMessage(msg);
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs inviteViews to exist already. The title is shown only when the host is
        // MainTabActivity.
        if (getActivity() instanceof MainTabActivity) {
            inviteViews.tvTitle.setVisibility(View.VISIBLE);
        }
        // Pads the top by the status bar height and the bottom by the navigation bar height so
        // content clears both system bars.
        view.setPadding(0, ScreenMetrics.getStatusBarHeight(AppContext.getContext()), 0, FunctionRepository.getNavigationBarHeight(getActivity()));
    }

    static class InviteViews {
        ImageView ivQrcode;
        TextView tvInviteTitle;
        TextView tvInviteCode;
        TextView tvLevel;
        Button btnDetail;
        CardView layoutInviteItem;
        TextView tvLinkTitle;
        TextView tvLinkMsg;
        TextView tvLink;
        CardView layoutLinkItem;
        LinearLayout layoutContent;
        Button btnSubmit;
        TextView tvTitle;

        /**
         * Looks up every view once against the fragment root. An id absent from the layout leaves
         * its field null.
         */
        InviteViews(View view) {
            ivQrcode = view.findViewById(R.id.iv_qrcode);
            tvInviteTitle = view.findViewById(R.id.tv_invite_title);
            tvInviteCode = view.findViewById(R.id.tv_invite_code);
            tvLevel = view.findViewById(R.id.tv_level);
            btnDetail = view.findViewById(R.id.btn_detail);
            layoutInviteItem = view.findViewById(R.id.layout_invite_item);
            tvLinkTitle = view.findViewById(R.id.tv_link_title);
            tvLinkMsg = view.findViewById(R.id.tv_link_msg);
            tvLink = view.findViewById(R.id.tv_link);
            layoutLinkItem = view.findViewById(R.id.layout_link_item);
            layoutContent = view.findViewById(R.id.layout_content);
            btnSubmit = view.findViewById(R.id.btn_submit);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
