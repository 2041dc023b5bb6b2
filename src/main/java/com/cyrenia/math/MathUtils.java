package com.cyrenia.math;

/** 
Utility class for math operations.
*/
public final class MathUtils {
    private static final double LOG2_E = 1.0 / Math.log(2.0);

    /**
    Rounds a floating-point number to the nearest integer.  @param d Number to be rounded @return The rounded number 
    */
    public static int roundToInt(double d) {
        // Casting truncates toward zero, so half is added or subtracted by sign: 2.5 gives 3, -2.5
        // gives -3.
        return (0.0 <= d) ? (int) (d + 0.5) : (int) (d - 0.5);
    }
    
    /**
    Returns v0+t(v1-v0), linear interpolation.
    */
    public static float lerp( float v0, float v1, float t){
    	return (1.0f-t)*v0 + t*v1;
    }
    
    /**
    Returns the smallest power of two that is greater than or equal to x.  @param x number to use
    @return power of two */
    public static int nextPowerOfTwo(int x) {
        int next;
        // x of 1 or less returns 1; x=5 steps 1, 2, 4, 8 and returns 8.
        for (next = 1; next < x; next <<= 1) {
            ;
        }
        return next;
    }

    /**
    Returns the power of two nearest to x, rounded on the log2 scale: 300 and 200 give 256.  @param x number to use
    @return power of two */
    public static int toPowerOfTwo(int x) {
        return 1 << roundToInt(Math.log(x) * LOG2_E);
    }
}
