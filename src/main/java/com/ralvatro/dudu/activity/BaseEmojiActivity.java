/*
 * Base for screens that type into an EmojiconEditText with a switchable emoji panel.
 * setContentView wraps the subclass layout in a shared emoji layout, finds the edit text through
 * getEditTextId, attaches the emoji fragment and opens the soft keyboard. Panel and keyboard are
 * swapped by resizing contentLayout: openEmojiPanel fixes its height and zeroes its weight so the
 * panel fills the keyboard's place, and closing gives back weight 1, often 200 ms later. onCreate
 * must run before setContentView because it stores the saved state that decides whether the
 * fragment is added or looked up.
 */
package com.ralvatro.dudu.activity;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.OnEmojiconBackspaceClickedListener;
import com.rockerhieu.emojicon.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.emoji.Emoticons;
import com.rockerhieu.emojicon.utils.KeyboardUtils;
import com.rockerhieu.emojicon.utils.NavigationBarUtils;
import com.ralvatro.dudu.R;

public abstract class BaseEmojiActivity extends BaseActivity implements View.OnLayoutChangeListener, OnEmojiconClickedListener, OnEmojiconBackspaceClickedListener {
    LinearLayout contentHolder;
    private EmojiconsFragment emotionFragment;
    /**
     * Its appear and disappear animators slide children along translationY between the screen
     * height and keyboardHeight; openEmojiPanel sets its duration to 200 or 0 ms.
     */
    private final LayoutTransition layoutTransition = new LayoutTransition();
    public LinearLayout emojiPanel;
    EmojiconEditText emojiEditText;
    CoordinatorLayout rootLayout;
    RelativeLayout emojiContainer;
    LinearLayout contentLayout;
    /**
     * Set only in openEmojiPanel, so it is still 0 when setContentView builds the animators.
     */
    private int keyboardHeight;
    private Bundle savedState;
    ImageView emojiToggle;
    public void toggleEmojiPanel() {
        // A shown container means the panel is open, so this press brings the keyboard back;
        // otherwise the panel opens.
        if(emojiContainer.isShown()) {
            emojiToggle.setSelected(true);
            dismissEmojiPanel(true);

        } else {
            emojiToggle.setSelected(false);
            // The result of hasExtraHeight decides whether the panel animates over 200 ms or appears at once.
            openEmojiPanel(KeyboardUtils.hasExtraHeight(this));
        }
    }

