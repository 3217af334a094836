/*
 * Shows activity_splash through BaseActivity's @ContentView injection and adds no behavior.
 */
package com.example.rsbz.addfunction;

import com.example.rsbz.BaseActivity;
import com.example.rsbz.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {
}
