package com.sysazo.bf.videos.clip.tikvideos;

/**
 * Callbacks from a paging view: setup finished, a page released, and a page selected with a bottom
 * flag.
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放视图
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 显示视图
     */
    void onPageSelected(int position, boolean isBottom);
}
