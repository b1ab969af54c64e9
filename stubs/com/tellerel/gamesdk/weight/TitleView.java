// Stand-in for the game platform SDK's TitleView, which can't be had: shows a page's title in the given colour.
package com.tellerel.gamesdk.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleView extends TextView {
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title, int colorId, Boolean showBack, Boolean showRight) {
        setText(title);
        setTextColor(getContext().getColor(colorId));
    }
}
