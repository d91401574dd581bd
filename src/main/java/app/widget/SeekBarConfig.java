/*
 * Mutable value holder for a seek bar's range, progress, step, snapping flag and offset, with
 * equality based on the values of all six fields.
 */
package app.widget;

import androidx.annotation.Nullable;

import client.BundleUtils;

public final class SeekBarConfig {
    public int minValue;
    public int maxValue;
    public int progress;
    public int step;
    public boolean snapToStep;
    public int offset;

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SeekBarConfig)) {
            return false;
        }
        SeekBarConfig that = (SeekBarConfig) object;
        return (this.minValue == that.minValue) &&
               (this.maxValue == that.maxValue) &&
               (this.progress == that.progress) &&
               (this.step == that.step) &&
               (this.offset == that.offset) &&
               (this.snapToStep == that.snapToStep);
    }

    @Override
    public final int hashCode() {
        // Hashes the same six fields that equals compares, so equal configs produce equal hashes
        // as long as BundleUtils.hash depends only on its arguments.
        return BundleUtils.hash(this.minValue, this.maxValue, this.progress, this.step, this.offset, this.snapToStep);
    }
}
