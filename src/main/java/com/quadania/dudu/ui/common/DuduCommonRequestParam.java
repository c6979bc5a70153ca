package com.quadania.dudu.ui.common;

import android.support.v4.app.Fragment;

/**
 * What DuduCommonFragmentActivity shows: the fragment class to create, plus the fields the
 * subclasses add for that fragment.
 */
public class DuduCommonRequestParam implements ICommon.ICommonRequestParam {

    private static final long serialVersionUID = 1L;

    public Class<? extends Fragment> fragmentClass;

    public DuduCommonRequestParam() {
    }

    public DuduCommonRequestParam(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public boolean validate() {
        return fragmentClass != null;
    }

    /** A new fragment of fragmentClass; it reads this param from its activity's intent. */
    public Fragment newFragmentInstance() {
        try {
            return fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + fragmentClass, e);
        }
    }
}
