/*
 * A bottom-anchored dialog activity that shows two RankFragment pages, fortune and charm, for the
 * voice room passed in as its parameter. onCreateContent registers with EventBus, reads the room
 * id, builds both pages and links the ViewPager to a SlidingTabLayout. Tab taps and swipes both
 * reach updateTab, which swaps the background and refreshes the page that was chosen. The dialog
 * closes on an outside tap, on a non-null User event or on event code 52. The registration ends in
 * onDestroy.
 */
package com.module.voiceroom.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import pager.TabPagerAdapter;
import com.app.dialog.BaseActivityDialog;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoomBaseP;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.voiceroom.R;
import com.module.voiceroom.dialog.rank.RankFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class VoiceRoomRankActivityDialog extends BaseActivityDialog {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    private LinearLayout rootLayout;
    private RelativeLayout rootContainer;

    private RankFragment fortuneFragment;
    private RankFragment charmFragment;

    private int roomId;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_room_rank;
    }

    @Override
    public void initWindow() {
        // Bottom gravity and wrap-content are set before super.initWindow() so the base setup
        // applies them.
        setyGravity(Gravity.BOTTOM);
        setwWrapContent(true);
        super.initWindow();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // This is registered before the null-parameter early return. onDestroy's unregister
        // therefore always has a matching register.
        EventBus.getDefault().register(this);

        Object param = getParam();
        if (param == null) {
            finish();
            return;
        }

        // The cast requires a VoiceRoomBaseP. Any other non-null parameter throws a
        // ClassCastException here.
        roomId = ((VoiceRoomBaseP) param).getId();

        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        rootLayout = findViewById(R.id.ll_root);
        rootContainer = findViewById(R.id.root_container);

        pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager());
        // The order in which pages are added fixes the positions: fortune is 0 and charm is 1.
        // updateTab depends on this mapping.
        fortuneFragment = RankFragment.newInstance("fortune", roomId);
        pagerAdapter.addFragment(fortuneFragment, "");
        charmFragment = RankFragment.newInstance("charm", roomId);
        pagerAdapter.addFragment(charmFragment, "");

        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 is larger than the two pages, so both fragments stay attached while the
        // user switches between them.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setViewPager(viewPager);
        // Both the tab listener and the page listener call updateTab, so tapping a tab and swiping
        // give the same result. Reselecting a tab is ignored.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });

        viewPager.setCurrentItem(0, true);
        tabLayout.setCurrentTab(0);

        // A tap on the outer container closes the dialog. The empty listener on ll_root keeps taps
        // on the content from reaching it.
        rootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // consumes clicks so that only taps outside the content close the dialog
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void updateTab(int position) {

        // For example, swiping to the second page calls onPageSelected(1), which sets the charm
        // background and refreshes charm. Every other position, including 0, falls to the fortune
        // branch.
        if (position == 1) {
            rootLayout.setBackgroundResource(R.mipmap.bg_voice_rank_charm);
            charmFragment.refresh("charm");
        } else {
            rootLayout.setBackgroundResource(R.mipmap.bg_voice_rank_fortune);
            fortuneFragment.refresh("fortune");
        }
    }


    @Subscribe
    public void onEventMainThread(User user) {
        if (user != null) {
            finish();
        }
    }

    /**
     * The Integer is unboxed to compare with 52, and only that value closes the dialog.
     */
    @Subscribe
    public void needFinish(Integer eventCode) {
        if (eventCode == 52) {
            finish();
        }
    }

    @Override
    protected void setRequestedOrientation() {}

    @Override
    protected void onDestroy() {
        // This ends the EventBus registration made in onCreateContent before the base teardown
        // runs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
