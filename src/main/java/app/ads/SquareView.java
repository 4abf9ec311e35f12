/*
 * Image view that measures itself square, taking the width from the normal measure pass as both
 * width and height.
 */
package app.ads;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public final class SquareView extends AppCompatImageView {
    public SquareView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The measured height is dropped, so a 120-pixel width gives a 120 by 120 view.
        setMeasuredDimension(width, width);

    }
}
