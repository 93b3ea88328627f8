/*
 * Tests the on-screen keypad that set_parameter7 adds to context.mf after set_parameter1. Key size
 * and position come from the display height, and touches sent straight to the layer should turn
 * into KeyDownEvent and KeyUpEvent status events. Multi-touch is built by hand with one pointer
 * per x, y pair.
 */
package com.fenvevo.vividg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.air.KeyEventListener.KeyView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class KeypadTest extends ContextTestBase {
	private int side;
	private int near;
	private int far;

	/**
	 * side is the key width, one sixth of the display height. near is the distance of a corner
	 * key's centre from both edges, a 10 px margin plus half a key. far adds a key and a gap of
	 * height/26. For a height of 480: side 80, near 50, far 50 + 80 + 18 = 148.
	 */
	private void showKeypad() {
		call("set_parameter1");
		call("set_parameter7");
		idle();
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		side = height / 6;
		near = 10 + side / 2;
		far = near + side + height / 26;
	}

	/** Dispatches a touch to the keypad layer: one x, y pair for each pointer. */
	private boolean touch(int action, float... xy) {
		// An odd trailing coordinate is dropped, because the pointer count is xy.length / 2.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < properties.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Returns whether the keypad layer consumed the touch; the tests use false to mean no key
		// was hit.
		return context.mf.dispatchTouchEvent(
				MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private int width(int child) {
		return context.mf.getChildAt(child).getLayoutParams().width;
	}

	@Test
	public void setParameter7ShowsFiveKeysFromTheDisplayHeightInTheBottomCorners() {
		showKeypad();
		// A second set_parameter7 must still leave five keys, not add another set.
		call("set_parameter7");
		idle();
		int w = context.mf.getWidth();
		int h = context.mf.getHeight();
		Map<Integer, int[]> centres = new HashMap<Integer, int[]>();
		centres.put(38, new int[] {w - near, h - near});
		centres.put(40, new int[] {w - far, h - near});
		centres.put(32, new int[] {near, h - near});
		centres.put(90, new int[] {far, h - near});
		centres.put(16, new int[] {near, h - far});
		assertEquals(5, context.mf.getChildCount());
		for (int i = 0; i < 5; i++) {
			KeyView key = (KeyView) context.mf.getChildAt(i);
			int[] centre = {(key.getLeft() + key.getRight()) / 2, (key.getTop() + key.getBottom()) / 2};
			// remove() makes each key code match exactly one centre; a duplicate or unknown code
			// yields null and fails.
			assertTrue(Arrays.equals(centres.remove(key.mKeyCode), centre));
			assertEquals(side, key.getWidth());
			assertNotNull(key.getBackground());
		}
	}

	@Test
	public void aPressGrowsTheKeyAndSendsKeyDownAndTheReleaseSendsKeyUp() throws Exception {
		showKeypad();
		int h = context.mf.getHeight();
		assertTrue(touch(MotionEvent.ACTION_DOWN, context.mf.getWidth() - near, h - near));
		assertEquals("KeyDownEvent 38", event(2000));
		// A pressed key is drawn 4 px wider than side until it is released.
		assertEquals(side + 4, width(0));
		assertTrue(touch(MotionEvent.ACTION_UP, context.mf.getWidth() - near, h - near));
		assertEquals("KeyUpEvent 38", event(2000));
		assertEquals(side, width(0));
	}

	@Test
	public void aTouchOffEveryKeyOrOnAKeysEdgeIsNotConsumed() throws Exception {
		showKeypad();
		View key = context.mf.getChildAt(0);
		// A point on a key's left edge counts as off the key.
		assertFalse(touch(MotionEvent.ACTION_DOWN, key.getLeft(), key.getTop() + side / 2));
		assertFalse(touch(MotionEvent.ACTION_DOWN, context.mf.getWidth() / 2, 1));
		assertNull(event(300));
	}

	@Test
	public void aSecondPointerPressesAndReleasesOnlyItsOwnKey() throws Exception {
		showKeypad();
		int w = context.mf.getWidth();
		int h = context.mf.getHeight();
		assertTrue(touch(MotionEvent.ACTION_DOWN, near, h - near));
		assertEquals("KeyDownEvent 32", event(2000));
		// The pointer index lives in the action's high bits, so this marks pointer 1 as the one
		// going down or up.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		assertTrue(touch(MotionEvent.ACTION_POINTER_DOWN | second, near, h - near, w - near, h - near));
		assertEquals("KeyDownEvent 38", event(2000));
		assertTrue(touch(MotionEvent.ACTION_POINTER_UP | second, near, h - near, w - near, h - near));
		assertEquals("KeyUpEvent 38", event(2000));
		// Only the key under pointer 1 is released. The key at child 3 stays pressed and grown,
		// and no key-up is sent for it.
		assertEquals(side, width(0));
		assertEquals(side + 4, width(3));
		assertNull(event(300));
	}

	@Test
	public void setParameter6HidesTheKeysAndSetParameter7ShowsThemAgain() {
		showKeypad();
		call("set_parameter6");
		assertEquals(0, context.mf.getChildCount());
		call("set_parameter7");
		assertEquals(5, context.mf.getChildCount());
	}

	@Test
	public void hidingAndShowingBeforeSetParameter1DoNothing() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		call("set_parameter7");
		call("set_parameter6");
		// Without set_parameter1 there is no keypad layer, so hiding and showing add nothing to
		// the content view.
		assertNull(context.mf);
		assertEquals(0, content.getChildCount());
	}
}
