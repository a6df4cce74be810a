/*
 * Measures text length, counting most ASCII characters as half a unit.
 */
package com.obvazo.plus_camera.stickerview;

public class CommonUtils {


    private static String TAG = "CommonUtils";
    private static final int KEY_PREVENT_TS = -20000;
    private static int lastClickViewId;
    private static long lastClickTime;


    /**
     * Codes 1 to 126 add 0.5 and all others add 1, then the total is rounded half up. So "ab"
     * gives 1, and "abc" gives 1.5, which rounds to 2.
     */
    public static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }
}
