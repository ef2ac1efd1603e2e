/*
 * Wraps the target in a FrameLayout at construction and shows a rounded red TextView at one of
 * four corners or the center of it. applyLayoutParams turns position and margins into
 * FrameLayout.LayoutParams, and each setter reruns it, so changes apply at once. The badge stays
 * hidden until show is called. Its text is set as on any TextView, and its color through
 * setBadgeBackgroundColor.
 */
package com.miveto.shakelove.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small badge over a target view. The target is moved into a new FrameLayout, at its place in
 * its parent and with its layout params; the badge sits in that FrameLayout and starts hidden.
 * Positions: 1 top-left, 2 top-right (default), 3 bottom-left, 4 bottom-right, 5 center.
 */
public class BadgeView extends TextView {

    /**
     * Indexed by position - 1: position 2 gives GRAVITIES[1], top and right.
     */
    private static final int[] GRAVITIES = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER };

    /**
     * Must stay from 1 to 5, since applyLayoutParams indexes GRAVITIES with position - 1.
     */
    private int position = 2;
    private int marginHorizontal;
    private int marginVertical;
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 5 dp in pixels: at density 2 this is 10 px, used for the side padding and both margins.
        int padding = (int) (5 * density);
        marginHorizontal = marginVertical = padding;
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        background.setCornerRadius(8 * density);
        background.setColor(Color.RED);
        // The drawable is kept in a field so setBadgeBackgroundColor can recolor it later.
        setBackgroundDrawable(background);
        setVisibility(View.GONE);

        // The target must already sit in a ViewGroup parent and have layout params, or the cast or
        // the later lp.width fails.
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        int index = parent.indexOfChild(target);
        FrameLayout container = new FrameLayout(context);
        parent.removeView(target);
        // The container takes the target's old index and its full layout params, so it fills the
        // target's exact slot. Inside the container the target keeps only its width and height, so
        // margins or weight now belong to the container.
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(lp.width, lp.height));
        // Added after the target, so the badge is drawn over it.
        container.addView(this);
        applyLayoutParams();
    }

    public void setBadgePosition(int position) {
        this.position = position;
        applyLayoutParams();
    }

    /**
     * Margins in pixels from the container's edges at the badge's position.
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        marginHorizontal = horizontal;
        marginVertical = vertical;
        applyLayoutParams();
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void applyLayoutParams() {
        // WRAP_CONTENT lets the badge grow with its text; the margins are measured from whichever
        // edges the gravity picks.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITIES[position - 1]);
        lp.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        setLayoutParams(lp);
    }
}
