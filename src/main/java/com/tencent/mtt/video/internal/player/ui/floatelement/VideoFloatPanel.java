/*
 * Float panel whose content view passes touches through when they land outside a bounds rectangle.
 * `updateLayout` works out that rectangle from the panel size and pushes it into the frame. In
 * portrait it is a full-width band centered vertically; in landscape it spans between the host's
 * top and bottom margins. `createLayoutParams` creates the frame with the bounds current at that
 * moment.
 */
package com.tencent.mtt.video.internal.player.ui.floatelement;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.mtt.video.browser.export.player.IVideoWebViewProxy;
import com.tencent.mtt.video.internal.player.ui.PlayerController;
import com.tencent.mtt.video.internal.player.ui.PlayerUiHost;

public class VideoFloatPanel extends FloatElementBase {
	 /**
	  * Bounds are in pixels relative to the content view's on-screen origin.
	  */
	 private class BoundsFrame extends FrameLayout {
	        private int bottom;
	        private int left;
	        private int right;
	        private int top;
	        /**
	         * Decided on each down event and kept for the rest of that gesture, so a press that
	         * starts outside the bounds is ignored until it ends.
	         */
	        private boolean pressedInside;

	        public BoundsFrame(Context context, int left, int top, int right,
					int bottom) {
				super(context);
				this.left = left;
				this.top = top;
				this.right = right;
				this.bottom = bottom;
			}

			/**
			 * Shifts the raw coordinates by the content view's screen position, so they compare
			 * against bounds measured from the view's origin. Edges are excluded by the strict
			 * comparisons.
			 */
			private boolean isTouchInside(float rawX, float rawY) {
	            if (VideoFloatPanel.this.contentView != null) {
	                int[] locationOnScreen = new int[2];
	                VideoFloatPanel.this.contentView.getLocationOnScreen(locationOnScreen);
	                rawX -= locationOnScreen[0];
	                rawY -= locationOnScreen[1];
	            }
	            return this.left < rawX && this.top < rawY && this.right > rawX && this.bottom > rawY;
	        }

	        /**
	         * Called from `updateLayout` whenever the panel is laid out again.
	         */
	        public void setBounds(int left, int top, int right, int bottom) {
	            this.left = left;
	            this.top = top;
	            this.right = right;
	            this.bottom = bottom;
	        }

	        @Override
	        public boolean dispatchTouchEvent(MotionEvent event) {
	            // A press outside the bounds returns false and is not consumed, so it can reach
	            // views behind this frame. A press inside is followed to its up or cancel.
	            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
	                pressedInside = isTouchInside(event.getRawX(), event.getRawY());
	            }
	            if (pressedInside) {
	                return super.dispatchTouchEvent(event);
	            }
	            return false;
	        }
	    }

	    public VideoFloatPanel(PlayerController playerController, PlayerUiHost uiHost, Context context, IVideoWebViewProxy webViewProxy, String name) {
	        super(playerController, uiHost, context, webViewProxy, 2, name);
	    }

	    @Override
	    protected FrameLayout.LayoutParams createLayoutParams() {
	        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.width, this.height);
	        // The frame is created here with the bounds current at this point. `updateLayout`
	        // later overwrites them.
	        this.contentView = new BoundsFrame(this.context, this.left, this.top, this.right, this.bottom);
	        return layoutParams;
	    }

	    @Override
	    protected void onHide() {
	    }

	    @Override
	    protected void relayout() {
	        resetLayout();
	    }

	    @Override
	    protected void measureSize() {
	        this.width = getWidthValue();
	        this.height = getHeightValue();
	    }

	    @Override
	    protected void updateLayout() {
	        super.updateLayout();
	        // Portrait case, a full-width band centered vertically. Example: width 720 gives 720 /
	        // 640 * 576 = 648, and 648 * 1.56 = 1010.88, truncated to 1010. With height 1280, top
	        // = (1280 - 1010) / 2 = 135 and bottom = 1145.
	        if (this.width < this.height) {
	            this.left = 0;
	            this.right = this.width;
	            int bandHeight = (int) ((int) (this.width / 640.0 * 576.0) * 1.56);
	            this.top = (this.height - bandHeight) / 2;
	            this.bottom = bandHeight + this.top;
	        } else {
	            // Landscape case: full width, vertically between the host's top and bottom
	            // margins.
	            this.top = this.host.getTopMargin();
	            this.bottom = this.height - this.host.getBottomMargin();
	            this.left = 0;
	            this.right = this.width;
	        }
	        // Bounds are pushed only when the content view is a `BoundsFrame`.
	        if (this.contentView instanceof BoundsFrame) {
				((BoundsFrame) this.contentView).setBounds(this.left, this.top, this.right, this.bottom);
			}
	    }
}
