/*
 * An ImageView that shows its drawable cut to a circle inside a stroked ring. Each onDraw first
 * renders the normal ImageView output into an offscreen bitmap, so scale type and padding still
 * apply. It then paints that bitmap through a shader as a filled circle and strokes the border
 * ring around it. The border colour starts as white and can be changed with setBorderColor, which
 * redraws the view.
 */
package com.brivovan.turwords.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image cropped to a circle, inside a border of a settable colour.
 */
public class CircleImageView extends ImageView {
	private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float borderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The border is 2 dp converted to pixels; at density 3 that is 6 px.
		borderWidth = 2 * context.getResources().getDisplayMetrics().density;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(Color.WHITE);
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		// Redraw so the new colour appears at once.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Without a drawable, or before layout gives the view a size, there is nothing to draw; a
		// zero-sized bitmap cannot be created.
		if (getDrawable() == null || width == 0 || height == 0) {
			return;
		}
		// The image is drawn as ImageView draws it (scale type, padding), then cut to a circle.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The superclass paints into the offscreen bitmap and not onto the screen, so nothing
		// outside the circle becomes visible.
		super.onDraw(new Canvas(bitmap));
		imagePaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// A stroke is centred on its path. Shrinking the image by the full border width and the
		// ring by half of it makes them meet exactly. In a 100x80 view at 6 px, the radius is 40,
		// the image reaches 34, and the ring spans 34 to 40.
		float radius = Math.min(width, height) / 2f;
		canvas.drawCircle(width / 2f, height / 2f, radius - borderWidth, imagePaint);
		canvas.drawCircle(width / 2f, height / 2f, radius - borderWidth / 2f, borderPaint);
	}
}
