package com.example.rsbz;

import android.app.Activity;
import android.os.Bundle;

import org.xutils.x;

/**
 * Sets the layout that the subclass names with @ContentView, then hands over to initView().
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.Ext.init(getApplication());
        x.view().inject(this);
        initView();
    }

    protected void initView() {
    }
}
