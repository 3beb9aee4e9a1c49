/*
 * Holds the views of one ProcessAdapter row, found once at inflation and stored as the row's tag
 * so later binds skip findViewById.
 */
package com.melnovio.memoryclean.boost.process;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ProcessItemHolder {
    final ProcessAdapter owner;
    ImageView iconView;
    TextView checkView;
    View frontView;
    View checkLayout;
    TextView processNameView;
    TextView memView;

    ProcessItemHolder(ProcessAdapter owner) {
        this.owner = owner;
    }
}
