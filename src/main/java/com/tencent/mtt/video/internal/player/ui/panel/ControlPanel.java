/*
 * Builds a video player's control strip as a FrameLayout that holds a horizontal top bar and a
 * thin floating seek bar. The top bar holds the play button, current time, a weighted seek bar,
 * the duration, a spacer, and the speed, full-screen and rotate buttons. setMode switches among
 * modes 9, 10 and 3 by resizing the bar, changing its padding and choosing which controls show.
 * setLayoutMode swaps the seek bar and duration for a live label and a spacer, while
 * updateFromState and updateProgress push player state into the controls. Seek and animation
 * callbacks from the children pass through this panel to listeners set by the caller.
 * seekBarDragging, raised between onStartSeek and onStopSeek, stops updateProgress from moving the
 * thumbs during a drag, and updateFromState does nothing until setMode has stored 9, 10 or 3.
 */
package com.tencent.mtt.video.internal.player.ui.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mtt.video.internal.player.ui.base.BaseImageButton;
import com.tencent.mtt.video.internal.player.ui.base.DrawableUtils;
import com.tencent.mtt.video.internal.player.ui.base.TextButton;
import com.tencent.mtt.video.internal.player.ui.base.VideoSeekBar;
import com.tencent.mtt.video.internal.player.ui.base.ViewHelper;
import com.tencent.mtt.video.internal.resource.VideoResources;
import com.tencent.mtt.video.internal.util.PackageUtils;
import com.tencent.mtt.video.internal.util.VideoUtils;
import com.tencent.tbs.common.stat.TBSStatManager;

import java.util.ArrayList;

/**
 * 控制面板工具条 分小窗、全屏两种模式
 */
public class ControlPanel extends FrameLayout implements Animation.AnimationListener, VideoSeekBar.SeekListener {
    private final int normalBarHeight = VideoResources.getDimen("video_dp_67");
    private final int smallBarHeight = VideoResources.getDimen("video_dp_57");
    private final int fullBarHeight = VideoResources.getDimen("video_dp_73");
    private final int thumbSize = VideoResources.getDimen("video_dp_25");
    private final int progressHeight = VideoResources.getDimen("video_dp_1");
    public final int thinStrokeWidth = VideoResources.getDimen("video_dp_1_5");
    public final int sidePadding = VideoResources.getDimen("video_dp_20");
    public final int buttonPadding = VideoResources.getDimen("video_dp_18");
    public final int smallButtonPadding = VideoResources.getDimen("video_dp_15");
    /**
     * The inset fields copy the two padding values at construction and are not tied to them
     * afterwards.
     */
    public final int buttonInset = this.buttonPadding;
    public final int smallButtonInset = this.smallButtonPadding;
    public final int minimizedPadding = VideoResources.getDimen("video_dp_18");
    /**
     * The bottom offset is the bar height less half of what the thumb overhangs the stroke, using
     * integer division. For example, a bar of 67, a thumb of 25 and a stroke of 1 pixel give 67 -
     * (24 / 2) = 55.
     */
    private final int normalBottomOffset = this.normalBarHeight - ((this.thumbSize - this.thinStrokeWidth) / 2);
    private final int smallBottomOffset = this.smallBarHeight - ((this.thumbSize - this.thinStrokeWidth) / 2);
    private final int fullBottomOffset = this.fullBarHeight - ((this.thumbSize - this.thinStrokeWidth) / 2);
    public final int titleExtraWidth = VideoResources.getDimen("video_dp_16");
    public final int smallGap = VideoResources.getDimen("video_dp_8");
    public final int timeTextSize = VideoResources.getDimen("video_dp_12");
    public final int fullTextSize = VideoResources.getDimen("video_dp_12");
    public final int smallTextSize = VideoResources.getDimen("video_dp_12");
    private final String liveText = VideoResources.getString("video_livestreaming");
    private final String placeholderTime = "00:00";
    /**
     * Holds -1 until initTopBar measures the "00:00" placeholder with the current-time view's
     * paint.
     */
    private int placeholderWidth = -1;
    public final int seekBarMargin = VideoResources.getDimen("video_dp_8");
    Context context;
    RelativeLayout centerContainer;
    FullScreenButton fullScreenButton;
    TextView currentTimeView;
    TextView durationView;
    int mode = 0;
    LinearLayout topBar;
    PlayButton playButton;
    RotateButton rotateButton;
    TitleView titleView;
    /**
     * Collects the play, full-screen and rotate buttons, in that order, as initTopBar creates
     * them.
     */
    private ArrayList<View> clickableViews = new ArrayList<View>();
    VideoSeekBar seekBar;
    VideoSeekBar bottomSeekBar;
    /**
     * Starts at -1, which matches no mode, so the first setMode call always applies its layout.
     */
    private int currentMode = -1;
    /**
     * 1 while the user drags a seek bar and 0 otherwise; updateProgress skips thumb updates while
     * it is 1.
     */
    private int seekBarDragging = 0;
    private Drawable seekBarThumb;
    private LayerDrawable seekBarProgressDrawable;
    private LayerDrawable floatSeekBarProgressDrawable;
    /**
     * 100 is the normal layout with seek bar and duration; any other value shows the live label,
     * and onMeasure sizes that label for 101.
     */
    private int layoutMode = 100;
    private Animation.AnimationListener animationListener;
    private VideoSeekBar.SeekListener seekBarListener;
    private AnimationSet animationSet;
    /**
     * When true, getBarHeight shrinks the panel to a thin strip whatever the mode.
     */
    private boolean bottomBarVisible = false;
    private int liveTextWidth;
    /**
     * Is true and is not changed in this class, so initTopBar never attaches centerContainer to
     * the top bar.
     */
    private boolean hideCenterView = true;
    private TextButton speedButton = null;
    /**
     * Length of the last current-time text seen in full screen; updateProgress resizes the time
     * view only when this length changes.
     */
    private int timeTextLength;
    private int lastTimeTextLength;
    private View.OnClickListener clickListener;
    private View spacer = null;
    /**
     * When 1, resolveVisibility turns every requested visibility into GONE, which hides the rotate
     * button in modes 9 and 10.
     */
    private int displayMode;

