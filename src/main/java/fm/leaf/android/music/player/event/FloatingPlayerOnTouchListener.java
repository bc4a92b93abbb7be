/*
 * Drives the floating player window from touch events, based on the state the service reports. In
 * state 2 (minimized) a drag moves the window through WindowManager layout params, and a close
 * target scales up while the window overlaps it. Releasing over the target closes the player;
 * releasing elsewhere snaps the window to a quadrant. A press shorter than MAX_CLICK_DURATION
 * counts as a tap and resizes the player. In states 1 and 3 a tap only shows the controls and
 * schedules their hiding. ACTION_DOWN stores the start time and positions that MOVE and UP read
 * later.
 */
package fm.leaf.android.music.player.event;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fm.leaf.android.music.R;
import fm.leaf.android.music.player.FloatingPlayerService;

import java.util.Calendar;

public class FloatingPlayerOnTouchListener implements View.OnTouchListener {

    /**
     * Taken from getMinSizeParams once; each accepted move writes x, y and gravity into it and
     * passes it to updateViewLayout.
     */
    private WindowManager.LayoutParams paramsF;

    /**
     * Screen position of the root panel at ACTION_DOWN; MOVE adds the finger's displacement to it.
     */
    private int initialX;
    private int initialY;

    /**
     * Raw finger position at ACTION_DOWN, the origin for the drag offset.
     */
    private float initialTouchX;
    private float initialTouchY;

    /**
     * Set on each ACTION_DOWN and compared at ACTION_UP: a press released after 150 ms is a tap,
     * one released after 250 ms is a drag end.
     */
    private long startClickTime;
    private static final int MAX_CLICK_DURATION = 200;

    /**
     * Keeps the scale-up to one start per entry into the close area; closeScalingUp is true while
     * the scale-up animation runs.
     */
    private boolean isPlayerOverClosePanel = false;
    private boolean closeScalingUp = false;

    private Animation scaleUpAnimation;
    private Animation scaleDownAnimation;

    /**
     * Reused on every overlap check; both are refilled each call because intersect overwrites
     * playerViewCoordinates.
     */
    private Rect closeViewCoordinates = new Rect();
    private Rect playerViewCoordinates = new Rect();

    private FloatingPlayerService service;
    private RelativeLayout rootPanelLayout;
    private RelativeLayout closeLayout;
    private WindowManager windowManager;
    private ImageView closeLayoutImage;

    /**
     * Reads the views and window manager from the service once, so the service must have created
     * them before this listener is built.
     */
    public FloatingPlayerOnTouchListener(FloatingPlayerService service) {
        paramsF = service.getMinSizeParams();

        scaleUpAnimation = AnimationUtils.loadAnimation(service, R.anim.scale_up);
        scaleDownAnimation = AnimationUtils.loadAnimation(service, R.anim.scale_down);

        this.service = service;
        this.rootPanelLayout = service.getRootPanelLayout();
        this.closeLayout = service.getCloseLayout();
        this.windowManager = service.getWindowManager();
        this.closeLayoutImage = service.getCloseLayoutImage();
        this.service = service;

    }


    @SuppressWarnings("all")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean consumed = false;

