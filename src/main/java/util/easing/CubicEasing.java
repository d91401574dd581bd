/*
 * Cubic easing curves that map a time in [0, duration] onto values from fromVal to fromVal +
 * changeVal.
 */
package util.easing;

public class CubicEasing implements Easing {

    @Override
    public double easeInOut(double time, double fromVal, double changeVal, double duration) {
        // progress runs from 0 to 2 over the duration. Below 1 the curve speeds up and from 1 on
        // it slows down: for example, time 5 of 10 gives progress 1, shifted −1 and fromVal +
        // changeVal/2.
        double progress = time / (duration / 2.0);
        double value;
        if (progress < 1.0) {
            value = changeVal / 2.0 * progress * progress * progress;
        } else {
            double shifted = progress - 2.0;
            value = changeVal / 2.0 * (shifted * shifted * shifted + 2.0);
        }

        return value + fromVal;
    }

    @Override
    public double easeOut(double time, double fromVal, double changeVal, double duration) {
        double shifted = time / duration - 1.0;
        return changeVal * ((shifted) * (shifted) * ((shifted)) + 1.0) + fromVal;
    }
}
