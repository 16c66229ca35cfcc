// A small stand-in for the library "ViewPagerIndicator" (com.github.vivchar), which no registry
// here serves. Draws one dot per page of a ViewPager's adapter, the current page's dot solid and
// the others faded, and follows the pager as it changes page.
package com.github.vivchar.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerIndicator extends View {

    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    private static final int OTHER_COLOR = 0x80FFFFFF;
    private static final int OUTLINE_COLOR = 0x66000000;

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    private ViewPager pager;
    private int current;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            invalidate();
        }
    };

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 8 * density;
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(density);
        outline.setColor(OUTLINE_COLOR);
    }

    /** Shows one dot per page of the pager's current adapter and follows its page changes. */
    public void setupWithViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
            if (pager.getAdapter() != null) pager.getAdapter().unregisterDataSetObserver(adapterObserver);
        }
        pager = viewPager;
        current = 0;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            if (pager.getAdapter() != null) pager.getAdapter().registerDataSetObserver(adapterObserver);
            current = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        float dots = count == 0 ? 0 : count * 2 * radius + (count - 1) * gap;
        int width = (int) Math.ceil(dots + 2 * radius) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(4 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) return;
        float dots = count * 2 * radius + (count - 1) * gap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - dots) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + radius + i * (2 * radius + gap);
            fill.setColor(i == current ? SELECTED_COLOR : OTHER_COLOR);
            canvas.drawCircle(cx, cy, radius, fill);
            canvas.drawCircle(cx, cy, radius, outline);
        }
    }
}
