/*
 * Closes itself as soon as initView runs, without calling super.initView.
 */
package com.example.rsbz;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.empty)
public class EmptyActivity extends BaseActivity {
    @Override
    protected void initView() {
            finish();
    }
}
