/*
 * Walks up the view tree from a start view to find a RecyclerView item, its RecyclerView or a
 * FloatProvider. Each search recurses through getParent and stops after ten views. isOverlapping
 * checks whether a child placed by its translation still covers part of a parent, and hasChild
 * looks for a view among a RecyclerView's attached children. A lazily created shared instance is
 * provided, but the constructor is public as well.
 */
package app.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Utility helper that searches ancestors for a related recycler view or
 * {@link FloatProvider} and checks if views are overlapping.
 */
public class ViewFinder {

    /**
     * Reused on every isOverlapping call, so each call overwrites the last call's values.
     */
    private Rect parentRect;
    private Rect childRect;

    private static ViewFinder instance;

    public ViewFinder() {
        childRect = new Rect();
        parentRect = new Rect();
    }

    /**
     * The null check is repeated inside the lock so two threads arriving together create only one
     * instance.
     */
    public static ViewFinder getInstance() {
        if (instance == null) {
            synchronized (ViewFinder.class) {
                if (instance == null) {
                    instance = new ViewFinder();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the view whose direct parent is a RecyclerView, i.e. the item view. Called with lvl
     * 0, it checks at most ten views: the start view and nine ancestors.
     */
    public View findRecyclerHost(View view, int lvl){
        if (view==null)
            return null;
        lvl++;
        if (lvl > 10)
            return null;

        if (view.getParent() instanceof RecyclerView)
            return view;
        // A parent that is not a View, such as the root of the hierarchy, becomes null and ends
        // the search.
        return findRecyclerHost(view.getParent() instanceof View ? (View) view.getParent() : null, lvl);
    }

    /**
     * Find the ancestor implementing {@link FloatProvider} for floating window.
     * @param view start point
     * @param lvl recursion level
     * @return provider instance or null
     */
    public FloatProvider findFloatProvider(View view, int lvl){
        if (view==null)
            return null;
        lvl++;
        if (lvl > 10)
            return null;

        // The start view itself is tested first, so a view implementing FloatProvider returns
        // itself.
        if (view instanceof FloatProvider)
            return (FloatProvider) view;
        return findFloatProvider(view.getParent() instanceof View ? (View) view.getParent() : null, lvl);
    }

    public View findRecyclerParent(View view, int lvl){
        if (view==null)
            return null;
        lvl++;
        if (lvl > 10)
            return null;

        // Returns the RecyclerView itself, one level above what findRecyclerHost returns.
        if (view.getParent() instanceof RecyclerView)
            return (RecyclerView) view.getParent();
        return findRecyclerParent(view.getParent() instanceof View ? (View) view.getParent() : null, lvl);
    }

    public boolean isOverlapping(View parent, View child){

        parentRect.top = 0;
        parentRect.left = 0;
        parentRect.right = parent.getWidth();
        parentRect.bottom = parent.getHeight();

        // The child's rectangle is built from its translation and size alone, ignoring its layout
        // position.
        childRect.top = (int) child.getTranslationY();
        childRect.left = (int) child.getTranslationX();
        childRect.bottom = (int) child.getTranslationY()+child.getHeight();
        childRect.right = (int) child.getTranslationX()+child.getWidth();

        // One percent of each parent side; a 1000 by 500 parent gives 10 and 5.
        float sided = parentRect.width()/100f;
        float sideh = parentRect.height()/100f;

        // 任一方向的重叠小于父视图尺寸的 1% 即视为不重叠
        float sub = (childRect.bottom - parentRect.top);

        // With that parent, a child 200 high translated up by 196 has its bottom at 4, below 5, so
        // this returns false.
        if ((sub < sideh)
                ||(parentRect.bottom - childRect.top) < sideh
                ||(parentRect.right - childRect.left) < sided
                ||(childRect.right - parentRect.left) < sided)
            return false;

        return true;
    }

    public boolean hasChild(RecyclerView rv, View child){
        // Compares by reference against the children attached now, so a view that has been
        // scrolled off and detached is not found.
        for (int i=0; i<rv.getChildCount(); i++) {
            if (rv.getChildAt(i)==child)
                return true;
        }
        return false;
    }

}
