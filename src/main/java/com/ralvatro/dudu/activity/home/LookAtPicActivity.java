/*
 * Shows a bet's pictures full screen in a swipeable pager, with a page-of-total indicator. The bet
 * arrives serialized in the intent, together with an optional start position. Its bet pictures and
 * proof pictures are merged into one ImageBean list, bet pictures first, each flagged with its
 * source. The page-change listener is implemented only to keep the indicator current.
 */
package com.ralvatro.dudu.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.TextView;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.activity.BaseActivity;
import com.ralvatro.dudu.adapter.ImagePagerAdapter;
import com.ralvatro.dudu.bean.BetBean;
import com.ralvatro.dudu.bean.ImageBean;
import com.ralvatro.dudu.utils.StatusBarUtils;

import java.util.ArrayList;

public class LookAtPicActivity extends BaseActivity implements OnPageChangeListener {
    private ViewPager pager;
    private TextView pageIndicator;

    private BetBean bet;

    private int initialPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTintStatusBar(false);
        setContentView(R.layout.activity_look_at_pic);
        StatusBarUtils.setStatusBarColor(this, 0, android.R.color.black);

        initViews(savedInstanceState);
    }

    private void initViews(Bundle savedInstanceState) {
        this.bet = (BetBean) getIntent().getSerializableExtra("key_data");
        this.initialPosition = getIntent().getIntExtra("key_int_position", 0);

        pager = findTypedView(R.id.pager);
        pageIndicator = findTypedView(R.id.txt_index_indicator);

        ImagePagerAdapter adapter = new ImagePagerAdapter(this.getSupportFragmentManager(), buildImageList(bet));
        pager.setAdapter(adapter);
        // The indicator starts at page 1 regardless of initialPosition. setCurrentItem below fires
        // onPageSelected when the position changes, which corrects it: with five images and
        // position 2, the text moves from 1 of 5 to 3 of 5.
        String text = getString(R.string.photo_book_page_indicator, 1, pager.getAdapter().getCount());
        pageIndicator.setText(text);

        // The listener is attached before setCurrentItem, so the jump to the start position
        // updates the indicator.
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(initialPosition);

        com.a.a.a_2.a(getIntent()).a(pager).a(savedInstanceState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions are zero-based, so position + 1 is shown: position 0 reads as page 1.
        String text = getString(R.string.photo_book_page_indicator, position + 1, pager.getAdapter().getCount());
        pageIndicator.setText(text);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    private ArrayList<ImageBean> buildImageList(BetBean bet) {
        // Either list may be null and is then skipped; if both are null the pager gets no pages.
        // For example, 2 bet pictures and 3 proof pictures give five entries: indices 0 to 1
        // flagged as bet, 2 to 4 not.
        ArrayList<String> betImages = bet.getBetPics();
        ArrayList<String> proveImages = bet.getProvePics();

        ArrayList<ImageBean> imageBeans = new ArrayList<>();

        if (betImages != null) {
            for (String betImage : betImages) {
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(betImage);
                imageBean.setIsBet(true);
                imageBeans.add(imageBean);
            }
        }
        if (proveImages != null) {
            for (String proveImage : proveImages) {
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(proveImage);
                imageBean.setIsBet(false);
                imageBeans.add(imageBean);
            }
        }
        return imageBeans;
    }

    @Override
    public void finish() {
        super.finish();
        // The same slide-out-top animation is used for both enter and exit, applied right after
        // finish so the closing screen slides away.
        overridePendingTransition(R.anim.slide_out_top, R.anim.slide_out_top);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is not saved.
    }
}
