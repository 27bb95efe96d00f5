/*
 * Clamps a float or int to low..high, e.g. constrain(12, 0, 10) gives 10 and constrain(-2, 0, 10)
 * gives 0.
 */
package com.dorvovik.wallpageproject.view.tablayout;

class MathUtils {

    static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

    static int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

}
