package com.fenrora.cellar.base;

import android.support.v4.app.Fragment;

/**
 * Fragment基类：标签页与插件页都以它承载
 */
public class BaseFragment extends Fragment {

    /**
     * Closes this page from the fragment side: the host activity takes it as a back press, which
     * pops the fragment back stack when there is an entry and otherwise finishes the activity.
     */
    public void close() {
        getActivity().onBackPressed();
    }
}
