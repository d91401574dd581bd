/*
 * Wraps one boolean in a public field that can be reassigned.
 */
package app.model.value;

/**
 *
 * 切换值
 *
 */
public class ToggleValue {

    public boolean value;

    public ToggleValue(boolean value){
        this.value=value;
    }
}
