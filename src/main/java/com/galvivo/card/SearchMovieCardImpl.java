/*
 * Fills a search-result card for one drama: cover image, name, info line, actor tags, brief, and
 * keyword highlighting in the name and each actor tag. bindData stores the DramaBean in movie
 * first, because createActorTag reads the search keyword from it while building tags. A tap on the
 * card or its cover posts a TextDramaItem built with 3 carrying the drama on the default EventBus,
 * and a long press opens QuickMovieInfoDialog for it.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.MovieImageView;
import com.galvivo.views.QuickMovieInfoDialog;

import app.data.TextDramaItem;
import app.player2.AppContext;
import app.player2.CardLayoutResolver;
import app.player2.DramaMapperKt;
import app.player2.ImageLoader;
import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;

/** 搜索影片卡片实现类 用于展示搜索结果中的影片信息 */
public class SearchMovieCardImpl extends AbsCardItemView
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Copied from movie in bindData; stays -1 until a drama is bound.
     */
    protected int movieId = -1; // 影片ID，默认为-1
    protected DramaBean movie; // 当前显示的影片数据

    private MovieViewHolder holder; // 视图持有者对象

    public SearchMovieCardImpl(Context context) {
        super(context);
    }

    public SearchMovieCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchMovieCardImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        // The default layout goes through CardLayoutResolver, and the id it returns is what gets
        // inflated.
        return CardLayoutResolver.resolveLayoutId(R.layout.search_movie_card_impl);
    }

    @Override
    protected void onViewInflated(View inflated) {
        holder = new MovieViewHolder(inflated);
        // Cover and whole card share one click handler, so both post the same event.
        holder.coverView.setOnClickListener(this);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    /**
     * 绑定卡片数据并更新视图显示
     *
     * @param data 卡片项数据
     */
    @Override
    public void bindData(CardItemData data) {
        Object dataStr = data.data;
        // A null payload leaves the card showing whatever it held before.
        if (dataStr == null) {
            return;
        }

        // 数据转换
        movie = (DramaBean) dataStr;

        // 加载封面图片
        if (movie.getCoverImage() != null) {
            // The full path is preferred; the thumbnail path is used only when the path is empty.
            // With no cover image object at all, no load is started.
            if (!TextUtils.isEmpty(movie.getCoverImage().getPath())) {
                ImageLoader.loadImageWithResId(
                        holder.coverView,
                        movie.getCoverImage().getPath(),
                        (int) getResources().getDimension(R.dimen.movie_image_radius),
                        R.drawable.default_cover_bg);
            } else {
                ImageLoader.loadImageWithResId(
                        holder.coverView,
                        movie.getCoverImage().getThumbnailPath(),
                        (int) getResources().getDimension(R.dimen.movie_image_radius),
                        R.drawable.default_cover_bg);
            }
        }

        // 设置影片ID和基本信息
        movieId = movie.getId();
        holder.infoView.setText(DramaUtils.buildDramaInfo(movie));
        holder.nameView.setText(movie.getName());

        // 构建演员标签
        holder.actorsLayout.removeAllViews();
        String actorsText = movie.getActor();
        // Tags are made whenever the text is not empty, so only a missing actor text is shown as
        // "未知".
        if (!TextUtils.isEmpty(actorsText)) {
            // Split on commas: "A,B,C" gives three tags, the first marked so it gets no left
            // margin.
            String[] actors = actorsText.split(",");
            boolean first = true;
            for (String actor : actors) {
                TextView tagView = createActorTag(actor, first);
                holder.actorsLayout.addView(tagView);
                first = false;
            }
        } else {
            TextView tagView = createActorTag("未知", true);
            holder.actorsLayout.addView(tagView);
        }

        // 显示简介
        holder.briefView.setText(DramaMapperKt.toSpannedText(movie.getBrief()));

        // 绑定到列表展示
        holder.coverView.bindDramaInList(movie, true);

        // 匹配文字高亮
        DramaUtils.highlightMatches(
                holder.nameView,
                movie.getKeyword(),
                SkinManager.getInstance()
                        .getColor(AppContext.getContext(), R.color.skin_default_focous_text_color));
    }

    /**
     * 创建演员标签视图
     *
     * @param actor 演员姓名
     * @param first 是否为第一个标签
     * @return 返回创建的TextView
     */
    private TextView createActorTag(String actor, boolean first) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every tag gets a right margin of 3*scale and all but the first a left margin of 3*scale,
        // so adjacent tags sit 6*scale apart and the row starts flush.
        if (!first) {
            layoutParams.leftMargin = 3 * scale;
        }
        layoutParams.rightMargin = scale * 3;
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(
                SkinManager.getInstance()
                        .getColor(AppContext.getContext(), R.color.skin_default_sub_text_color));
        textView.setBackgroundResource(R.drawable.xml_373a48_round_rect_bg);
        textView.setText(actor);
        // 匹配文字高亮
        DramaUtils.highlightMatches(
                textView,
                movie.getKeyword(),
                SkinManager.getInstance()
                        .getColor(AppContext.getContext(), R.color.skin_default_focous_text_color));
        // Sizes are pixels multiplied by scale: with scale 2 the padding is 14 by 6 px and the
        // text 28 px.
        textView.setPadding(7 * scale, 3 * scale, 7 * scale, 3 * scale);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale * 14.0F);
        return textView;
    }

    /**
     * 处理点击事件，发送影片选择事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // Posts the current movie; before any bindData it is null.
        TextDramaItem item = new TextDramaItem(3);
        item.drama = movie;
        EventBus.getDefault().post(item);
    }

    /**
     * 处理长按事件，显示影片快速信息对话框
     *
     * @param v 被长按的视图
     * @return 返回true表示事件已被消费
     */
    @Override
    public boolean onLongClick(View v) {
        QuickMovieInfoDialog.showMovieInfo(v.getContext(), movie);
        // Returning true consumes the long press, so the click does not also fire on release.
        return true;
    }

    /** 影片视图持有者内部类，用于缓存视图组件引用 */
    static class MovieViewHolder {
        MovieImageView coverView; // 封面图片视图
        TextView nameView; // 影片名称视图
        TextView infoView; // 影片信息视图
        LinearLayout actorsLayout; // 演员标签容器
        TextView briefView; // 简介视图

        /**
         * 构造函数，初始化视图持有者
         *
         * @param view 包含目标视图的父视图
         */
        MovieViewHolder(View view) {
            coverView = view.findViewById(R.id.iv_thumb);
            nameView = view.findViewById(R.id.tv_name);
            infoView = view.findViewById(R.id.tv_info);
            actorsLayout = view.findViewById(R.id.ll_actors);
            briefView = view.findViewById(R.id.tv_brief);
        }
    }
}
