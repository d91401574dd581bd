/*
 * Validates chat text and passwords, showing a toast and returning false at the first rule that
 * fails; getInstance shares one lazily created instance.
 */
package app.room;

import android.text.TextUtils;

import com.galvivo.views.widgets.ToastHelper;

public class InputValidator {

    private static InputValidator instance;

    private InputValidator() {
    }

    public static InputValidator getInstance() {
        synchronized (InputValidator.class) {
            if (instance == null) {
                instance = new InputValidator();
            }
        }
        return instance;
    }

    public boolean isContentValid(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showTextToast("您不能输入空字符");
            return false;
        }
        // Length counts UTF-16 chars, so 300 passes and 301 fails; the check above already catches
        // null and empty input.
        if (content.length() > 300) {
            ToastHelper.showTextToast("您不能输入超过300个字符");
            return false;
        }

        return true;
    }

    public boolean isPasswordValid(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastHelper.showTextToast("您不能输入空密码");
            return false;
        }

        return isPasswordLengthValid(password);
    }

    /**
     * Expects a non-null password, which isPasswordValid guarantees. Lengths 6 through 30
     * inclusive pass, so 5 and 31 fail.
     */
    public boolean isPasswordLengthValid(String password) {
        if (password.length() < 6) {
            ToastHelper.showTextToast("您不能输入小于6个字符的密码");
            return false;
        }
        if (password.length() > 30) {
            ToastHelper.showTextToast("您不能输入超过30个字符的密码");
            return false;
        }
        return true;
    }
}