        // state 2: minimized player
        if (service.getVideoPlayerState() == 2) {
            // drag
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                startClickTime = Calendar.getInstance().getTimeInMillis();

                if (service.getVideoPlayerState() == 2) {

                    //remember the initial position.
                    initialTouchX = motionEvent.getRawX();
                    initialTouchY = motionEvent.getRawY();

                    //get the video container location.
                    int[] videoContainerLocation = new int[2];
                    // The window's actual screen position is used rather than paramsF, so the drag
                    // starts from where the panel is drawn.
                    rootPanelLayout.getLocationOnScreen(videoContainerLocation);

                    initialX = videoContainerLocation[0];
                    initialY = videoContainerLocation[1];

                    consumed = true;
                }

            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (service.getVideoPlayerState() == 2) {

                    //this code is helping the widget to move around the screen with fingers as the video player move.
                    int x = (int) motionEvent.getRawX();
                    int y = (int) motionEvent.getRawY();

                    //Calculate the X and Y coordinates of the view.
                    int newX = initialX + (int) (x - initialTouchX);
                    // Example: initialY 500, finger moved 100 down, height 300 gives newY = 500 +
                    // 100 - 100 = 500.
                    int newY = initialY + (int) (y - initialTouchY) - paramsF.height / 3;

                    //Update the layout with new X & Y coordinates
                    if ((newX > 0) && (paramsF.width + newX) < service.getDisplayWidth() &&
                            (paramsF.height + newY > 0) && ((y + paramsF.height / 2) < service.getDisplayHeight())) {

                        paramsF.x = newX;
                        paramsF.y = newY;
                        paramsF.gravity = Gravity.TOP | Gravity.LEFT;

                        // The service's mSpringX and mSpringY get the same coordinates as the
                        // window, so they match where the finger left it.
                        service.mSpringX.setCurrentValue(newX, true);
                        service.mSpringY.setCurrentValue(newY, true);

                        windowManager.updateViewLayout(rootPanelLayout, paramsF);
                    }

                    //Show the close popup unless it is invisible
                    if (closeLayout.getVisibility() != View.INVISIBLE) {
                        closeLayout.setVisibility(View.VISIBLE);
                    }

                    //add the listener so can know when the scaling up is finished
                    scaleUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            closeScalingUp = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            closeScalingUp = false;
                        }
                    });

                    //Check if the player is over the close area
                    if (isPlayerOverCloseArea()) {

                        // The scale-up starts only when it is not already running and the player
                        // was not already over the panel.
                        if (!closeScalingUp) {
                            if (!isPlayerOverClosePanel) {
                                isPlayerOverClosePanel = true;
                                closeLayoutImage.startAnimation(scaleUpAnimation);
                            }
                        }

                    } else {

                        // Leaving the area resets both flags so the next entry can scale up again.
                        if (isPlayerOverClosePanel) {
                            //reset the boolean values
                            isPlayerOverClosePanel = false;
                            closeScalingUp = false;

                            //scales the close image back down
                            closeLayoutImage.startAnimation(scaleDownAnimation);
                        }

                    }
                }

            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                // A short press is a tap whatever the state; with state 2 it enlarges the player,
                // otherwise it shows the buttons.
                if ((Calendar.getInstance().getTimeInMillis() - startClickTime) < MAX_CLICK_DURATION) {

                    if (service.getVideoPlayerState() == 2) {

                        //check for click event
                        if (service.isLandscape()) {
                            // Orientation picks the target size: full screen in landscape, normal
                            // size in portrait.
                            service.makePlayerFullScreenSize(false);
                        } else {
                            service.makePlayerNormalSize(false);
                        }
                    } else {
                        service.displayPlayerButtons();
                        service.hideButtonsPanelWithDelay();

                        consumed = true;
                    }

                } else {

                    // A longer press in state 2 ends a drag: the close target is hidden and the
                    // drop position decides the outcome.
                    if (service.getVideoPlayerState() == 2) {
                        //stops the scaling up animation if there is any
                        closeLayoutImage.clearAnimation();

                        //hide the close layout
                        FloatingPlayerService.hide(closeLayout);

                        //restores the is over close view flag
                        isPlayerOverClosePanel = false;

                        //check if the player is over the close area
                        if (isPlayerOverCloseArea()) {

                            //close the player
                            service.closePlayer();

                        } else {

                            //Animates the player to the quadrant it is in
                            int[] videoContainerLocation = new int[2];
                            rootPanelLayout.getLocationOnScreen(videoContainerLocation);

                            // The quadrant is worked out from the panel's top-left screen position
                            // and the params' size.
                            int quadrant = service.determineQuadrant(videoContainerLocation[0], videoContainerLocation[1], paramsF.width, paramsF.height);

                            service.animateMinimizedPlayerToQuadrant(quadrant);

                        }

                    }

                }
            }

        } else if (service.getVideoPlayerState() == 1 || service.getVideoPlayerState() == 3) {
            // In states 1 and 3 only tap timing is tracked; MOVE is ignored and the window is not
            // moved.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                startClickTime = Calendar.getInstance().getTimeInMillis();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if ((Calendar.getInstance().getTimeInMillis() - startClickTime) < MAX_CLICK_DURATION) {
                    service.displayPlayerButtons();
                    service.hideButtonsPanelWithDelay();
                }
            }
        }

        // True only for ACTION_DOWN in state 2 and for a tap released outside state 2; all other
        // events return false.
        return consumed;
    }

    /**
     * Checks if the player is over the close area or not
     *
     * @return True if the player is over the close area and False if it is not
     */
    private boolean isPlayerOverCloseArea() {
        // Builds screen rectangles for the close image and the player panel from
        // getLocationOnScreen plus their current width and height.
        int[] closeViewLocation = new int[2];
        int[] videoPlayerLocation = new int[2];

        int closeViewHeight = closeLayoutImage.getHeight();
        int closeViewWidth = closeLayoutImage.getWidth();

        int videoPlayerHeight = rootPanelLayout.getHeight();
        int videoPlayerWidth = rootPanelLayout.getWidth();

        closeLayoutImage.getLocationOnScreen(closeViewLocation);
        rootPanelLayout.getLocationOnScreen(videoPlayerLocation);

        closeViewCoordinates.left = closeViewLocation[0];
        closeViewCoordinates.top = closeViewLocation[1];
        closeViewCoordinates.right = closeViewLocation[0] + closeViewWidth;
        closeViewCoordinates.bottom = closeViewLocation[1] + closeViewHeight;

        playerViewCoordinates.left = videoPlayerLocation[0];
        playerViewCoordinates.top = videoPlayerLocation[1];
        playerViewCoordinates.right = videoPlayerLocation[0] + videoPlayerWidth;
        playerViewCoordinates.bottom = videoPlayerLocation[1] + videoPlayerHeight;

        // Rect.intersect returns whether the two overlap and, if they do, shrinks
        // playerViewCoordinates to the overlap.
        boolean intersects = playerViewCoordinates.intersect(closeViewCoordinates);

        return intersects;
    }

}