    @Override
    public void onEmojiconFinish(View v) {
        emojiContainer.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(emojiEditText);
        resetContentWeight();
    }
    public void hideEmojiPanel() {
        onEmojiconFinish(null);
    }
    @Override
	public void setContentView(int layoutResId) {
	    super.setContentView(R.layout.activity_baseemoji);
        View view = getLayoutInflater().inflate(layoutResId, null);
        contentHolder = (LinearLayout)findViewById(R.id.contentHolder);
        contentHolder.addView(view);
	    contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        emojiContainer = (RelativeLayout) findViewById(R.id.emojicon_container);
        rootLayout = (CoordinatorLayout) findViewById(R.id.rootLayout);
        emojiPanel = (LinearLayout) findViewById(R.id.emojiPanel);
        // getEditTextId must name an EmojiconEditText in the subclass layout, since the cast and
        // the later keyboard and listener calls depend on it.
        emojiEditText = (EmojiconEditText) findViewById(getEditTextId());
        emojiToggle = (ImageView) findViewById(R.id.emojiToggle);
	    emojiToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmojiPanel();
            }
        });
        emojiToggle.setSelected(false);
        ObjectAnimator animIn = ObjectAnimator.ofFloat(null, "translationY", KeyboardUtils.getScreenHeight(this), keyboardHeight).setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
        layoutTransition.setAnimator(LayoutTransition.APPEARING, animIn);
        ObjectAnimator animOut = ObjectAnimator.ofFloat(null, "translationY", keyboardHeight, KeyboardUtils.getScreenHeight(this)).setDuration(layoutTransition.getDuration(LayoutTransition.DISAPPEARING));
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, animOut);
        rootLayout.setLayoutTransition(layoutTransition);
        // After a restore the fragment manager has already re-created the fragment under this tag,
        // so it is looked up instead of being added a second time.
        if (savedState == null) {
            emotionFragment = EmojiconsFragment.newInstance(false);
            getSupportFragmentManager().beginTransaction().add(R.id.emojicon_container, emotionFragment, "EmotionFragemnt").commit();
        } else
            emotionFragment = (EmojiconsFragment) getSupportFragmentManager().findFragmentByTag("EmotionFragemnt");
        // ADJUST_RESIZE makes the window shrink for the keyboard, which the weight handling and
        // the layout-change listener rely on.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        KeyboardUtils.showKeyboard(emojiEditText);
        emojiEditText.postDelayed(new EmojiWeightResetTask(this), 200);
        emojiEditText.setOnFocusChangeListener(new EmojiFocusListener(this));

        rootLayout.addOnLayoutChangeListener(this);
	}
    public abstract int getEditTextId();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(emojiEditText);
    }
    @Override
    public void onEmojiconClicked(Emoticons emojicon) {
        EmojiconsFragment.input(emojiEditText, emojicon);
    }

    private void dismissEmojiPanel(boolean delay) {
        if (emojiContainer.isShown()) {
            // With delay, the content is pinned at the container's old top before the container
            // goes, so it does not jump to full height while the keyboard is still rising; weight
            // 1 returns 200 ms later.
            if (delay) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams.height = emojiContainer.getTop();
                layoutParams.weight = 0.0F;
                emojiContainer.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                KeyboardUtils.showKeyboard(emojiEditText);
                emojiEditText.postDelayed(new EmojiWeightResetDelayTask(this), 200);
            } else {
                emojiContainer.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                resetContentWeight();
            }
        }
    }
    private void openEmojiPanel(boolean delay) {
        // This stays 0, so off the special device nothing is subtracted from the remaining height.
        int statusBarHeight = 0;
        if (delay) layoutTransition.setDuration(200); else layoutTransition.setDuration(0);
        // The panel takes the keyboard height minus the navigation bar height as its height, and the content is then fixed so the panel
        // sits where the keyboard was.
        keyboardHeight = KeyboardUtils.getKeyboardHeight(this) - NavigationBarUtils.getNavigationBarHeight(this);
        // The keyboard is hidden before the container takes its place, and
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps it down while the panel is shown.
        KeyboardUtils.hideKeyboard(emojiEditText);
        emojiContainer.getLayoutParams().height = keyboardHeight;
        emojiContainer.setVisibility(View.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // For example, with a remaining height of 1500 px and a 60 px status bar on a special
        // device, the content is fixed at 1440 px; on other devices it is 1500 px.
        setContentHeight(KeyboardUtils.getRemainingHeight(this) - (KeyboardUtils.isSpecialDevice() ? NavigationBarUtils.getStatusBarHeight(this) : statusBarHeight));
    }
    /**
     * set contentLayout height as {@param height}
     * @param height the height of contentLayout
     */
    private void setContentHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.height = height;
        // Weight 0 makes the LinearLayout use the fixed height instead of handing out spare space.
        layoutParams.weight = 0.0F;
    }
    public void resetContentWeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.weight = 1;
    }
    @Override
    public void onBackPressed() {
        // Back closes the panel first while emojiPanel is visible; only otherwise does the
        // activity handle back normally.
        if (emojiPanel.getVisibility() == View.VISIBLE) {
            onEmojiconFinish(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Runs on every relayout of the root: when hasExtraHeight is false, emojiPanel follows
        // whether the emoji container is shown; when it is true, emojiPanel stays visible. The
        // toggle's selected state then mirrors hasExtraHeight.
        if (!KeyboardUtils.hasExtraHeight(this)) {
            if (emojiContainer.isShown()) {
                emojiPanel.setVisibility(View.VISIBLE);
            } else {
                emojiPanel.setVisibility(View.GONE);
            }
        } else {
            emojiPanel.setVisibility(View.VISIBLE);
        }
        if (KeyboardUtils.hasExtraHeight(this)) {
            emojiToggle.setSelected(true);
        } else {
            emojiToggle.setSelected(false);
        }
    }

}
