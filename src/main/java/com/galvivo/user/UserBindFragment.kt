/*
 * Runs the set-password form for account binding. It checks both password fields locally and, only
 * if they pass, sends the password through UserProvider and reports the outcome with toasts. Each
 * validation problem is thrown as a BaseException with a user-facing message, which
 * submitBindPassword catches and shows. While the request runs, a StatefulLayout shows progress,
 * and both callbacks switch it back to content. The submit button style is reapplied on every
 * theme refresh.
 */
package com.galvivo.user

import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import app.player2.AppContext
import com.galvivo.base.BaseFragment
import com.galvivo.exception.BaseException
import com.galvivo.user.net.UserModel
import com.galvivo.views.StatefulLayout
import com.galvivo.views.widgets.ToastHelper
import app.http.BaseResult
import app.http.BaseSubscriber
import skin.SkinManager

class UserBindFragment : BaseFragment(), View.OnClickListener {
    private var userModel: UserModel? = null
    private var password: String? = null
    private var confirmPassword: String? = null
    override fun getLayoutId(): Int =
        R.layout.user_bind_fragment

    override fun loadData() {
        userModel = UserProvider.getInstance().userInfo
        val submitButton: Button? = view?.findViewById(R.id.submitButtonId)
        submitButton?.setOnClickListener(this)

        val passwordToggle: ImageView? = view?.findViewById(R.id.passwordToggleId)
        passwordToggle?.setOnClickListener(this)

        val confirmToggle: ImageView? = view?.findViewById(R.id.confirmToggleId)
        confirmToggle?.setOnClickListener(this)

        // 应用按钮样式
        applyButtonStyle()
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty password, under 6, over 12,
     * empty confirmation, mismatch. An empty field reports its own hint as the message. So "abc"
     * fails with the under-6 message even if the confirmation is blank, while "abcdef" against
     * "abcdeg" passes the length checks and fails only at the mismatch. Lengths 6 to 12 inclusive
     * are accepted.
     */
    @Throws(BaseException::class)
    private fun validateInput() {
        val passwordInput: EditText? = view?.findViewById(R.id.passwordId)
        password = passwordInput?.text.toString()

        val confirmInput: EditText? = view?.findViewById(R.id.confirmPasswordId)
        confirmPassword = confirmInput?.text.toString()

        if (TextUtils.isEmpty(password)) {
            throw BaseException(
                view?.findViewById<EditText?>(R.id.passwordId)?.hint.toString()
            )
        }
        if (password!!.length < 6) {
            throw BaseException("密码不能小于6位")
        }
        if (password!!.length > 12) {
            throw BaseException("密码不能大于12位")
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            throw BaseException(
                view?.findViewById<EditText?>(R.id.confirmPasswordId)?.hint.toString()
            )
        }

        if (!TextUtils.equals(password, confirmPassword)) {
            throw BaseException("两次输入的密码不一致！")
        }
    }

    /**
     * Only the BaseException from validateInput is caught here, so when validation fails no
     * progress is shown and no request is sent.
     */
    private fun submitBindPassword() {
        try {
            validateInput()

            view?.findViewById<StatefulLayout?>(R.id.statefulLayoutId)?.showProgress()
            // The first and third arguments are null, and only the validated password is sent.
            UserProvider.getInstance()
                .requestBindPassword(null, password, null, object :
                    BaseSubscriber<BaseResult<UserModel?>?>() {
                    override fun onCustomError(e: Throwable): Boolean {
                        ToastHelper.getInstance().showShortToast(e.message)
                        this@UserBindFragment.view?.findViewById<StatefulLayout?>(R.id.statefulLayoutId)?.showContent()
                        return true
                    }

                    override fun onResult(result: BaseResult<UserModel?>?) {
                        this@UserBindFragment.view?.findViewById<StatefulLayout?>(R.id.statefulLayoutId)
                            ?.showContent()
                        // Only code 200 counts as success: the toast is shown and the host
                        // activity is closed.
                        if (result?.code == 200) {
                            ToastHelper.getInstance().showToastNow("修改成功！")
                            activity?.finish()
                        } else {
                            // A non-200 result throws with the server message, or with a fixed
                            // fallback text when msg is null.
                            throw Exception(result?.msg ?: "修改失败，请稍后再试！")
                        }
                    }
                })

        } catch (e: BaseException) {
            ToastHelper.showTextToast(e.message)
        }
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.submitButtonId) {
            submitBindPassword()
        } else if (view?.id == R.id.passwordToggleId) {
            // The parameter named view shadows the fragment's root, hence this.view here. A
            // missing toggle or input makes the !! throw.
            val toggle: ImageView? = this.view?.findViewById(R.id.passwordToggleId)
            val input: EditText? = this.view?.findViewById(R.id.passwordId)
            togglePasswordVisibility(toggle!!, input!!)
        } else if (view?.id == R.id.confirmToggleId) {
            val toggle: ImageView? = this.view?.findViewById(R.id.confirmToggleId)
            val input: EditText? = this.view?.findViewById(R.id.confirmPasswordId)
            togglePasswordVisibility(toggle!!, input!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun togglePasswordVisibility(toggle: ImageView, input: EditText) {
        // 切换状态
        toggle.setSelected(!toggle.isSelected())
        toggle.setImageResource(if (toggle.isSelected()) R.mipmap.eyeOpenIcon else R.mipmap.eyeClosedIcon)

        // 切换密码可见性
        if (toggle.isSelected()) {
            // The selected state doubles as the visibility flag: selected shows the text and the
            // open-eye icon, while unselected masks it.
            input.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
        } else {
            input.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        }

        // 保持光标位置
        val text: CharSequence? = input.getText()
        if (text != null) {
            // Puts the cursor after the last character once the input type has changed.
            input.setSelection(text.length)
        }
    }

    // 应用按钮样式
    private fun applyButtonStyle() {
        // 创建按钮样式
        val buttonDrawable = GradientDrawable()
        // The drawable is rebuilt on every call with the current skin color and the dimension
        // resource as corner radius, so the call from refreshTheme picks up a new skin.
        buttonDrawable.setCornerRadius(AppContext.getDimen(R.dimen.buttonCornerRadius).toFloat())
        buttonDrawable.setColor(
            SkinManager.getInstance().getSkinColor(
                AppContext.getApplication(),
                R.color.buttonColor
            )
        )

        val submitButton: Button? = view?.findViewById(R.id.submitButtonId)
        if (submitButton != null) {
            submitButton.setBackground(buttonDrawable)
        }
    }

    override fun refreshTheme() {
        super.refreshTheme()
        applyButtonStyle()
    }
}
