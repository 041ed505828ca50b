package com.zalrero.dzy.riqi;

/**
 * Listener for clicking event
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view whose state has changed
     * @param itemIndex the index clicked
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
