/*
 * A TableRow that adds only the two standard constructors and otherwise behaves like TableRow.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

public class HmTableRow extends TableRow {
    public HmTableRow(Context context) {
        super(context);
    }

    public HmTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
