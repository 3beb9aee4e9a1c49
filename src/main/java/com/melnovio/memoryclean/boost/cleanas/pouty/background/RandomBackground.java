package com.melnovio.memoryclean.boost.cleanas.pouty.background;

import com.melnovio.memoryclean.boost.R;

import java.util.Random;

public class RandomBackground {

    public static int randomBackground() {
        Random random = new Random();
        int i = R.drawable.bg_0;
        switch (random.nextInt(10)) {
            case 1:
                i = R.drawable.bg_1;
                break;
            case 2:
                i = R.drawable.bg_2;
                break;
            case 3:
                i = R.drawable.bg_3;
                break;
            case 4:
                i = R.drawable.bg_4;
                break;
            case 5:
                i = R.drawable.bg_5;
                break;
            case 6:
                i = R.drawable.bg_6;
                break;
            case 7:
                i = R.drawable.bg_7;
                break;
            case 8:
                i = R.drawable.bg_8;
                break;
            case 9:
                i = R.drawable.bg_9;
                break;
        }
        return i;
    }
}
