package preference;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.takisoft.preferencex.PreferenceFragmentCompat;

/**
 * 设置界面选项点击事件。
 */
public interface PreferenceClickListener {
    /**
     * 选项点击事件。
     *
     * @param fragment   选项点击所在的 Fragment
     * @param preference 被点击的选项
     */
    void onPreferenceClick(@NonNull PreferenceFragmentCompat fragment, @NonNull Preference preference);

    /**
     * 接收 {@code onActivityResult} 事件。
     *
     * @param requestCode 请求码
     * @param resultCode  执行结果
     * @param data        返回数据
     */
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
