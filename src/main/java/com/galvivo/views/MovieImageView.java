/*
 * Draws a poster image with overlay badges for one drama: a top-right tag, a top-left new marker,
 * a remark pill next to it, a bottom-left time label, a bottom-right score and a download label.
 * bindDrama turns a DramaBean and optional category settings into the flags and texts held in
 * fields, and most setters invalidate so that dispatchDraw paints the enabled overlays over the
 * image. All overlays share one TextPaint, one background Paint and one RectF, so the paint state
 * one draw method sees depends on what earlier draws left in it. onMeasure can derive height from
 * width through an aspect ratio, and a corner drawer built from XML attributes is painted in
 * onDraw.
 */
package com.galvivo.views;

import com.ddantxjia.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galvivo.request.net.data.ConfigCateList;
import com.galvivo.request.net.data.DramaBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.format.DensityUtil;

import corner.CornerDrawer;

import app.player2.LayoutConfig;

public class MovieImageView extends AppCompatImageView {
    /**
     * Height-to-width ratio; a value at or below zero leaves measuring to the specs the parent
     * passes in.
     */
    private float aspectRatio = -1;
    /**
     * score keeps the whole text, while scoreInteger and subScore are its two parts drawn at
     * different sizes; only setScoreText fills those parts.
     */
    private String tagText = "会员尊享", remarkText, downloadText = "", timeText = "", score = "4.5", scoreInteger, subScore;
    private Paint bgPaint;
    private TextPaint textPaint;
    /**
     * Pixels per dp, set in init; every offset and text size below is a multiple of it.
     */
    private int density = 1;
    private boolean tagTextEnabled = false, newTagEnabled = false, scoreEnabled = false, remarkEnabled, timeTextEnabled = false, listMode, disableAll = false, downloadTextEnabled = false;
    /**
     * Shared bounds for every overlay; each draw method overwrites it before use.
     */
    private RectF rect;
    /**
     * Set to 4 dp; scaledTextSize compares it with 6 dp, so overlay text comes out at 9 dp unless
     * this grows.
     */
    private float cornerRadius;
    /**
     * Set by measureRemarkWidth when it shortened the remark, so that drawRemark appends "...".
     */
    private boolean remarkTruncated;
    /**
     * Width of the last drawn new marker, read by drawRemark to place the remark after it.
     */
    private float newTagWidth = 0;
    /**
     * Created only when the view is built with attributes; null otherwise, which onDraw and
     * onSizeChanged check.
     */
    private CornerDrawer badgeDrawer;

    public MovieImageView(Context context) {
        super(context);
        init(context, null);
    }