    /**
     * Full-screen toggle that shows the exit icon in modes 9 and 10 and the enter icon otherwise.
     * It reloads the image only when the mode changes, so updateIcon(0) on a new button leaves the
     * icon set elsewhere untouched.
     */
    private static class FullScreenButton extends BaseImageButton {
        private int mode = 0;

        public FullScreenButton(Context context) {
            super(context);
        }

        public void updateIcon(int mode) {
            if (this.mode != mode) {
                this.mode = mode;
                if (this.mode == 9 || this.mode == 10) {
                    setImageName("video_exit_full_screen");
                } else {
                    setImageName("video_small_tofullscreen");
                }
            }
        }
    }

    /**
     * Play/pause button: state 1000 shows the play icon and 1001 shows the pause icon. Each
     * drawable is loaded once, on first use.
     */
    private class PlayButton extends BaseImageButton {
        private Drawable pauseDrawable = null;
        private Drawable playDrawable = null;

        public PlayButton(Context context) {
            super(context);
            setImageName("video_play_wide");
        }

        @Override
        public boolean switchState(int mode) {
            // Returning false for a repeated state skips the drawable swap and the base call. Any
            // state other than 1000 or 1001 goes to the base class with no icon change.
            if (mode == state) {
                return false;
            }
            switch (mode) {
                case 1000:
                    if (this.playDrawable == null) {
                        this.playDrawable = VideoResources.getDrawable("video_play_wide");
                    }
                    currentDrawable = this.playDrawable;
                    setAlpha(255);
                    setImageDrawable(this.playDrawable);
                    setClickable(true);
                    setStatus(0);
                    break;
                case 1001:
                    if (this.pauseDrawable == null) {
                        this.pauseDrawable = VideoResources.getDrawable("video_pause_wide");
                    }
                    setAlpha(255);
                    setImageDrawable(this.pauseDrawable);
                    currentDrawable = this.pauseDrawable;
                    setClickable(true);
                    setStatus(0);
                    break;
            }
            return super.switchState(mode);
        }
    }

    /**
     * Rotate button whose state 10000 shows the landscape icon and 10001 the portrait icon. It is
     * put into 10001 when it is built.
     */
    private class RotateButton extends BaseImageButton {
        private Drawable landDrawable = null;
        private Drawable portraitDrawable = null;

        public RotateButton(Context context) {
            super(context);
            switchState(10001);
        }

        @Override
        public boolean switchState(int mode) {
            if (mode == state) {
                return false;
            }
            switch (mode) {
                case 10000:
                    if (this.landDrawable == null) {
                        this.landDrawable = VideoResources.getDrawable("video_rotate_land_btn_fg");
                    }
                    setAlpha(255);
                    setImageDrawable(this.landDrawable);
                    currentDrawable = this.landDrawable;
                    setClickable(true);
                    setStatus(0);
                    break;
                case 10001:
                    if (this.portraitDrawable == null) {
                        this.portraitDrawable = VideoResources.getDrawable("video_rotate_protrait_btn_fg");
                    }
                    currentDrawable = this.portraitDrawable;
                    setAlpha(255);
                    setImageDrawable(this.portraitDrawable);
                    setClickable(true);
                    setStatus(0);
                    break;
            }
            return super.switchState(mode);
        }
    }

    /**
     * The top bar is added before the floating seek bar, so the FrameLayout draws the floating bar
     * above it.
     */
    public ControlPanel(Context context, OnClickListener listener) {
        super(context);
        this.context = context;
        this.clickListener = listener;
        setClickable(true);
        initTopBar();
        initFloatingSeekBar();
    }

