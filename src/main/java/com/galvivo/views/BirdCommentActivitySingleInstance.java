package com.galvivo.views;

import com.galvivo.base.CommonFragmentActivity;

// 单例模式的通用界面
public class BirdCommentActivitySingleInstance extends CommonFragmentActivity {


}
