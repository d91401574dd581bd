/*
 * Holds the security switch and three strings for a notice: its message, its button label and the
 * address the button leads to. All four have setters, so code can set them as well as parsing, and
 * the flag reads false until one of the two sets it.
 */
package com.galvivo.request.net.data;

import java.io.Serializable;

/**
 * Config entry config.app.security: whether responses of the security paths are encrypted, and the notice shown when they can't be read.
 */
public class SecurityConfig implements Serializable {
    private boolean enabled;
    private String messageText;
    private String btnText;
    private String jumpUrl;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
