/*
 * Shows activity_welcome through BaseActivity's @ContentView injection and adds no behavior.
 */
package com.example.rsbz.grounding.ui;

import com.example.rsbz.BaseActivity;
import com.example.rsbz.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_welcome)
public class Welcome extends BaseActivity {
}
