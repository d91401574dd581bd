/*
 * Static helpers for a view hierarchy. walk recurses through ViewGroup children in pre-order and
 * calls a visitor on each view. The setters edit a view's LayoutParams and set them back, so the
 * view is laid out again.
 */
package app.format;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers over a view and its subtree: a depth-first walk, and layout-size and margin setters.
 */
public class ViewTreeWalker {

    public interface ViewVisitor {
        void visit(View view);
    }

    /**
     * Visits view, then every view below it, parents before their children.
     */
    public static void walk(View view, ViewVisitor visitor) {
        // A null start view does nothing, and null children returned by getChildAt end their
        // branch the same way.
        if (view == null) {
            return;
        }
        visitor.visit(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // getChildCount is read on every pass, so a visitor that adds or removes children
            // changes which ones are visited.
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), visitor);
            }
        }
    }

    /**
     * Sets the layout height (pixels, or MATCH_PARENT / WRAP_CONTENT).
     */
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view with no params yet gets plain LayoutParams that fill the parent's width.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setViewHeight(View view, int height) {
        setHeight(view, height);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view whose params carry no margins, or that has no params at all, is left unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }
}
