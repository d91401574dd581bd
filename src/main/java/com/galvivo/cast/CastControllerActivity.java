/*
 * Shows the cast controller layout and sets up nothing more, since initViews is empty.
 */
package com.galvivo.cast;

import android.os.Bundle;

import com.galvivo.base.BaseActivity;
import com.wilbur.clingdemo.R;

public class CastControllerActivity extends BaseActivity {
    @Override
    protected int getLayoutId3() {
        return R.layout.activity_cast_controller;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}
