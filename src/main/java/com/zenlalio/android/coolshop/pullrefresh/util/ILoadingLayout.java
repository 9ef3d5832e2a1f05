package com.zenlalio.android.coolshop.pullrefresh.util;

/**
 * 
 * description : 下拉刷新页面布局，包括header和footer布局，
 *               header和footer布局分别为{@link HeaderLoadingLayout}和
 *               {@link FooterLoadingLayout}
 */
public interface ILoadingLayout {

    /**
     * 
     * description : Pull Loading View相应的状态， 根据用户操作过程会在这几个状态中变更. 
     * 
     */
    public enum State {
        /**
         * LoadingLayout dispatches no handler for NONE or LOADING, so setting either only records
         * the state.
         */
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated LOADING, NO_MORE_DATA
    }
}
