/*
 * Stand-in for tabsync (com.ahmadhamwi.tabsync, not served by any registry here): keeps a TabLayout
 * and a RecyclerView in step. Tab i stands for list position indices.get(i).
 */
package com.ahmadhamwi.tabsync;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class TabbedListMediator {
    private final RecyclerView recyclerView;
    private final TabLayout tabLayout;
    private final List<Integer> indices;
    private final boolean smoothScroll;
    // True while the list runs a smooth scroll a tab tap started; the tabs it passes are not selected.
    private boolean scrollingFromTab;
    // True while a tab is selected because the list scrolled; that selection does not scroll the list.
    private boolean selectingFromScroll;

    public TabbedListMediator(RecyclerView recyclerView, TabLayout tabLayout, List<Integer> indices, boolean smoothScroll) {
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.indices = indices;
        this.smoothScroll = smoothScroll;
    }

    public void attach() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!selectingFromScroll) {
                    scrollTo(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                scrollTo(tab.getPosition());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollingFromTab = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (!scrollingFromTab) {
                    selectTabForFirstVisible();
                }
            }
        });
    }

    private void scrollTo(int tabPosition) {
        if (tabPosition < 0 || tabPosition >= indices.size()) {
            return;
        }
        int target = indices.get(tabPosition);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (smoothScroll && manager != null) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }

                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
            scroller.setTargetPosition(target);
            scrollingFromTab = true;
            manager.startSmoothScroll(scroller);
        } else if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(target, 0);
        } else {
            recyclerView.scrollToPosition(target);
        }
    }

    // Selects the last tab whose index the first visible row has reached.
    private void selectTabForFirstVisible() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int tab = -1;
        for (int i = 0; i < indices.size() && i < tabLayout.getTabCount(); i++) {
            if (indices.get(i) <= first) {
                tab = i;
            }
        }
        if (tab >= 0 && tab != tabLayout.getSelectedTabPosition()) {
            selectingFromScroll = true;
            TabLayout.Tab t = tabLayout.getTabAt(tab);
            if (t != null) {
                t.select();
            }
            selectingFromScroll = false;
        }
    }
}
