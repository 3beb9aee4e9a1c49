/*
 * Tests whether a code belongs to a fixed set of five codes, 28 through 32, held in a list that is
 * filled on first use.
 */
package com.melnovio.memoryclean.boost.cleanas.app;

import java.util.ArrayList;

public class SpecialCodeChecker {

    private static final ArrayList<Integer> specialCodes = new ArrayList<>();

    /**
     * 代码是否属于特殊代码集合（首次调用时填充）
     */
    public static boolean isSpecialCode(int code){
        // The list is empty only before the first call, so the five codes are added once;
        // isSpecialCode(30) then returns true and isSpecialCode(27) false.
        if(specialCodes.size() == 0){
            specialCodes.add(28);
            specialCodes.add(29);
            specialCodes.add(30);
            specialCodes.add(31);
            specialCodes.add(32);
        }
        return specialCodes.contains(code);
    }


}
