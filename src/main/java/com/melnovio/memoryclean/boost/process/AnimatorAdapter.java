package com.melnovio.memoryclean.boost.process;

import android.animation.AnimatorListenerAdapter;

/**
 * The framework's AnimatorListenerAdapter under the name the animations use.
 */
public class AnimatorAdapter extends AnimatorListenerAdapter {
}
