/*
 * Startup screen that asks the server whether to show the Welcome flow or the splash screen, then
 * leaves for it. initView sends a POST through Http.ChoicePost, handing over the handler,
 * ChoiceBean as the reply type and the code 1. MyHandler acts only on message code 1, reading a
 * ChoiceBean from msg.obj. It opens the chosen screen only when the reply's ret is 200; otherwise
 * this screen stays open.
 */
package com.example.rsbz;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.example.rsbz.addfunction.CountDownTimerUtils2;
import com.example.rsbz.addfunction.SplashActivity;
import com.example.rsbz.grounding.ui.Welcome;
import com.example.rsbz.net.Http;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_choice)
public class ChoiceActivity extends BaseActivity {
    private CountDownTimerUtils2 mCountDownTimerUtils;
    /**
     * MyHandler keeps only a weak reference to this activity, so the handler does not keep a
     * closed screen reachable.
     */
    private Handler handler = new MyHandler(this);
    String url = "http://mapi.rsbz.example:8081/?service=Tools.start&sign=asd";
    @Override
    protected void initView() {
        super.initView();
        // The request goes out after the base setup in super.initView, once per creation of this
        // screen.
        requestData1();
    }

    private void requestData1() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "rsbz");
        // The trailing 1 matters because handleMessage acts on no other code.
        Http.ChoicePost(this, url, map,handler, ChoiceBean.class, 1);
    }

    private static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference = null;
        public MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This can be null if the activity was already collected; each delayed runnable checks
            // for that before using it.
            final ChoiceActivity choiceActivity = (ChoiceActivity) weakReference.get();
            switch (msg.what) {
                case 1:

                    // A null bean or any ret other than 200 leaves the user on this screen with no
                    // further action.
                    ChoiceBean bean = (ChoiceBean) msg.obj;
                    // start == 0 opens Welcome, anything else opens the splash screen
                    if (bean!=null&&bean.getRet()==200){
                        if (bean.getData().getStart()==0){
                            // Both branches wait 2000 ms, then, unless this screen is closed or
                            // gone by then, finish so back does not return here.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (choiceActivity == null || choiceActivity.isFinishing() || choiceActivity.isDestroyed()) return;
                                    choiceActivity.startActivity(new Intent(choiceActivity, Welcome.class));
                                    choiceActivity.finish();
                                }
                            }, 2000);
                        }else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (choiceActivity == null || choiceActivity.isFinishing() || choiceActivity.isDestroyed()) return;
                                    choiceActivity.startActivity(new Intent(choiceActivity, SplashActivity.class));
                                    choiceActivity.finish();
                                }
                            }, 2000);
                        }
                    }
                    // Messages with any other code fall through and are ignored.
                    break;
            }
        }
    }

}
