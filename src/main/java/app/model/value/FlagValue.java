/*
 * Wraps one boolean in a public field that holders can change.
 */
package app.model.value;

//直接操作值
public class FlagValue {

    public boolean value;

    public FlagValue(boolean value){
        this.value=value;
    }
}
