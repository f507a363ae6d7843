// Stand-in for badgeview's QBadgeView (q.rorbin badgeview is not served); written from this app's calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A round badge drawn in a corner of its target: a number or text, or a plain dot.
 */
public class QBadgeView extends View implements Badge {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();
    private Drawable mBackgroundDrawable;
    private int mGravity = Gravity.END | Gravity.TOP;
    /** null while hidden, "" for a dot. */
    private String mText;

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Puts the target into a new FrameLayout at the target's place in its parent (same index and
     * layout params) and lays this badge over it.
     */
    public Badge bindTarget(View target) {
        ViewParent parent = target.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(container, index, params);
        }
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackground(Drawable drawable) {
        mBackgroundDrawable = drawable;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics())
                : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeText(String text) {
        mText = text;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        if (number == 0) {
            mText = null;
        } else if (number < 0) {
            mText = "";
        } else {
            mText = number > 99 ? "99+" : String.valueOf(number);
        }
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate argument is ignored here, so the badge simply stops drawing; in the
        // badgeview library, hide(true) plays a hide animation before the badge goes away.
        mText = null;
        invalidate();
    }

    /**
     * Takes no room of its own: it covers whatever size its container gives it exactly.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(exactOrZero(widthMeasureSpec), exactOrZero(heightMeasureSpec));
    }

    private static int exactOrZero(int measureSpec) {
        return MeasureSpec.getMode(measureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(measureSpec) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mText == null) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float height;
        float width;
        if (mText.isEmpty()) {
            height = width = DisplayUtil.dp2px(getContext(), 8);
        } else {
            float padding = DisplayUtil.dp2px(getContext(), 4);
            height = fm.descent - fm.ascent + padding;
            width = Math.max(height, mTextPaint.measureText(mText) + padding * 2);
        }
        Rect outer = new Rect(0, 0, getWidth(), getHeight());
        Rect badge = new Rect();
        Gravity.apply(mGravity, Math.round(width), Math.round(height), outer, badge, getLayoutDirection());
        mBadgeRect.set(badge);
        float radius = mBadgeRect.height() / 2;
        canvas.drawRoundRect(mBadgeRect, radius, radius, mBackgroundPaint);
        if (mBackgroundDrawable != null) {
            mBackgroundDrawable.setBounds(badge);
            mBackgroundDrawable.draw(canvas);
        }
        if (!mText.isEmpty()) {
            float baseline = mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mText, mBadgeRect.centerX(), baseline, mTextPaint);
        }
    }
}
