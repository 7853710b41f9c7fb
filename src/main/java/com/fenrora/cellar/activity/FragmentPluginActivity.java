/*
 * Hosts one fragment, chosen at run time by the class name passed in the "classname" extra.
 * onCreate reads the name and, if it is not empty, calls showFragment. That method creates the
 * class by reflection and adds it to the content container, tagged with its simple class name, or
 * shows the fragment that already holds that tag. currentFragment tracks the visible fragment, so
 * it can be hidden on a later switch and can receive activity results.
 */
package com.fenrora.cellar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.fenrora.cellar.base.BaseFragment;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.util.TextUtils;
import com.dradetro.app.R;

import java.lang.ref.WeakReference;

@ContentView(R.layout.plugin_activity)
public class FragmentPluginActivity extends BusinessBaseActivity {
	private BaseFragment currentFragment;
	private FragmentManager fragmentManager;
	private WeakReference<BaseFragment> fragmentRef;
	private String className;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		fragmentManager=getSupportFragmentManager();
		className=getExtraString("classname");
		if (TextUtils.isNotEmpty(className)) {
			showFragment(className);
		}
	}
	
	// Shows an already added fragment of the same class, otherwise adds a new one and hides the current one
	private synchronized void showFragment(String className){
        FragmentTransaction ft = fragmentManager.beginTransaction();
        BaseFragment newFragment = createFragment(className);
        // The tag is the simple class name, so classes with the same simple name in different
        // packages share one tag.
        String tag = newFragment.getClass().getSimpleName();
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
        // When a fragment with this tag is already added, it is shown, and the instance just
        // created is not added.
        if (fragment != null) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.show(fragment);
        } else {
            if (currentFragment == null) {
                ft.add(R.id.content, newFragment,tag);
            } else {
                ft.hide(currentFragment).add(R.id.content, newFragment,tag);
            }
        }
        ft.commit();
        // Points at whichever fragment ended up visible, the existing one or the new one.
        currentFragment=fragment!=null?fragment:newFragment;
    }
    public BaseFragment createFragment(String className) {
        // The class must be a BaseFragment with an accessible no-argument constructor, as
        // Class.newInstance requires.
        BaseFragment baseFragment = (BaseFragment) instantiateClass(className);
        fragmentRef = new WeakReference<BaseFragment>(baseFragment);
        return  fragmentRef.get();
    }

    private Object instantiateClass(String className) {
        Object instance = null;
        try {
            // Any exception is printed and the method returns null.
            instance = Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The fragment receives the result before the superclass does.
		currentFragment.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.e("onActivityResult");
	}
}