    private void applyTopBarBackground(boolean isFullMode) {
        if (isFullMode) {
            // The gradient runs from opaque black at the bottom, through a middle stop, to
            // transparent at the top.
            this.topBar.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.BLACK, -1124073472, Color.TRANSPARENT}));
        } else {
            this.topBar.setBackgroundDrawable(VideoResources.getDrawable("video_bar_bg"));
        }
    }

    /**
     * Picks the full panel height for a mode: 3 gives the small height, 10 the full height, and
     * any other value, including -1 before setMode, the normal height.
     */
    private int getBarHeight(int mode) {
        int height = this.normalBarHeight;
        if (mode == 3) {
            height = this.smallBarHeight;
        } else if (mode == 10) {
            height = this.fullBarHeight;
        }
        // While the bottom bar is visible, the mode is ignored and the height is the average of
        // the progress height and stroke width. For example, 1 and 1 give (1 + 1) / 2 = 1 pixel.
        return this.bottomBarVisible ? (this.progressHeight + this.thinStrokeWidth) / 2 : height;
    }

    /**
     * The spacer has weight 1 like the seek bar and starts GONE; setLayoutMode shows it in place
     * of the seek bar so the buttons to its right stay pushed to the end.
     */
    private void addSpacer() {
        this.spacer = new View(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        this.topBar.addView(this.spacer, params);
        this.spacer.setVisibility(GONE);
    }

    private void initTopSeekBar() {
        this.seekBar = new VideoSeekBar(this.context);
        this.seekBar.setSeekListener(this);
        this.seekBar.setTrackMinHeight(this.thinStrokeWidth);
        this.seekBar.setTrackMaxHeight(this.thinStrokeWidth);
        this.seekBar.setClickable(true);
        // Progress values run from 0 to 1000, so callers pass per-mille positions rather than
        // milliseconds.
        this.seekBar.setMaxValue(1000);
        this.seekBar.setId(1000);
        this.seekBarThumb = DrawableUtils.getStateDrawable("video_control_lite", "video_control_lite");
        this.seekBarProgressDrawable = createSeekBarProgressDrawable();
        this.seekBar.setThumbImage(this.seekBarThumb);
        this.seekBar.setThumbPadding(this.seekBarMargin);
        this.seekBar.setTrackDrawable(this.seekBarProgressDrawable);
        // The width of 0 with a weight lets LinearLayout hand this bar whatever width the other
        // children leave.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, VideoResources.getDimen("video_dp_27"));
        this.seekBar.setPadding(VideoResources.getDimen("video_dp_4"), 0, VideoResources.getDimen("video_dp_4"), 0);
        params.weight = 1.0f;
        // The weight of 1 lets the seek bar take all width left over by the fixed-width views.
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        this.topBar.addView(this.seekBar, params);
    }

    /**
     * Builds the floating bar with the same range, id and colours as the top seek bar but with its
     * own track drawable, so the two bars' progress levels stay independent.
     */
    private void initFloatingSeekBar() {
        this.bottomSeekBar = new VideoSeekBar(this.context);
        this.bottomSeekBar.setSeekListener(this);
        this.bottomSeekBar.setTrackMinHeight(this.thinStrokeWidth);
        this.bottomSeekBar.setTrackMaxHeight(this.thinStrokeWidth);
        this.bottomSeekBar.setClickable(true);
        this.bottomSeekBar.setMaxValue(1000);
        this.bottomSeekBar.setId(1000);
        // This replaces the thumb drawable stored by initTopSeekBar; the top bar keeps the one it
        // was given.
        this.seekBarThumb = DrawableUtils.getStateDrawable("video_control_lite", "video_control_lite");
        this.floatSeekBarProgressDrawable = createFloatSeekBarProgressDrawable();
        this.bottomSeekBar.setTrackDrawable(this.floatSeekBarProgressDrawable);
        this.bottomSeekBar.setPadding(VideoResources.getDimen("video_dp_4"), 0, VideoResources.getDimen("video_dp_4"), 0);
        // The height is progressHeight, so this bar is a thin line across the top edge of the
        // panel.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, this.progressHeight);
        // The bar stays GONE until setBottomBarVisible(true).
        params.gravity = Gravity.TOP | Gravity.LEFT;
        addView(this.bottomSeekBar, params);
        this.bottomSeekBar.setVisibility(GONE);
    }

    /**
     * Adds the top-bar children in the order they appear from left to right. The seek bar goes
     * between the two time views, and the spacer goes before the speed button.
     */
    private void initTopBar() {
        this.topBar = new LinearLayout(this.context);
        this.playButton = new PlayButton(this.context);
        this.playButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.playButton.setId(34);
        this.playButton.setOnClickListener(this.clickListener);
        // Button width is the icon width plus buttonPadding on each side.
        int playButtonWidth = this.playButton.getIconWidth() + (this.buttonPadding * 2);
        LinearLayout.LayoutParams playButtonParams = new LinearLayout.LayoutParams(playButtonWidth, LayoutParams.MATCH_PARENT);
        this.topBar.addView(this.playButton, playButtonParams);
        this.clickableViews.add(this.playButton);
        int titleColor = VideoResources.getColor("video_topbar_text_title_normal");
        this.currentTimeView = new TextView(this.context);
        this.currentTimeView.setBackgroundColor(Color.TRANSPARENT);
        this.currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.timeTextSize);
        this.currentTimeView.setTextColor(titleColor);
        this.currentTimeView.setMinimumWidth(0);
        this.currentTimeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.currentTimeView.setSingleLine();
        this.currentTimeView.setEllipsize(TextUtils.TruncateAt.END);
        this.currentTimeView.setText(this.placeholderTime);
        LinearLayout.LayoutParams currentTimeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        currentTimeParams.setMargins(0, 0, VideoResources.getDimen("video_dp_4"), 0);
        this.topBar.addView(this.currentTimeView, currentTimeParams);
        // The widths are measured right after the text size is set, because measureText uses the
        // paint's current size.
        this.placeholderWidth = (int) this.currentTimeView.getPaint().measureText(this.placeholderTime);
        this.liveTextWidth = (int) this.currentTimeView.getPaint().measureText(this.liveText);
        // Starts at 5, the length of "00:00", so updateProgress resizes the view only when later
        // text differs in length.
        this.timeTextLength = this.placeholderTime.length();
        initTopSeekBar();
        this.durationView = new TextView(this.context);
        this.durationView.setBackgroundColor(Color.TRANSPARENT);
        this.durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.timeTextSize);
        this.durationView.setTextColor(titleColor);
        this.durationView.setMinimumWidth(0);
        this.durationView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.durationView.setSingleLine();
        this.durationView.setEllipsize(TextUtils.TruncateAt.END);
        this.durationView.setText(this.placeholderTime);
        LinearLayout.LayoutParams durationViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        durationViewParams.setMargins(VideoResources.getDimen("video_dp_4"), 0, 0, 0);
        this.topBar.addView(this.durationView, durationViewParams);
        // lastTimeTextLength is set here to the initial length.
        this.lastTimeTextLength = this.timeTextLength;
        this.centerContainer = new RelativeLayout(this.context);
        // INVISIBLE keeps the container's layout slot while hiding it.
        this.centerContainer.setVisibility(INVISIBLE);
        LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        centerParams.gravity = Gravity.CENTER;
        centerParams.weight = 1.0f;
        if (!this.hideCenterView) {
            this.topBar.addView(this.centerContainer, centerParams);
        }
        // The title lives inside centerContainer, so it shows only where that container is
        // attached and visible.
        this.titleView = new TitleView(this.context, false);
        this.titleView.setId(76);
        this.titleView.setStateVisibility(VISIBLE);
        this.titleView.setOnClickListener(this.clickListener);
        // The title's side margin is the sum of the 16 and 8 dp dimensions.
        int titleSpacingOffset = VideoResources.getDimen("video_dp_16") + VideoResources.getDimen("video_dp_8");
        this.titleView.setPadding(0, VideoResources.getDimen("video_dp_16"), 0, VideoResources.getDimen("video_dp_16"));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The side margins keep the title clear of the neighbouring controls.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleParams.leftMargin = titleSpacingOffset;
        titleParams.rightMargin = titleSpacingOffset;
        this.centerContainer.addView(this.titleView, titleParams);
        addSpacer();
        this.speedButton = new TextButton(this.context);
        this.speedButton.setText(VideoResources.getString("video_speed_play"));
        this.speedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, VideoResources.getDimen("video_dp_16"));
        this.speedButton.setGravity(Gravity.CENTER_VERTICAL);
        this.speedButton.setOnClickListener(this.clickListener);
        this.speedButton.setId(83);
        // setModeVisibility(GONE) keeps the speed button hidden until setMode enters mode 9 or 10.
        this.speedButton.setModeVisibility(GONE);
        this.speedButton.setTextColor(VideoResources.getColor("video_seekbar_played"));
        LinearLayout.LayoutParams speedParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        speedParams.gravity = Gravity.CENTER;
        speedParams.setMargins(VideoResources.getDimen("video_dp_30"), 0, 0, 0);
        this.topBar.addView(this.speedButton, speedParams);
        this.fullScreenButton = new FullScreenButton(this.context);
        this.fullScreenButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.fullScreenButton.setImageName("video_small_tofullscreen");
        this.fullScreenButton.setId(45);
        this.fullScreenButton.setOnClickListener(this.clickListener);
        int fullScreenButtonWidth = this.fullScreenButton.getIconWidth() + (this.buttonPadding * 2);
        RelativeLayout.LayoutParams fullScreenParams = new RelativeLayout.LayoutParams(fullScreenButtonWidth, LayoutParams.MATCH_PARENT);
        // The width is the icon plus padding on both sides.
        fullScreenParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.topBar.addView(this.fullScreenButton, fullScreenParams);
        this.clickableViews.add(this.fullScreenButton);
        this.rotateButton = new RotateButton(this.context);
        this.rotateButton.setOnClickListener(this.clickListener);
        this.rotateButton.setId(59);
        // The rotate button uses the smaller padding, so it is narrower than the play and
        // full-screen buttons for the same icon width.
        RelativeLayout.LayoutParams rotateParams = new RelativeLayout.LayoutParams((this.smallButtonPadding * 2) + this.rotateButton.getIconWidth(), LayoutParams.MATCH_PARENT);
        rotateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.topBar.addView(this.rotateButton, rotateParams);
        this.clickableViews.add(this.rotateButton);
        // Called only here with true, so the gradient background is the one that is applied.
        applyTopBarBackground(true);
        // Only right padding is set, so the play button sits flush with the left edge.
        this.topBar.setPadding(0, 0, this.sidePadding, 0);
        LayoutParams topbarParams = new LayoutParams(LayoutParams.MATCH_PARENT, this.normalBarHeight);
        topbarParams.gravity = Gravity.TOP | Gravity.LEFT;
        addView(this.topBar, topbarParams);
    }

    /**
     * Builds the three-layer track once and returns the cached one after that. A ClipDrawable
     * starts at level 0 and is fully clipped, so only the background, set to the maximum level
     * 10000, is visible at first. The cache and played layers appear as their levels rise.
     */
    private LayerDrawable createSeekBarProgressDrawable() {
        if (this.seekBarProgressDrawable == null) {
            int outlineColor = VideoResources.getColor("video_seekbar_bg");
            int cacheColor = VideoResources.getColor("video_seekbar_cache");
            int playedColor = VideoResources.getColor("video_seekbar_played");
            // Each layer grows from the left edge as its level rises.
            ClipDrawable background = new ClipDrawable(new ColorDrawable(outlineColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            Drawable[] drawables = {background, new ClipDrawable(new ColorDrawable(cacheColor), Gravity.LEFT, ClipDrawable.HORIZONTAL),
                    new ClipDrawable(new ColorDrawable(playedColor), Gravity.LEFT, ClipDrawable.HORIZONTAL)};
            background.setLevel(10000);
            this.seekBarProgressDrawable = new LayerDrawable(drawables);
            // The platform ids background, secondaryProgress and progress label the layers by
            // index, 0 to 2, in the order they were stacked.
            this.seekBarProgressDrawable.setId(0, android.R.id.background);
            this.seekBarProgressDrawable.setId(1, android.R.id.secondaryProgress);
            this.seekBarProgressDrawable.setId(2, android.R.id.progress);
        }
        return this.seekBarProgressDrawable;
    }

    /**
     * Same construction as createSeekBarProgressDrawable, kept in a separate field so the floating
     * bar does not share layer levels with the top bar.
     */
    private LayerDrawable createFloatSeekBarProgressDrawable() {
        if (this.floatSeekBarProgressDrawable == null) {
            int outlineColor = VideoResources.getColor("video_seekbar_bg");
            int cacheColor = VideoResources.getColor("video_seekbar_cache");
            int playedColor = VideoResources.getColor("video_seekbar_played");
            ClipDrawable background = new ClipDrawable(new ColorDrawable(outlineColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            Drawable[] drawables = {background, new ClipDrawable(new ColorDrawable(cacheColor), Gravity.LEFT, ClipDrawable.HORIZONTAL),
                    new ClipDrawable(new ColorDrawable(playedColor), Gravity.LEFT, ClipDrawable.HORIZONTAL)};
            background.setLevel(10000);
            this.floatSeekBarProgressDrawable = new LayerDrawable(drawables);
            this.floatSeekBarProgressDrawable.setId(0, android.R.id.background);
            this.floatSeekBarProgressDrawable.setId(1, android.R.id.secondaryProgress);
            this.floatSeekBarProgressDrawable.setId(2, android.R.id.progress);
        }
        return this.floatSeekBarProgressDrawable;
    }

    public void slideOut() {
        // The fraction leaves a progressHeight strip in view for a panel that is normalBarHeight
        // tall. For example, 67 and 1 give 66 / 67, about 0.985 of the panel's own height.
        float end = (float) (this.normalBarHeight - this.progressHeight) / this.normalBarHeight;
        this.animationSet = new AnimationSet(true);
        this.animationSet.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, end));
        this.animationSet.setDuration(100);
        // The panel is its own listener and forwards start, repeat and end to the listener from
        // setAnimationListener, so callers learn when the 100 ms slide ends.
        this.animationSet.setAnimationListener(this);
        startAnimation(this.animationSet);
    }

    /**
     * Re-applies nothing when the mode is unchanged. Each branch edits layout params in place, and
     * the requestLayout below is what makes those edits take effect. Modes other than 9, 10 and 3
     * only record the mode and request a new layout.
     */
    public void setMode(int mode) {
        if (this.currentMode != mode) {
            FrameLayout.LayoutParams params;
            LinearLayout.LayoutParams currentTimeParams;
            LinearLayout.LayoutParams durationParams;
            int visibility;
            int padding;
            // Mode 9 restores the normal bar height and full-size play button. It shows the top
            // bar, and shows the seek bar only in layout mode 100.
            if (mode == 9) {
                ViewHelper.setScaleX(this.playButton, 1.0f);
                ViewHelper.setScaleY(this.playButton, 1.0f);
                this.fullScreenButton.updateIcon(mode);
                // When displayMode is 1, the rotate button is forced to GONE. The extra right
                // padding below makes up for its absence.
                visibility = resolveVisibility(VISIBLE);
                this.rotateButton.setButtonVisibility(visibility);
                this.centerContainer.setVisibility(VISIBLE);
                this.playButton.setIconPadding(this.buttonPadding, this.buttonPadding);
                this.rotateButton.setIconPadding(this.buttonPadding, this.buttonPadding);
                this.currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.timeTextSize);
                params = (FrameLayout.LayoutParams) this.topBar.getLayoutParams();
                if (params != null) {
                    params.height = this.normalBarHeight;
                }
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = getBarHeight(mode);
                }
                this.speedButton.setModeVisibility(VISIBLE);
                padding = this.sidePadding;
                // When the rotate button is hidden, extra right padding keeps the last visible
                // button away from the edge.
                if (visibility != VISIBLE) {
                    padding += VideoResources.getDimen("video_dp_12");
                }
                this.topBar.setPadding(0, 0, padding, 0);
                this.topBar.setVisibility(VISIBLE);
                if (this.layoutMode == 100) {
                    this.seekBar.setVisibility(VISIBLE);
                } else {
                    this.seekBar.setVisibility(GONE);
                }
            } else if (mode == 10) {
                ViewHelper.setScaleX(this.playButton, 1.0f);
                ViewHelper.setScaleY(this.playButton, 1.0f);
                this.fullScreenButton.updateIcon(mode);
                visibility = resolveVisibility(VISIBLE);
                this.rotateButton.setButtonVisibility(visibility);
                this.titleView.setVisibility(GONE);
                this.centerContainer.setVisibility(VISIBLE);
                this.playButton.setIconPadding(VideoResources.getDimen("video_dp_14"), VideoResources.getDimen("video_dp_8"));
                this.speedButton.setModeVisibility(VISIBLE);
                this.rotateButton.setIconPadding(this.smallButtonPadding, this.smallButtonPadding);
                this.rotateButton.switchState(10001);
                currentTimeParams = (LinearLayout.LayoutParams) this.currentTimeView.getLayoutParams();
                if (currentTimeParams != null) {
                    currentTimeParams.setMargins(0, 0, VideoResources.getDimen("video_dp_4"), 0);
                }
                durationParams = (LinearLayout.LayoutParams) this.durationView.getLayoutParams();
                if (durationParams != null) {
                    durationParams.setMargins(VideoResources.getDimen("video_dp_4"), 0, 0, 0);
                }
                this.currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fullTextSize);
                params = (FrameLayout.LayoutParams) this.topBar.getLayoutParams();
                if (params != null) {
                    params.height = this.fullBottomOffset;
                }
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = getBarHeight(mode);
                }
                padding = this.sidePadding;
                if (visibility != VISIBLE) {
                    padding += VideoResources.getDimen("video_dp_10");
                }
                this.topBar.setPadding(0, 0, padding, 0);
            } else if (mode == 3) {
                ViewHelper.setScaleX(this.playButton, 0.85f);
                ViewHelper.setScaleY(this.playButton, 0.85f);
                this.fullScreenButton.updateIcon(mode);
                this.fullScreenButton.setButtonVisibility(VISIBLE);
                this.rotateButton.setButtonVisibility(GONE);
                this.titleView.setVisibility(GONE);
                this.centerContainer.setVisibility(INVISIBLE);
                this.currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.smallTextSize);
                this.speedButton.setModeVisibility(GONE);
                params = (FrameLayout.LayoutParams) this.topBar.getLayoutParams();
                if (params != null) {
                    params.height = this.smallBottomOffset;
                    // The top margin equals half the thumb's overhang, so the shortened top bar
                    // ends at the bottom of the panel. For example, 57 - 45 = 12 with a thumb of
                    // 25 and a stroke of 1.
                    params.topMargin = this.smallBarHeight - this.smallBottomOffset;
                }
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = getBarHeight(mode);
                }
                // minimizedPadding and buttonPadding both read "video_dp_18", so this side padding
                // works out to 0.
                padding = this.minimizedPadding - this.buttonPadding;
                this.topBar.setPadding(padding, this.thinStrokeWidth, padding, 0);
            }
            requestLayout();
            invalidate();
            this.currentMode = mode;
        }
    }

    /**
     * The bundle must not be null, since its "title" entry is read straight away. It is also
     * stored as the title view's tag, and the title's measured width becomes its minimum width.
     */
    public void bindTitle(Bundle bundle) {
        this.titleView.setTag(bundle);
        this.titleView.setTitle(bundle.getString("title"));
        this.titleView.setMinimumWidth(this.titleView.getTitleWidth());
    }

    public void setAnimationListener(Animation.AnimationListener l) {
        this.animationListener = l;
    }

    public void setSeekBarListener(VideoSeekBar.SeekListener listener) {
        this.seekBarListener = listener;
    }

    @Override
    public void onStartSeek(VideoSeekBar bar) {
        // The flag is raised before forwarding, so progress updates that arrive during the
        // callback already leave the thumbs alone.
        this.seekBarDragging = 1;
        if (this.seekBarListener != null) {
            this.seekBarListener.onStartSeek(bar);
        }
    }

    @Override
    public void onSeekProgressChanged(VideoSeekBar bar, int progress, boolean fromUser) {
        if (this.seekBarListener != null) {
            this.seekBarListener.onSeekProgressChanged(bar, progress, fromUser);
        }
    }

    public void updateFromState(PanelState data) {
        // State is applied only in modes 9, 10 and 3, and mode 3 touches only the play, seek and
        // full-screen controls. A statistic is sent on every call in which speedState is VISIBLE.
        if (this.currentMode == 9) {
            this.playButton.switchState(data.playState);
            this.seekBar.setSeekState(data.seekBarState);
            this.rotateButton.switchState(data.rotateState);
            this.titleView.setStateVisibility(data.titleState);
            this.fullScreenButton.switchState(data.fullScreenState);
            this.speedButton.setStateVisibility(data.speedState);
            if (data.speedState == VISIBLE) {
                // The event key is the fixed prefix plus a suffix for code 102 here and for code
                // 104 in mode 10.
                TBSStatManager.getInstance().userBehaviorStatistics("BZNT101" + VideoUtils.getSuffixForCode(102));
            }
        } else if (this.currentMode == 10) {
            this.playButton.switchState(data.playState);
            this.seekBar.setSeekState(data.seekBarState);
            this.rotateButton.switchState(data.rotateState);
            this.titleView.setStateVisibility(data.titleState);
            this.fullScreenButton.switchState(data.fullScreenState);
            this.speedButton.setStateVisibility(data.speedState);
            if (data.speedState == VISIBLE) {
                TBSStatManager.getInstance().userBehaviorStatistics("BZNT101" + VideoUtils.getSuffixForCode(104));
            }
        } else if (this.currentMode == 3) {
            this.playButton.switchState(data.playState);
            this.seekBar.setSeekState(data.seekBarState);
            this.fullScreenButton.switchState(data.fullScreenState);
        }
    }

    /**
     * Does nothing unless layoutMode is 100. In modes 9 and 10 the current-time text must not be
     * null, because its length is read.
     */
    public void updateProgress(ProgressInfo data) {
        if (this.layoutMode == 100) {
            boolean fullScreen = this.currentMode == 9 || this.currentMode == 10;
            // Skipping the progress while a drag is under way stops playback updates from pulling
            // the thumb away from the user's finger.
            if (this.seekBarDragging == 0) {
                this.seekBar.setCurrentProgress(data.progress);
                this.bottomSeekBar.setCurrentProgress(data.progress);
            }
            String progressText = data.currentTime;
            if (fullScreen) {
                this.seekBar.setBufferedProgress(data.bufferedProgress);
                this.bottomSeekBar.setBufferedProgress(data.bufferedProgress);
                // Resizes only when the text length changes. 5 or 6 characters, such as "01:23",
                // get the width of "88:88" so the view does not jitter as digits change. Longer
                // text, such as "1:02:03" with 7 characters, gets its measured width plus 6
                // pixels.
                if (this.timeTextLength != progressText.length()) {
                    ViewGroup.LayoutParams params = this.currentTimeView.getLayoutParams();
                    if (params != null) {
                        if (this.placeholderTime.length() == progressText.length()) {
                            params.width = Math.round(this.currentTimeView.getPaint().measureText("88:88"));
                        } else if ((this.placeholderTime + " ").length() == progressText.length()) {
                            params.width = Math.round(this.currentTimeView.getPaint().measureText("88:88"));
                        } else {
                            params.width = Math.round(this.currentTimeView.getPaint().measureText(progressText) + 6.0f);
                        }
                        this.currentTimeView.setLayoutParams(params);
                    }
                }
                // The stored length is updated only in full screen, so in other modes a length
                // change is picked up on the next full-screen update.
                this.timeTextLength = progressText.length();
            }
            // The buffered progress is set again here so modes other than 9 and 10 also get it.
            this.seekBar.setBufferedProgress(data.bufferedProgress);
            this.bottomSeekBar.setBufferedProgress(data.bufferedProgress);
            this.currentTimeView.setText(progressText);
            this.durationView.setText(data.duration);
        }
    }

    /**
     * Null or empty input restores the default label and colour. Otherwise the value gets an "X",
     * so "1.5" shows as "1.5X". The highlight colour depends on whether the app runs inside
     * WeChat.
     */
    public void setSpeedText(String speed) {
        if (TextUtils.isEmpty(speed)) {
            this.speedButton.setText(VideoResources.getString("video_speed_play"));
            this.speedButton.setButtonTextColor(VideoResources.getColor("video_seekbar_played"));
            return;
        }
        this.speedButton.setText(speed + "X");
        this.speedButton.setButtonTextColor(PackageUtils.isRunningInWechat(this.context) ? VideoResources.getColor("video_menu_item_selected_color_WinXin") : VideoResources.getColor("video_menu_item_selected_color"));
    }

    /**
     * Recomputes the panel's own height through getBarHeight, which returns the thin-strip height
     * while visible is true. The floating bar is shown without its thumb. When hidden, it goes
     * GONE, and its thumb visibility is set back to VISIBLE.
     */
    public void setBottomBarVisible(boolean visible) {
        this.bottomBarVisible = visible;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = getCurrentBarHeight();
            setLayoutParams(params);
        }
        this.bottomSeekBar.setVisibility(visible ? VISIBLE : GONE);
        this.bottomSeekBar.setThumbVisibility(visible ? GONE : VISIBLE);
    }

    public void slideIn() {
        // Uses the same fraction as slideOut as its starting offset, so sliding in reverses that
        // motion over 100 ms.
        float start = (float) (this.normalBarHeight - this.progressHeight) / this.normalBarHeight;
        this.animationSet = new AnimationSet(true);
        this.animationSet.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, 0.0f));
        this.animationSet.setDuration(100);
        this.animationSet.setAnimationListener(this);
        startAnimation(this.animationSet);
    }

    /**
     * The value is stored after the views change, and setMode and updateProgress read it to decide
     * on the seek bar and time updates.
     */
    public void setLayoutMode(int layoutMode) {
        if (layoutMode != this.layoutMode) {
            if (layoutMode == 100) {
                this.seekBar.setVisibility(VISIBLE);
                // Returning to 100 clears the current time, which stays blank until the next
                // updateProgress sets it.
                this.currentTimeView.setText("");
                this.durationView.setVisibility(VISIBLE);
                this.spacer.setVisibility(GONE);
            } else {
                this.spacer.setVisibility(VISIBLE);
                this.seekBar.setVisibility(GONE);
                // Any other value shows the live label in the current-time view, hides the seek
                // bar and duration, and lets the spacer fill their width.
                this.currentTimeView.setText(this.liveText);
                this.durationView.setVisibility(GONE);
            }
            this.layoutMode = layoutMode;
        }
    }

    @Override
    public void onStopSeek(VideoSeekBar bar) {
        // The listener is called while the flag is still 1, and the flag is cleared only after it
        // returns.
        if (this.seekBarListener != null) {
            this.seekBarListener.onStopSeek(bar);
        }
        this.seekBarDragging = 0;
    }

    public int getCurrentBarHeight() {
        return getBarHeight(this.currentMode);
    }

    /**
     * Only displayMode 1 overrides the result, to GONE; every other display mode returns the
     * argument unchanged.
     */
    int resolveVisibility(int visibility) {
        return this.displayMode == 1 ? GONE : visibility;
    }

    /**
     * Returns the normal-mode offset whatever the current mode is.
     */
    public int getBottomOffset() {
        return this.normalBottomOffset;
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    /**
     * The child views get the event first. Returning true then reports every touch as consumed, so
     * touches on the panel do not reach the views behind it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Only the top edge is computed: the parent's height less normalBottomOffset, for example 1000
     * - 55 = 945. Left, right and bottom stay 0. With no parent, the top is Integer.MAX_VALUE less
     * the offset.
     */
    public Rect getHitRect() {
        View vParent = (View) getParent();
        int parentHeight = Integer.MAX_VALUE;
        if (vParent != null) {
            parentHeight = vParent.getHeight();
        }
        Rect hitRect = new Rect(0, 0, 0, 0);
        hitRect.top = parentHeight - this.normalBottomOffset;
        return hitRect;
    }

    /**
     * Forwards to the title view if one exists.
     */
    public void refreshTitle() {
        if (this.titleView != null) {
            this.titleView.refresh();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.animationListener != null) {
            this.animationListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (this.animationListener != null) {
            this.animationListener.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (this.animationListener != null) {
            this.animationListener.onAnimationStart(animation);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In layout mode 101, the current-time view gets a fixed width of the live text plus
        // titleExtraWidth before measuring. For example, a live label 40 pixels wide gets 40 +
        // titleExtraWidth.
        if (this.layoutMode == 101) {
            int requiredLiveTextWidth = this.liveTextWidth + this.titleExtraWidth;
            ViewGroup.LayoutParams params = this.currentTimeView.getLayoutParams();
            if (params != null) {
                params.width = requiredLiveTextWidth;
            }
        }
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (NullPointerException e) {
            // measurement failures of child views are ignored
        }
    }
}
