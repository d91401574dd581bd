/*
 * Wraps one float in a public field that holders can change.
 */
package app.model.value;

public class FloatValue {

    public float value;

    public FloatValue(float value){
        this.value=value;
    }
}
