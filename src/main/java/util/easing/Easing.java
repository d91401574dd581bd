/*
 * Easing contract: time, start value, change and duration in, eased value out.
 */
package util.easing;

public interface Easing {
    double easeInOut(double time, double fromVal, double changeVal, double duration);

    double easeOut(double time, double fromVal, double changeVal, double duration);
}
