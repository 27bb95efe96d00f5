/*
 * A FrameLayout that turns each double tap into a like. Every touch goes through the gesture
 * detector; a double tap adds a randomly tilted heart ImageView at the tap point and then calls
 * onLikeListener. Each heart plays a short settle animation, then fades and rises in a second
 * animation, and removes itself when that ends. removeImg clears hearts early.
 */
package com.dorvovik.wallpageproject.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorvovik.wallpageproject.R
import java.util.Random

class LikeLayout: FrameLayout {
    /**
     * Every heart shares this one Drawable instance, so removeImg can tell hearts apart from other
     * children by identity.
     */
    private var icon: Drawable = resources.getDrawable(R.drawable.love_true)
    val gestureDetector: GestureDetector
    var onLikeListener: () -> Unit = {}

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        // Hearts are scaled to 3 to 4 times their size; without this they would be clipped to
        // their own layout bounds.
        clipChildren = false
        gestureDetector = GestureDetector(object : GestureDetector.SimpleOnGestureListener() {
            // Returning true here keeps the detector receiving the rest of the gesture, which it
            // needs to see a second tap.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onDoubleTap(event: MotionEvent): Boolean {
                val x = event.x
                val y = event.y
                addHeartView(x, y)
                onLikeListener()
                return super.onDoubleTap(event)
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return super.onSingleTapConfirmed(e)
            }
        })
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    fun addHeartView(x: Float,y: Float) {
        val params = FrameLayout.LayoutParams(icon.intrinsicWidth, icon.intrinsicHeight)
        // Centers the heart horizontally on the tap and puts its bottom edge at the tap: icon
        // 100x100 tapped at (300, 500) gives margins left 250, top 400.
        params.leftMargin = (x - icon.intrinsicWidth / 2).toInt()
        params.topMargin = (y - icon.intrinsicHeight).toInt()
        val img = ImageView(context)
        // MATRIX scale type is what makes the image matrix rotation below take effect.
        img.scaleType = ImageView.ScaleType.MATRIX // 设置不拉伸
        val matrix = Matrix()
        matrix.postRotate(getRandomRotate())
        img.imageMatrix = matrix
        img.setImageDrawable(icon)
        img.layoutParams = params
        addView(img)
        val showAnimSet = getShowAnimSet(img)
        val hideAnimSet = getHideAnimSet(img)
        // Chains the two sets: the hide set starts only when the show set ends.
        showAnimSet.start()
        showAnimSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                hideAnimSet.start()
            }
        })
        hideAnimSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // Removing the view here keeps finished hearts from piling up as children.
                removeView(img)
            }
        })
    }

    /**
     * Removes the hearts still shown, the children that show icon; other children stay.
     */
    fun removeImg() {
        // Walking backwards keeps indices still to visit valid after each removal.
        for (i in childCount - 1 downTo 0) {
            val img = getChildAt(i)
            if (img is ImageView && img.drawable === icon) removeView(img)
        }
    }

    private fun getShowAnimSet(view: ImageView): AnimatorSet {
        // The heart appears slightly oversized at 3.2 and settles to 3 over 300 ms.
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 3.2f, 3f);
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 3.2f, 3f);
        val animationSet = AnimatorSet()
        animationSet.playTogether(animatorX, animatorY);
        animationSet.setDuration(300);
        return animationSet
    }

    private fun getHideAnimSet(view: ImageView): AnimatorSet {
        // Continues from scale 3 to 4 while fading out and moving up 150 px over 500 ms.
        val animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 3f, 4f);
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 3f, 4f);
        val animatorTran = ObjectAnimator.ofFloat(view, "translationY", 0f, -150f);
        val animationSet = AnimatorSet()
        animationSet.playTogether(animatorAlpha, animatorX, animatorY, animatorTran);
        animationSet.setDuration(500);
        return animationSet
    }

    private fun getRandomRotate(): Float {
        // nextInt(20) gives 0 to 19, so the tilt is between -10 and 9 degrees.
        return (Random().nextInt(20) - 10).toFloat()
    }
}
