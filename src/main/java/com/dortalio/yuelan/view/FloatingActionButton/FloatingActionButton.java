/*
 * A circular image button whose look is a layered background built in code. The layers are a
 * size-specific drawable, a fill circle with an optional gradient stroke that switches color when
 * disabled, a faint black shadow ring, and the icon inset toward the center. init reads the styled
 * attributes once, derives the diameter (the circle size plus twice the shadow radius), then
 * builds the background. Each setter that changes appearance rebuilds the background through
 * updateBackground, and setSize recomputes the sizes first, because onMeasure reports the diameter
 * for both sides. A TextView stored as a view tag follows the title and the visibility.
 */
package com.dortalio.yuelan.view.FloatingActionButton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dortalio.yuelan.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FloatingActionButton extends AppCompatImageButton {
	private int iconRes;
	private Drawable iconDrawable;
	private int size;
	/**
	 * This is the pixel size of the visible circle, taken from the normal or mini dimen. diameter
	 * adds the shadow on both sides.
	 */
	private float fabSizePx;
	private float shadowRadius;
	private float shadowOffset;
	/**
	 * Default fab background color.
	 */
	int colorNormal;

	/**
	 * Fab background color in disabled state.
	 */
	int colorDisabled;
	String title;
	/**
	 * iconWidth and iconHeight are extra per-side insets for the icon layer beyond the shadow
	 * inset, not the icon's own size, so larger values shrink the icon.
	 */
	float iconWidth;
	float iconHeight;

	/**
	 * Show stroke on border.
	 */
	boolean strokeVisible;

	/**
	 * Use this constant for specifying normal FAB size.
	 *
	 * @see #setSize(int)
	 */
	public static final int SIZE_NORMAL = 0;

	/**
	 * Use this constant for specifying mini FAB size.
	 *
	 * @see #setSize(int)
	 */
	public static final int SIZE_MINI = 1;

	@IntDef({SIZE_NORMAL, SIZE_MINI})
	@Retention(RetentionPolicy.SOURCE)
	public @interface FabSize {
	}

	/**
	 * This is the measured width and height in pixels, truncated to an int.
	 */
	private int diameter;

	public FloatingActionButton(Context context) {
		this(context, null);
	}

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * All attributes are read before the array is recycled. updateFabSize must run before
	 * updateDiameter, because the diameter needs fabSizePx and shadowRadius. The background is
	 * built last from these values.
	 */
	void init(Context context, AttributeSet attributeSet) {//这个init方法仅仅在构造时用到
		TypedArray attr = context.obtainStyledAttributes(attributeSet, R.styleable.FloatingActionButton, 0, 0);
		// Without attributes the button uses the user-name color when enabled, black when
		// disabled, normal size, a built-in icon, a visible stroke, and fab_icon_size for both
		// icon insets.
		colorNormal = attr.getColor(R.styleable.FloatingActionButton_fab_colorNormal, getResources().getColor(R.color.new_web_comment_user_name));
		colorDisabled = attr.getColor(R.styleable.FloatingActionButton_fab_colorDisabled, resolveColor(android.R.color.black));

		size = attr.getInt(R.styleable.FloatingActionButton_fab_size, SIZE_NORMAL);
		iconRes = attr.getResourceId(R.styleable.FloatingActionButton_fab_icon, R.drawable.floating_scence_light);

		title = attr.getString(R.styleable.FloatingActionButton_fab_title);
		strokeVisible = attr.getBoolean(R.styleable.FloatingActionButton_fab_stroke_visible, true);

		iconWidth = attr.getDimension(R.styleable.FloatingActionButton_fab_iconWidth, getResources().getDimension(R.dimen.fab_icon_size));
		iconHeight = attr.getDimension(R.styleable.FloatingActionButton_fab_iconHeight, getResources().getDimension(R.dimen.fab_icon_size));


		attr.recycle();
		updateFabSize();
		shadowRadius = resolveDimen(R.dimen.fab_shadow_radius);
		shadowOffset = resolveDimen(R.dimen.fab_shadow_offset);
		updateDiameter();
		updateBackground();
	}

	private void updateDiameter() {
		// For example, a 56px circle with a 3px shadow radius gives a diameter of 62.
		this.diameter = (int) (fabSizePx + shadowRadius * 2);
	}

	private void updateFabSize() {
		fabSizePx = resolveDimen(size == FloatingActionButton.SIZE_NORMAL ? R.dimen.fab_size_normal : R.dimen.fab_size_mini);
	}

	/**
	 * FAB size. Use {@link #SIZE_NORMAL} or {@link #SIZE_MINI} constant.
	 *
	 * @param size FAB size.
	 */
	public void setSize(@FabSize int size) {//设置Fab大小
		// Any value other than the two constants throws. An unchanged size skips the rebuild.
		if (size != SIZE_MINI && size != SIZE_NORMAL) {
			throw new IllegalArgumentException("Use @FAB_SIZE constants only!");
		}

		if (this.size != size) {
			this.size = size;
			updateFabSize();
			updateDiameter();
			updateBackground();
		}
	}

	public int getSize() {
		return size;
	}

	/**
	 * Update FAB icon.
	 *
	 * @param icon Icon resource Id.
	 */
	public void setIcon(@DrawableRes int icon) {
		if (this.iconRes != icon) {
			this.iconRes = icon;
			// Clearing the drawable makes getIconDrawable fall back to the resource id.
			this.iconDrawable = null;
			updateBackground();
		}
	}

	/**
	 * Update FAB icon.
	 *
	 * @param icon drawable object.
	 */
	public void setIconDrawable(@NonNull Drawable icon) {
		if (this.iconDrawable != icon) {
			// Zeroing the resource id leaves the drawable as the only icon source. The check above
			// compares by reference.
			this.iconRes = 0;
			this.iconDrawable = icon;
			updateBackground();
		}
	}

	/**
	 * Change FAB icon and trigger an immediate repaint.
	 */
	public void setIcon(@DrawableRes int icon, float offsetX, float offsetY) {
		// The two floats replace the icon insets. They are drawn only if setIcon rebuilds, which
		// it skips when icon equals the current id.
		iconWidth = offsetX;
		iconHeight = offsetY;
		setIcon(icon);
	}

	public int getColorNormal() {
		return colorNormal;
	}

	public void setColorNormalResId(@ColorRes int colorNormal) {
		setColorNormal(resolveColor(colorNormal));
	}

	/**
	 * Default FAB Drawable color.
	 *
	 * @param color RGB, not a color resource!
	 */
	public void setColorNormal(int color) {
		if (colorNormal != color) {
			colorNormal = color;
			updateBackground();
		}
	}

	public int getColorDisabled() {
		return colorDisabled;
	}

	public void setColorDisabledResId(@ColorRes int colorDisabled) {
		setColorDisabled(resolveColor(colorDisabled));
	}

	public void setColorDisabled(int color) {
		if (colorDisabled != color) {
			colorDisabled = color;
			updateBackground();
		}
	}

	public void setStrokeVisible(boolean visible) {
		if (strokeVisible != visible) {
			strokeVisible = visible;
			updateBackground();
		}
	}

	public boolean isStrokeVisible() {
		return strokeVisible;
	}

	int resolveColor(@ColorRes int colorId) {
		return getResources().getColor(colorId);
	}

	float resolveDimen(@DimenRes int size) {
		return getResources().getDimension(size);
	}

	/**
	 * Show a label for FAB.
	 */
	public void setTitle(String title) {
		this.title = title;
		TextView labelView = getLabelView();
		if (labelView != null) {
			labelView.setText(title);
		}
	}

	// Gets current label textView
	TextView getLabelView() {
		// The label is whatever TextView was stored under the fab_label tag. It is null when none
		// was set, and setTitle then only updates the field.
		return (TextView) getTag(R.id.fab_label);
	}

	public String getTitle() {
		return title;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super runs first to satisfy the measure contract; both sides are then forced to the
		// diameter whatever the specs say.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(diameter, diameter);
	}

	/**
	 * Update background.
	 */
	void updateBackground() {
		// The stroke width is read on every rebuild and is shared by the circle stroke and the
		// shadow ring.
		float strokeWidth = resolveDimen(R.dimen.fab_stroke_width);
		float halfStrokeWidth = strokeWidth / 2f;

		LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
			getResources().getDrawable(size == SIZE_NORMAL ? R.drawable.fab_bg_normal : R.drawable.fab_bg_mini),
			createBackground(strokeWidth),
			createShadow(strokeWidth),
			getIconDrawable(),
		});

		// Every layer is inset by the shadow radius so the ring fits inside the extra diameter.
		// The shadow sits half a stroke further out so its stroke is centered on the circle's
		// edge. The icon is pushed in further by the icon insets. For example, radius 3 and stroke
		// 1 give insets of 3, 3, 2 (3 - 0.5 truncated) and 3 plus the icon inset.
		int iconOffset = (int) (shadowRadius);
		layerDrawable.setLayerInset(0, iconOffset, iconOffset, iconOffset, iconOffset);
		layerDrawable.setLayerInset(1, iconOffset, iconOffset, iconOffset, iconOffset);
		layerDrawable.setLayerInset(2, (int) (iconOffset - halfStrokeWidth), (int) (iconOffset - halfStrokeWidth), (int) (iconOffset - halfStrokeWidth), (int) (iconOffset - halfStrokeWidth));
		layerDrawable.setLayerInset(3, iconOffset + (int) iconWidth, iconOffset + (int) iconHeight, iconOffset + (int) iconWidth, iconOffset + (int) iconHeight);//icon图标如果过大，需要向里缩一点。

		setBackgroundCompat(layerDrawable);
	}

	Drawable getIconDrawable() {
		// The order is the explicit drawable, then the resource id, then a transparent
		// placeholder, so the layer array never holds null.
		if (iconDrawable != null) {
			return iconDrawable;
		} else if (iconRes != 0) {
			return getResources().getDrawable(iconRes);
		} else {
			return new ColorDrawable(Color.TRANSPARENT);
		}
	}

	private StateListDrawable createBackground(float strokeWidth) {
		StateListDrawable bg = new StateListDrawable();
		// The disabled state comes first because StateListDrawable uses the first match, and the
		// empty state set matches every state.
		bg.addState(new int[]{-android.R.attr.state_enabled}, createCircle(colorDisabled, strokeWidth));
		bg.addState(new int[]{}, createCircle(colorNormal, strokeWidth));
		return bg;
	}

	private Drawable createCircle(int color, float strokeWidth) {
		// The fill and stroke are drawn opaque, and the color's alpha is applied once to both
		// together through AlphaLayerDrawable, so their overlap does not compound. Without a
		// stroke a plain LayerDrawable is used and the alpha is dropped.
		int alpha = Color.alpha(color);
		color = opaqueColor(color);

		ShapeDrawable fill = new ShapeDrawable(new OvalShape());
		Paint paint = fill.getPaint();
		paint.setAntiAlias(true);
		paint.setColor(color);

		Drawable[] layers = {
			fill,
			createGradientStroke(color, strokeWidth)
		};

		if (alpha != 255 && strokeVisible) {
			return new AlphaLayerDrawable(alpha, layers);
		} else {
			return new LayerDrawable(layers);
		}
	}

	private Drawable createShadow(float strokeWidth) {
		ShapeDrawable shadow = new ShapeDrawable(new OvalShape());
		Paint paint = shadow.getPaint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		// 0.02 of 255 truncates to an alpha of 5.
		paint.setAlpha(toAlpha(0.02f));
		return shadow;
	}

	private int toAlpha(float percent) {
		return (int) (255f * percent);
	}

	private int darken(int color) {
		return scaleBrightness(color, 0.9f);
	}

	private int lighten(int color) {
		return scaleBrightness(color, 1.1f);
	}

	/**
	 * The HSV value is scaled and capped at 1 while alpha is kept; for example, 0.95 times 1.1 is
	 * capped to 1.
	 */
	private int scaleBrightness(int color, float factor) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] = Math.min(hsv[2] * factor, 1f);
		return Color.HSVToColor(Color.alpha(color), hsv);
	}

	private int halfAlpha(int color) {
		// Integer division halves the alpha, so 255 becomes 127.
		return Color.argb(Color.alpha(color) / 2, Color.red(color), Color.green(color), Color.blue(color));
	}

	private int opaqueColor(int color) {
		return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
	}

	private Drawable createGradientStroke(final int color, float strokeWidth) {
		// With no stroke, a transparent layer keeps the two-layer shape of createCircle.
		if (!strokeVisible) {
			return new ColorDrawable(Color.TRANSPARENT);
		}
		ShapeDrawable gradientStroke = new ShapeDrawable(new OvalShape());
		final int darkColor = darken(color);
		final int darkHalfAlpha = halfAlpha(darkColor);
		final int lightColor = lighten(color);
		final int lightHalfAlpha = halfAlpha(lightColor);

		Paint paint = gradientStroke.getPaint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);

		gradientStroke.setShaderFactory(new ShapeDrawable.ShaderFactory() {
			@Override
			public Shader resize(int width, int height) {
				// The gradient is rebuilt whenever the bounds change. It runs top to bottom from
				// light through the base color to dark, with half-alpha stops at 20% and 80%.
				return new LinearGradient(width / 2, 0, width / 2, height,
					new int[]{lightColor, lightHalfAlpha, color, darkHalfAlpha, darkColor},
					new float[]{0f, 0.2f, 0.5f, 0.8f, 1f},
					Shader.TileMode.CLAMP);
			}
		});
		return gradientStroke;
	}

	/**
	 * Set FAB background.<br/>
	 * Depends on API level call suitable method.
	 */
	@SuppressLint("NewApi")
	private void setBackgroundCompat(Drawable drawable) {
		// setBackground exists only from API 16; older devices use the deprecated setter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(drawable);
		} else {
			setBackgroundDrawable(drawable);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// Sets same visibility for this button and its label
		TextView label = getLabelView();
		if (label != null) {
			label.setVisibility(visibility);
		}
		super.setVisibility(visibility);
	}

	/**
	 * Custom {@code LayerDrawable}, which sets alpha value for each layer.
	 */
	private static class AlphaLayerDrawable extends LayerDrawable {
		/**
		 * This alpha, from 0 to 255, is applied to the whole composite at draw time.
		 */
		private final int alpha;

		public AlphaLayerDrawable(int alpha, Drawable... layers) {
			super(layers);
			this.alpha = alpha;
		}

		@Override
		public void draw(Canvas canvas) {
			Rect bounds = getBounds();
			// Drawing into an offscreen layer with this alpha and then restoring blends all layers
			// as a single image.
			canvas.saveLayerAlpha(bounds.left, bounds.top, bounds.right, bounds.bottom, alpha, Canvas.ALL_SAVE_FLAG);
			super.draw(canvas);
			canvas.restore();
		}
	}
}
