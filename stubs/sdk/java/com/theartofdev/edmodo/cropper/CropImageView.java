// Stand-in for the image cropper library's CropImageView (not served by the registry): shows a
// bitmap fitted in the view with a crop frame over it. Dragging inside the frame moves it, dragging
// near a corner resizes it, and getCroppedImage returns the part of the bitmap under the frame.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Extends ImageView here; the library's CropImageView is a FrameLayout that holds its own image
 * view and crop overlay view.
 */
public class CropImageView extends ImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final float touchSlop;
    private Bitmap bitmap;
    private float lastX, lastY;
    /** -1: not dragging, 0: moving, 1..4: resizing from the top-left, top-right, bottom-right or bottom-left corner. */
    private int dragMode = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        frame.setEmpty();
        super.setImageBitmap(bitmap);
    }

    /**
     * The part of the bitmap under the crop frame, or null when there is no bitmap.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        RectF area = new RectF(frame.isEmpty() ? imageBounds() : frame);
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        area.offset(-getPaddingLeft(), -getPaddingTop());
        toBitmap.mapRect(area);
        int left = clamp(Math.round(area.left), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round(area.top), 0, bitmap.getHeight() - 1);
        int right = clamp(Math.round(area.right), left + 1, bitmap.getWidth());
        int bottom = clamp(Math.round(area.bottom), top + 1, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frame.setEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        if (frame.isEmpty()) {
            // The frame starts over the middle 80% of the shown image.
            RectF bounds = imageBounds();
            frame.set(bounds);
            frame.inset(bounds.width() / 10, bounds.height() / 10);
        }
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the four corners resize the frame here; the library's crop window can also
                // be resized from its edges and can keep a fixed aspect ratio.
                dragMode = cornerAt(x, y);
                if (dragMode < 0 && frame.contains(x, y)) {
                    dragMode = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragFrame(x - lastX, y - lastY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = -1;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void dragFrame(float dx, float dy) {
        RectF bounds = imageBounds();
        float min = touchSlop * 2;
        switch (dragMode) {
            case 0:
                dx = Math.max(bounds.left - frame.left, Math.min(dx, bounds.right - frame.right));
                dy = Math.max(bounds.top - frame.top, Math.min(dy, bounds.bottom - frame.bottom));
                frame.offset(dx, dy);
                break;
            case 1:
                frame.left = Math.max(bounds.left, Math.min(frame.left + dx, frame.right - min));
                frame.top = Math.max(bounds.top, Math.min(frame.top + dy, frame.bottom - min));
                break;
            case 2:
                frame.right = Math.min(bounds.right, Math.max(frame.right + dx, frame.left + min));
                frame.top = Math.max(bounds.top, Math.min(frame.top + dy, frame.bottom - min));
                break;
            case 3:
                frame.right = Math.min(bounds.right, Math.max(frame.right + dx, frame.left + min));
                frame.bottom = Math.min(bounds.bottom, Math.max(frame.bottom + dy, frame.top + min));
                break;
            case 4:
                frame.left = Math.max(bounds.left, Math.min(frame.left + dx, frame.right - min));
                frame.bottom = Math.min(bounds.bottom, Math.max(frame.bottom + dy, frame.top + min));
                break;
        }
    }

    private int cornerAt(float x, float y) {
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) < touchSlop && Math.abs(y - corners[i][1]) < touchSlop) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Where the bitmap is drawn, in view coordinates.
     */
    private RectF imageBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(bounds);
        bounds.offset(getPaddingLeft(), getPaddingTop());
        return bounds;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
