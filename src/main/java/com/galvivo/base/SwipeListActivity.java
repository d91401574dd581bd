package com.galvivo.base;

/**
 * A list screen that closes with a swipe from its edge, like every SwipeActivity; the list part is
 * BaseListActivity's.
 */
public abstract class SwipeListActivity extends BaseListActivity {
}
