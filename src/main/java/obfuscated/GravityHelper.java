package obfuscated;

import android.graphics.Rect;
import android.view.Gravity;

/**
 * Static helpers that pass straight through to android.view.Gravity, so placement follows the
 * platform's rules for relative gravity and layout direction.
 */
public final class GravityHelper
{

	/**
	 * Apply the specified gravity within the specified outer bounds to the
	 * given rectangle. For example, if given a <var>gravity</var> of
	 * {@link Gravity#TOP} and a <var>w</var> and <var>h</var> of 200x200, this will
	 * place the rectangle <var>outRect</var> at the top of the <var>outer</var>
	 * rectangle, centered horizontally. Other values for gravity place it at
	 * the bottom, left, or right, with different placement within that.
	 * 
	 * <p>
	 * If the <var>gravity</var> does not specify any absolute placement (only
	 * RELATIVE_LAYOUT_DIRECTION), then the containing rectangle is resolved
	 * based on the given <var>layoutDirection</var>.
	 *
	 * @param gravity
	 *            How to apply the gravity.
	 * @param w
	 *            The horizontal size of <var>outRect</var>.
	 * @param h
	 *            The vertical size of <var>outRect</var>.
	 * @param container
	 *            The bounding rectangle in which to place the given rectangle;
	 *            if you have a View with a size use that; otherwise, you can
	 *            just pass the size of some display device as a virtual bounds.
	 * @param outRect
	 *            Where to place the rectangle constrained to the container
	 *            bounds, honoring the gravity direction.
	 * @param layoutDirection
	 *            The layout direction.
	 *
	 * @see #getAbsoluteGravity(int, int)
	 */
	public static void applyGravity(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection)
	{
		// Delegates to the nested applier instead of calling Gravity directly, so both entry
		// points resolve START and END the same way.
		GravityApplier.apply(gravity, w, h, container, outRect, layoutDirection);
	}

	/**
	 * Convert script specific gravity to absolute horizontal value.
	 *
	 * @param gravity
	 *            The gravity to convert to absolute (left or right) values. This
	 *            can contain horizontal and vertical gravity flags; just the
	 *            horizontal gravity flag will be modified.
	 * @param layoutDirection
	 *            The layout direction.
	 * @return gravity with {@link Gravity#START} or {@link Gravity#END} replaced by
	 *         {@link Gravity#LEFT} or {@link Gravity#RIGHT}.
	 */
	public static int getAbsoluteGravity(int gravity, int layoutDirection)
	{
		// Only the horizontal START or END bits are rewritten to LEFT or RIGHT; vertical flags
		// pass through unchanged.
		return Gravity.getAbsoluteGravity(gravity, layoutDirection);
	}

	/**
	 * Grouped placement helpers; each forwards its arguments unchanged to the matching Gravity
	 * method, writing the result into the caller's rectangle.
	 */
	public static class GravityApplier
	{
		/**
		 * Apply a gravity constant to an object.
		 *
		 * @param gravity
		 *            The desired placement of the object, as defined by the
		 *            constants in this class.
		 * @param w
		 *            The horizontal size of the object.
		 * @param h
		 *            The vertical size of the object.
		 * @param container
		 *            The frame of the containing space, in which the object
		 *            will be placed. Should be large enough to contain the width
		 *            and height of the object.
		 * @param xAdj
		 *            Offset to apply to the X axis. If gravity is LEFT this
		 *            pushes it to the right; if gravity is RIGHT it pushes it
		 *            to the left; if gravity is CENTER_HORIZONTAL it pushes it
		 *            to the right or left; otherwise it is ignored.
		 * @param yAdj
		 *            Offset to apply to the Y axis. If gravity is TOP this
		 *            pushes it down; if gravity is BOTTOM it pushes it up; if
		 *            gravity is CENTER_VERTICAL it pushes it down or up;
		 *            otherwise it is ignored.
		 * @param outRect
		 *            Receives the computed frame of the object in its
		 *            container.
		 */
		public static void applyWithMargins(int gravity, int w, int h, Rect container, int xAdj, int yAdj, Rect outRect,
				int layoutDirection)
		{
			// Margins shift the result only along axes where the gravity pins an edge or centers,
			// as the parameter notes above describe.
			Gravity.apply(gravity, w, h, container, xAdj, yAdj, outRect, layoutDirection);
		}

		/**
		 * Apply a gravity constant to an object, resolving relative gravity
		 * with the given layout direction.
		 *
		 * @param gravity
		 *            The desired placement of the object, as defined by the
		 *            constants in this class.
		 * @param w
		 *            The horizontal size of the object.
		 * @param h
		 *            The vertical size of the object.
		 * @param container
		 *            The frame of the containing space, in which the object
		 *            will be placed. Should be large enough to contain the width
		 *            and height of the object.
		 * @param outRect
		 *            Receives the computed frame of the object in its
		 *            container.
		 * @param layoutDirection
		 *            The layout direction.
		 */
		public static void apply(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection)
		{
			// Same as applyWithMargins with zero offsets; outRect is overwritten, never merged
			// with its old value.
			Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
		}

		/**
		 * Apply the gravity to the given display frame, respecting that the
		 * input inout represents such a frame that is already on screen. This
		 * is different from
		 * {@link #applyWithMargins(int, int, int, Rect, int, int, Rect, int)} because the
		 * horizontal gravity is inverted (ie. left is right and visa versa)
		 * since the incoming rectangle is already on the screen, so to align on
		 * the left you actually need to move the output rectangle to the left.
		 * 
		 * @param gravity
		 *            The desired placement of the object, as defined by the
		 *            constants in this class.
		 * @param inout
		 *            The in rectangle describes the current location of a
		 *            rectangle on screen that is to be moved. The out rectangle
		 *            will contain how to move the rectangle so it is in the
		 *            desired location. It can be the same rectangle as in to
		 *            make that update in-place.
		 * @param layoutDirection
		 *            The layout direction.
		 * @param display
		 *            The frame of the display in which the in frame currently
		 *            resides and the out frame will be placed.
		 */
		public static void applyDisplay(int gravity, Rect display, Rect inout, int layoutDirection)
		{
			// The inout rectangle is both read and replaced, so callers that need the original
			// bounds must copy it first.
			Gravity.applyDisplay(gravity, display, inout, layoutDirection);
		}
	}

}
