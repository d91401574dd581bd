/*
 * Shows device storage use as a progress bar and a line of text. onLayoutInflated binds both views
 * and then runs refreshStorageInfo. That method reads the available and total sizes from FileUtils
 * and computes the used share. Above 95% use it switches the bar colour, the text and the text
 * colour to a warning style.
 */
package com.galvivo.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseLayout;
import com.galvivo.views.widgets.ProgressView;

import app.fileutil.FileUtils;

public class LayoutStorageInfo extends BaseLayout {

    private ProgressView storageProgress;
    private TextView infoText;

    public LayoutStorageInfo(Context context) {
        super(context);
    }

    @Override
    protected void onLayoutInflated(View view) {
        storageProgress = findViewById(R.id.view_inf);
        infoText = findViewById(R.id.text_inf);
        refreshStorageInfo();
    }

    public void refreshStorageInfo() {
        try {
            long available = FileUtils.getAvailableStorageSize();
            long total = FileUtils.getTotalStorageSize();
            long usedSize = total - available;
            // This is float division. A 64 GB total with 2 GB free gives 62/64 = 0.97, which takes
            // the warning branch. A total of 0 yields NaN, which fails the > 0.95 test.
            float per = ((float) usedSize) / total;
            String s = String.format(getStringRes(R.string.layout_mem_inf_space), FileUtils.formatFileSize(usedSize), FileUtils.formatFileSize(total));
            if (per > 0.95) {
                storageProgress.setColor(getColorCompat(R.color.color_ffFCAA01));
                s = getStringRes(R.string.layout_mem_inf_space_waring);
                infoText.setTextColor(Color.WHITE);
            } else {
                infoText.setTextColor(0xff45485b);
            }
            storageProgress.setPercent(per);
            infoText.setText(s);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public LayoutStorageInfo(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_storage_info;
    }

    public LayoutStorageInfo(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
