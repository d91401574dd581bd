// Stand-in for the Cast SDK's CastSeekBar (not served here): the seek bar view of the cast controls, as
// a plain view; the tree's listeners only take it as their argument type.
package com.google.android.gms.cast.framework.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CastSeekBar extends View {
    public CastSeekBar(Context context) {
        super(context);
    }

    public CastSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
