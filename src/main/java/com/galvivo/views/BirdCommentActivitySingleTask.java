/*
 * Subclass of CommonFragmentActivity that adds no code of its own.
 */
package com.galvivo.views;

import com.galvivo.base.CommonFragmentActivity;

public class BirdCommentActivitySingleTask extends CommonFragmentActivity {


}
