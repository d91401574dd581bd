package app.format;

import android.content.Context;
import android.text.TextUtils;

public class ProcessUtils {

    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(ProcessNameHelper.getProcessName(context), context.getPackageName());
    }
}
