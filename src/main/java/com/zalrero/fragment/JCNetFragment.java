package com.zalrero.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 网络列表Fragment的基类。
 * Keeps the inflated root view in rootView (subclasses inflate it once in onCreateView and reuse
 * it when the view is created again) and tells subclasses when the fragment becomes visible to the
 * user or stops being visible: as a ViewPager page (FragmentPagerAdapter sets the user visible
 * hint) or, outside a pager, as soon as its view is created.
 */
public abstract class JCNetFragment extends Fragment {

    protected View rootView;

    /**
     * What was last reported through onFragmentVisibleChange.
     */
    private boolean fragmentVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists (the pager sets the hint before the fragment is created) the
        // change waits for onViewCreated.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser && !fragmentVisible) {
            fragmentVisible = true;
            onFragmentVisibleChange(true);
        } else if (!isVisibleToUser && fragmentVisible) {
            fragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            fragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fragmentVisible) {
            fragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    /**
     * Called with true when the fragment becomes visible to the user, with false when it stops
     * being visible.
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
