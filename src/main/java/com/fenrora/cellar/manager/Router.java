package com.fenrora.cellar.manager;

import android.app.Activity;
import android.content.Intent;

import com.fenrora.cellar.base.AppBase;

/**
 * 页面跳转：从当前Activity打开（没有时以应用Context新开任务）
 */
public class Router {

    private static Router instance = new Router();

    public static Router getInstance() {
        return instance;
    }

    public void open(Class<? extends Activity> page) {
        open(new Intent(AppBase.getAppContext(), page));
    }

    /** Opens the screen the intent names, with its extras. */
    public void open(Intent intent) {
        Activity current = AppBase.getCurrentActivity();
        if (current != null) {
            current.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppBase.getAppContext().startActivity(intent);
        }
    }

    /** Opens it for a result to the current activity; with none, opens it without a result. */
    public void openForResult(Intent intent, int requestCode) {
        Activity current = AppBase.getCurrentActivity();
        if (current != null) {
            current.startActivityForResult(intent, requestCode);
        } else {
            open(intent);
        }
    }

    /** Shows the fragment class (a BaseFragment) alone in FragmentPluginActivity. */
    public void openFragment(String className) {
        Intent intent = new Intent();
        intent.setClassName(AppBase.getAppContext(), "com.fenrora.cellar.activity.FragmentPluginActivity");
        intent.putExtra("classname", className);
        open(intent);
    }
}
