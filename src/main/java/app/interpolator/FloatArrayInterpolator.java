/*
 * Turns an input fraction into an output by linear interpolation between evenly spaced samples in
 * values. Inputs at or past either end give exactly 0 or 1, not the first or last sample.
 */
package app.interpolator;

import android.view.animation.Interpolator;

/**
 * float array 作为插值器，线性插值，比例映射
 */
public abstract class FloatArrayInterpolator implements Interpolator {

    public final float[] values;
    public final float stepSize;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        stepSize = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float f) {
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }

        // Example: with 5 values, stepSize is 0.25. For f = 0.6, position = (int)(4 × 0.6) = 2 and
        // diff = 0.1. The result is values[2] + 0.4 × (values[3] − values[2]). The min keeps
        // position + 1 inside the array.
        int position = Math.min((int) (((float) (values.length - 1)) * f), this.values.length - 2);

        float quantized = ((float) position) * stepSize;// 当前索引对应的起始比例
        float diff = f - quantized;
        return values[position] + ((diff / stepSize) * (values[position + 1] - values[position]));
    }
}