    public MovieImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MovieImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * CENTER alignment puts the text on rect.centerX, and the baseline at centerY minus half of
     * top plus bottom centers the glyph box vertically; the paint's current size is used.
     */
    private void drawCenteredText(Canvas canvas, RectF rect, String text, float textSize) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int y = (int) (rect.centerY() - fm.top / 2 - fm.bottom / 2);
        canvas.drawText(text, rect.centerX(), y, textPaint);
    }

    /**
     * Bottom-left label at 1.1 times the overlay size with no background; the rect is the text
     * width plus about 0.87 text sizes wide and spans from one text size to about 0.77 text sizes
     * above the bottom edge.
     */
    private void drawTimeText(Canvas canvas) {
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        float textSize = scaledTextSize(cornerRadius) * 1.1f;
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFFFFFFFF);
        float textWidth = textPaint.measureText(timeText);
        rect.set(0, getMeasuredHeight() - textSize, textWidth + textSize / 2.3f * 2.0f, getMeasuredHeight() - textSize / 2.6f * 2.0f);
        drawCenteredText(canvas, rect, timeText, textSize);
    }

    private void drawDownloadText(Canvas canvas) {
        textPaint.setTextSize(density * 7);
        textPaint.setColor(0xAFEA5927);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float targetWidth = textPaint.measureText(downloadText);
        // The rect runs from 6 dp left of the 7 dp text to the right edge, and from text size plus
        // 5 dp above the bottom down to it.
        rect.set(getMeasuredWidth() - targetWidth - density * 6, getMeasuredHeight() - textPaint.getTextSize() - density * 5, getMeasuredWidth(), getMeasuredHeight());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int y = (int) (rect.centerY() - fm.top / 2 - fm.bottom / 2);
        canvas.drawText(downloadText, rect.centerX(), y, textPaint);
    }

    private void drawNewTag(Canvas canvas) {
        textPaint.setTypeface(Typeface.DEFAULT);
        float textSize = scaledTextSize(cornerRadius);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(textSize);
        float textWidth = textPaint.measureText("新");
        // With density 3 the text size is 27 px, so the pill is the text width plus about 28 px
        // wide and 45 px high, then moved 2 dp from the top-left corner.
        rect.set(0, 0, textWidth + textSize / 1.9f * 2.0f, textSize + textSize / 3.0f * 2.0f);
        rect.offset(density * 2, density * 2);
        // Must be stored before drawRemark runs, which dispatchDraw ensures by drawing the marker
        // first.
        newTagWidth = rect.width();
        bgPaint.setColor(0xFFEA5927);
        drawRoundBackground(canvas, rect, false, true, true, false);
        drawCenteredText(canvas, rect, "新", textSize);
    }

    private void drawRemark(Canvas canvas) {
        if (TextUtils.isEmpty(remarkText))
            return;
        textPaint.setTypeface(Typeface.DEFAULT);
        float textSize = scaledTextSize(cornerRadius);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(textSize);
        // Reset on each draw; measureRemarkWidth sets it again if it has to shorten the text.
        remarkTruncated = false;
        // textSize / 1.9 is passed as the horizontal padding on each side of the text.
        float textWidth = measureRemarkWidth(textSize / 1.9f, remarkText);
        rect.set(0, 0, textWidth, textSize + textSize / 3.0f * 2.0f);
        // With the new marker shown the remark starts 4 dp past the marker's width, otherwise 2 dp
        // from the left edge.
        rect.offset(newTagEnabled ? newTagWidth + density * 4 : 0 + density * 2, density * 2);
        bgPaint.setColor(0x6F000000);
        drawRoundBackground(canvas, rect, false, true, true, false);
        drawCenteredText(canvas, rect, remarkTruncated ? remarkText + "..." : remarkText, textSize);
    }

    private void drawRoundBackground(Canvas canvas, RectF rect, boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint);
    }

    private void drawScore(Canvas canvas) {
        float textSize = scaledTextSize(cornerRadius);
        textPaint.setColor(0xFFEA5927);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        float textWidth = textPaint.measureText(score);
        // The rect is the score width plus two text sizes wide and about 1.57 text sizes high,
        // anchored at the bottom-right corner.
        rect.set(getMeasuredWidth() - textWidth - textSize / 1.0f * 2.0f,
                getMeasuredHeight() - textSize - textSize / 3.5f * 2.0f,
                getMeasuredWidth(),
                getMeasuredHeight());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int y = (int) (rect.centerY() - fm.top / 2 - fm.bottom / 2);
        // The integer part with its dot is drawn 1.4 times larger at the center, and the fraction
        // one text size to the right; both share the baseline computed above.
        if (!TextUtils.isEmpty(scoreInteger)) {
            textPaint.setTextSize(textSize * 1.4f);
            canvas.drawText(scoreInteger, rect.centerX(), y, textPaint);
        }
        if (!TextUtils.isEmpty(subScore)) {
            textPaint.setTextSize(textSize);
            canvas.drawText(subScore, rect.centerX() + textSize, y, textPaint);
        }
    }

    private void drawTag(Canvas canvas) {
        float textSize = scaledTextSize(cornerRadius);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(textSize);
        float textWidth = textPaint.measureText(tagText);
        // Top-right pill, the text width plus about 1.05 text sizes wide, then moved 2 dp left and
        // 2 dp down.
        rect.set(getMeasuredWidth() - textWidth - textSize / 1.9f * 2.0f, 0, getMeasuredWidth(), textSize + textSize / 3.0f * 2.0f);
        rect.offset(density * -2, density * 2);
        bgPaint.setColor(0xFFFCAA01);
        drawRoundBackground(canvas, rect, true, false, false, true);
        drawCenteredText(canvas, rect, tagText, textSize);
    }

    // Shortens the remark until it fits the view width; marks it as truncated when cut.
    private float measureRemarkWidth(float cornerRadius, String remarkText) {
        float textWidth = textPaint.measureText(remarkText);
        float targetWidth = textWidth + cornerRadius * 2.0f;
        float viewWidth = getWidth() - cornerRadius;
        // Cuts by the overflow fraction and measures again. Example: text 200 px and padding 14 px
        // give a target of 228; on a 150 px view the limit is 136, overflow 92/200 = 0.46, so a
        // 20-character remark keeps 10 characters. Before layout the width is 0 and nothing is
        // cut.
        if (viewWidth > 0 && targetWidth > viewWidth) {
            remarkText = remarkText.substring(0, (int) (remarkText.length() * (1.0f - ((targetWidth - viewWidth) / textWidth))));
            return measureRemarkWidth(cornerRadius, remarkText);
        } else {
            // A length different from the field means a cut happened; the shortened text replaces
            // the field, so later draws start from it.
            if (this.remarkText.length() != remarkText.length()) {
                this.remarkText = remarkText;
                remarkTruncated = true;
            }
            return targetWidth;
        }
    }

    private float scaledTextSize(float h) {
        // 9 dp when h is below 6 dp, otherwise 12 dp.
        return h < density * 6 ? density * 9 : density * 12;
    }

    private void init(Context context, AttributeSet attrs) {
        density = DensityUtil.dpToPx(1.0f);
        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#ffFCAA01"));
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        cornerRadius = density * 4;
        rect = new RectF();
        if (null != attrs) {
            TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.MovieImageView);
            // Index 0 of the styleable array is read as the aspect ratio, -1 when the attribute is
            // absent.
            aspectRatio = typedArr.getFloat(0, -1);
            badgeDrawer = new CornerDrawer(false);
            badgeDrawer.init(context, attrs);
            // On Android 10 and later force dark is turned off for this view, and in system night
            // mode a white badge fill is swapped for a dark one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setForceDarkAllowed(false);
                if (LayoutConfig.isSystemNightMode() && badgeDrawer.fillColor == Color.WHITE)
                    badgeDrawer.setFillColor(0xFF1A1A1A);
            }
        }
    }

    // Whether the given time in seconds falls on the current day.
    public static boolean isToday(long milliseconds) {
        // Multiplies the seconds by 1000, keeps year, month and day of that moment, then compares
        // them with the current date's fields.
        Time time = new Time();
        time.set(milliseconds * 1000l);
        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;
        time.set(new Date().getTime());
        return (thenYear == time.year)
                && (thenMonth == time.month)
                && (thenMonthDay == time.monthDay);
    }

    private void setTimeText(String timeText) {
        this.timeText = timeText;
        invalidate();
    }

    public void bindDrama(final DramaBean dramaBean, final ConfigCateList.CateBean cateBean) {
        // Clears tag, new marker, score and remark but leaves the time flag as it was.
        if (dramaBean == null || disableAll) {
            setTagTextEnable(false);
            setNewTagTextEnable(false);
            scoreEnabled = false;
            remarkEnabled = false;
            setScoreText("");
            setRemarkText("");
            return;
        }
        // These locals hide the fields of the same name. Both are copied back to their fields
        // below.
        boolean timeTextEnabled = true, remarkEnabled = true;
        // Category flags win; without a category, list mode turns time and remark off; otherwise
        // both start on. scoreEnabled is set false in both branches and is otherwise left
        // unchanged.
        if (cateBean != null) {
            scoreEnabled = false;
            timeTextEnabled = cateBean.showYear();
            remarkEnabled = cateBean.showRemarks();
        } else if (listMode) {
            scoreEnabled = false;
            timeTextEnabled = false;
            remarkEnabled = false;
        }
        this.timeTextEnabled = timeTextEnabled;
        // Cleared first so the marker shows only if a date below falls on today.
        setNewTagTextEnable(false);
        if (timeTextEnabled) {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                String updatetime = dramaBean.getVodPubdate();
                // The publish date text is shown as given, then parsed as yyyy-MM-dd; dividing by
                // 1000 turns its milliseconds into the seconds isToday expects. A parse failure is
                // caught after the text is already set.
                if (!TextUtils.isEmpty(updatetime)) {
                    setTimeText(updatetime);
                    Date date = sdf.parse(updatetime);
                    if (date != null)
                        setNewTagTextEnable(isToday(date.getTime() / 1000l));
                } else {
                    // Otherwise the update time is treated as seconds, both for isToday and for
                    // the formatted text.
                    final long millseconds = dramaBean.getUpdateTime();
                    setNewTagTextEnable(isToday(millseconds));
                    setTimeText(sdf.format(new Date(dramaBean.getUpdateTime() * 1000L)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setTagTextEnable(dramaBean.isVip());
        // One decimal always gives a dot, e.g. 8.0 becomes "8.0", split into "8." and "0".
        setScoreText(String.format("%.1f", dramaBean.getStars()));
        // For cateType2 other than 1 the remark is enabled when allowed, even if empty, since
        // drawRemark skips empty text; when not allowed the field keeps its earlier value. For 1
        // it also needs a non-empty remark, otherwise it is turned off and cleared.
        if (dramaBean.getCateType2() != 1) {
            if (remarkEnabled) {
                this.remarkEnabled = true;
                setRemarkText(dramaBean.getRemark());
            }
        } else {
            if (remarkEnabled && !TextUtils.isEmpty(dramaBean.getRemark())) {
                this.remarkEnabled = true;
                setRemarkText(dramaBean.getRemark());
            } else {
                this.remarkEnabled = false;
                setRemarkText("");
            }
        }
    }

    public void bindDramaInList(final DramaBean dramaBean, final boolean listMode) {
        // Stored before binding because bindDrama reads it when no category is passed.
        this.listMode = listMode;
        bindDrama(dramaBean, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Overlays are painted after super so they sit above the image; the new marker goes before
        // the remark because drawRemark reads newTagWidth.
        super.dispatchDraw(canvas);
        if (tagTextEnabled)
            drawTag(canvas);
        if (newTagEnabled)
            drawNewTag(canvas);
        if (timeTextEnabled)
            drawTimeText(canvas);
        if (scoreEnabled)
            drawScore(canvas);
        if (remarkEnabled)
            drawRemark(canvas);
        if (downloadTextEnabled)
            drawDownloadText(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The corner badge is painted with the image, below the dispatchDraw overlays.
        if (badgeDrawer != null)
            badgeDrawer.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming width size is forced exact and the height follows it, e.g. width 300 with
        // ratio 1.5 gives exactly 300 by 450.
        if (aspectRatio > 0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int widthMeasSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightMeasSpec = MeasureSpec.makeMeasureSpec((int) (width * aspectRatio), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasSpec, heightMeasSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (badgeDrawer != null)
            badgeDrawer.setSize(w, h);
    }

    /**
     * Read only by bindDrama, so it takes effect at the next bind.
     */
    public void setDisableAll(boolean disableAll) {
        this.disableAll = disableAll;
    }

    public void setDownloadText(String downloadText) {
        this.downloadText = downloadText;
        invalidate();
    }

    public void setDownloadTextEnable(boolean downloadTextEnabled) {
        this.downloadTextEnabled = downloadTextEnabled;
        invalidate();
    }

    public void setDramaBean(final DramaBean dramaBean) {
        bindDrama(dramaBean, null);
    }

    public void setNewTagTextEnable(boolean newTagEnabled) {
        this.newTagEnabled = newTagEnabled;
        invalidate();
    }

    public void setRate(final float aspectRatio) {
        // Takes effect at the next measure pass.
        this.aspectRatio = aspectRatio;
    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
        invalidate();
    }

    public void setScoreEnable(boolean scoreEnabled) {
        this.scoreEnabled = scoreEnabled;
    }

    public void setScoreText(String score) {
        this.score = score;
        // Splits on a literal dot: "4.5" gives "4." and "5"; an empty string gives an empty
        // integer part, which drawScore skips.
        final String[] arr = score.split("\\.");
        if (arr != null && arr.length > 0)
            scoreInteger = arr[0];
        if (arr != null && arr.length > 1) {
            scoreInteger += ".";
            subScore = arr[1];
        }
        invalidate();
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
        invalidate();
    }

    public void setTagTextEnable(boolean tagTextEnable) {
        this.tagTextEnabled = tagTextEnable;
        invalidate();
    }
}
