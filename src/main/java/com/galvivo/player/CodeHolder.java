/*
 * Holds one int player type code, set at construction and read through getCode.
 */
package com.galvivo.player;

public class CodeHolder {
    int code = 0;

    public CodeHolder(int playerType) {
        this.code = playerType;
    }

    public int getCode() {
        return code;
    }
}
