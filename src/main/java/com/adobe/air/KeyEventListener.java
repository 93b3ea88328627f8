/*
 * Draws five on-screen game keys in a FrameLayout and turns touches on them into key-down and
 * key-up status events for the extension context. The constructor builds the keys and reads the
 * screen height. KeyViewAdd places the keys, sized from that height, and lists them in mKeyList;
 * KeyViewRemove takes them off again. onTouchEvent, fed by the layout's touch listener, hit-tests
 * each pointer against the listed keys, records which pointer holds which key and calls
 * updateView, which resizes the key and queues the event. isEnable keeps add and remove from
 * running twice in a row.
 */
package com.adobe.air;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenvevo.vividg.VividgameContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KeyEventListener  {
		private FrameLayout mLayout;
		protected VividgameContext ctx;
		public boolean isEnable = false;
		private int screen_h;
		public List<KeyView> mKeyList = new ArrayList<KeyView>();
		private KeyView mKD;
		private KeyView mKU;
		private KeyView mKS;
		private KeyView mKT;
		private KeyView mKZ;
		private static final ExecutorService mEvents = Executors.newSingleThreadExecutor();

		public KeyEventListener (VividgameContext mAc,FrameLayout layout){
			super();
			ctx = mAc;
			mLayout = layout;
			// Each key's drawable is looked up by name in the app's own package. A name that isn't
			// found gives 0, and setBackgroundResource(0) leaves that key with no background.
			mKD = new KeyView(mAc.getActivity().getApplicationContext(),KeyEventListener.KEYValue.KEYCODE_DOWN,mAc.getActivity().getApplicationContext().getResources().getIdentifier("left","drawable", mAc.getActivity().getApplicationContext().getPackageName()));
			mKU = new KeyView(mAc.getActivity().getApplicationContext(),KeyEventListener.KEYValue.KEYCODE_UP,mAc.getActivity().getApplicationContext().getResources().getIdentifier("right","drawable", mAc.getActivity().getApplicationContext().getPackageName()));
			mKS = new KeyView(mAc.getActivity().getApplicationContext(),KeyEventListener.KEYValue.KEYCODE_SPACE,mAc.getActivity().getApplicationContext().getResources().getIdentifier("jump","drawable", mAc.getActivity().getApplicationContext().getPackageName()));
			mKT = new KeyView(mAc.getActivity().getApplicationContext(),KeyEventListener.KEYValue.KEYCODE_SHIFT,mAc.getActivity().getApplicationContext().getResources().getIdentifier("tou","drawable", mAc.getActivity().getApplicationContext().getPackageName()));
			// This key gets the literal code 90 rather than a KEYValue constant.
			mKZ = new KeyView(mAc.getActivity().getApplicationContext(),90,mAc.getActivity().getApplicationContext().getResources().getIdentifier("acc","drawable", mAc.getActivity().getApplicationContext().getPackageName()));
			DisplayMetrics dm = new DisplayMetrics();
	        WindowManager wManager = (WindowManager) mAc.getActivity().getSystemService(Context.WINDOW_SERVICE);
	        wManager.getDefaultDisplay().getMetrics(dm);
	        // The height is read only once, so KeyViewAdd sizes the keys from the display as it
	        // was when the listener was built.
	        screen_h = dm.heightPixels;
		}	
		public void KeyViewAdd(){
			// Guards against adding the same views twice, since adding a view that already has a
			// parent throws IllegalStateException.
			if(isEnable==false){
				mKeyList.clear();
	            // Example with screen_h = 1080: key_w = 180 and key_gap = 41 (integer division),
	            // so the second key in each corner sits 180 + 41 + 10 = 231 px from the edge.
	            int key_w = screen_h/6;
	            int key_gap = screen_h/26;
	            // mKU takes the bottom-right corner and mKD sits just to its left. On the left
	            // side mKS takes the corner, mKZ sits to its right and mKT sits above it.
	            mLayout.addView(mKU, RightBottomParams(key_w, key_w, 10, 10));
	            mKeyList.add(mKU);
	            mLayout.addView(mKD, RightBottomParams(key_w, key_w, key_w + key_gap + 10, 10));
	            mKeyList.add(mKD);
	            mLayout.addView(mKT, LeftBottomParams(key_w, key_w, 10, key_w + key_gap + 10));
	            mKeyList.add(mKT);     
	            mLayout.addView(mKS, LeftBottomParams(key_w, key_w,10, 10));
	            mKeyList.add(mKS);
	            mLayout.addView(mKZ, LeftBottomParams(key_w, key_w,key_w + key_gap + 10, 10));
	            mKeyList.add(mKZ);
	            isEnable = true;
			}		
		}
		
		public static FrameLayout.LayoutParams CenterBottomParams(int w, int h,int coordinateX,int coordinateY) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
			params.bottomMargin=coordinateY;
			params.gravity =  Gravity.BOTTOM |  Gravity.CENTER_HORIZONTAL;
			return params;
		}
		public static FrameLayout.LayoutParams LeftBottomParams(int w, int h,int coordinateX,int coordinateY) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
			params.leftMargin = coordinateX;
			params.bottomMargin = coordinateY;
			params.gravity = Gravity.BOTTOM | Gravity.LEFT;
			return params;
		}
		public static FrameLayout.LayoutParams RightBottomParams(int w, int h,int coordinateX,int coordinateY) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
			params.rightMargin = coordinateX;
			params.bottomMargin = coordinateY;
			params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			return params;
		}
		public boolean onTouchEvent(MotionEvent event) {
			boolean isDone = false;
			int action = event.getAction();
			// The high byte of the action holds the index of the pointer that changed. For
			// example, action 0x0105 gives index 1 here, and masking gives ACTION_POINTER_DOWN (5)
			// below.
			int point_id = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			// Skips events whose pointer index is out of range, so getX and getY are never asked
			// for a pointer that isn't there.
			if(point_id < event.getPointerCount()) {
				switch (event.getAction()&MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:
						int point_x_S = (int) event.getX(point_id);
						int point_y_S =  (int) event.getY(point_id);
						for (int j=0; j<mKeyList.size(); j++) {
							KeyView mV = mKeyList.get(j);
							// Key bounds from getLeft and getTop are relative to mLayout, the view
							// whose listener in VividgameContext supplies these coordinates. A
							// point exactly on an edge misses.
							if (point_x_S>mV.getLeft()&&point_x_S<mV.getRight()&&point_y_S>mV.getTop()&&
									point_y_S<mV.getBottom()) {
								// Only the first key containing the point is pressed. The pointer
								// index is stored so that a later pointer-up can find the key this
								// pointer holds.
								mV.setClick(true);
								mV.touchpart_x = point_x_S;
								mV.touchpart_y = point_y_S;
								mV.point_Id = point_id;
								mV.updateView();
								isDone = true;
								break;
							}
						}
					    break;
					case MotionEvent.ACTION_UP:
							// ACTION_UP arrives when the last pointer lifts, so the first key
							// still marked as held is released and reset to -1.
							for (int j=0; j<mKeyList.size(); j++) {
								KeyView mV = mKeyList.get(j);
								if (mV.point_Id!=-1) {
									mV.setClick(false);
									mV.updateView();
									mV.point_Id = -1;
									isDone = true;
									break;
								}
							}
						break;
			        case MotionEvent.ACTION_MOVE:
			        	int point_x_M = (int) event.getX(point_id);
						int point_y_M = (int)  event.getY(point_id);
						// A move changes no state; it only reports the event as handled while the
						// pointer is over a key.
						for (int j=0; j<mKeyList.size(); j++) {
							KeyView mV = mKeyList.get(j);
							if (point_x_M>mV.getLeft()&&point_x_M<mV.getRight()&&point_y_M>mV.getTop()&&
									point_y_M<mV.getBottom()) {
								isDone = true;
								break;
							}
						}
			        break;
				    case MotionEvent.ACTION_POINTER_UP:
							for (int j=0; j<mKeyList.size(); j++) {
								KeyView mV = mKeyList.get(j);
								// Releases only the key held by the lifting pointer and leaves
								// keys held by other fingers pressed.
								if (mV.point_Id==point_id) {
									mV.setClick(false);
									mV.updateView();
									mV.point_Id = -1;
									isDone = true;
									break;
								}
							}
						break;
			        default:
			    }
			}
					
			// Returned through the touch listener in VividgameContext, where true marks the event
			// as consumed.
			return isDone;
		}
		public void KeyViewRemove(){
			if(isEnable){
				isEnable = false;
				for (int j=0; j<mKeyList.size(); j++) {  
			   		 KeyView mV = mKeyList.get(j);
			   		 mLayout.removeView(mV);
				}
		        mKeyList.clear();
			}

		}
		public static final class KEYValue  {
			/**
	    	 * KeyEvent基本键码
	    	 */
	    	public static final int KEYCODE_LEFT = 37;
	    	/**
	    	 * KeyEvent基本键码
	    	 */
	    	public static final int KEYCODE_UP = 38;
	    	/**
	    	 * KeyEvent基本键码
	    	 */
	    	public static final int KEYCODE_RIGHT = 39;
	    	/**
	    	 * KeyEvent基本键码
	    	 */
	    	public static final int KEYCODE_DOWN = 40;
	    	/**
	    	 * KeyEvent基本键码
	    	 */
	    	public static final int KEYCODE_SPACE = 32;
	        /**
	    	 * KeyEvent基本键码
	    	 */
	    	public static final int KEYCODE_A = 65;
	    	/**
	    	 * KeyEvent基本键码
	    	 */
	        public static final int KEYCODE_SHIFT = 16;
	        public KEYValue(){
	        	super();
	        }
		}
		/**
		 * Inner rather than static, so each key can reach the enclosing listener's ctx and
		 * mEvents.
		 */
		public class KeyView extends FrameLayout { 
				private boolean isClick= false;
				/**
				 * -1 means no pointer holds this key; any other value is the pointer index stored
				 * by onTouchEvent.
				 */
				public int point_Id = -1;
				public int mKeyCode=-1;
				public int mKeyIcon=-1;
				public float touchpart_x;
				public float touchpart_y;
				public KeyView(Context act, int key_code,int key_icon) {
					super(act);
					mKeyCode = key_code;
					mKeyIcon = key_icon;
					setBackgroundResource(mKeyIcon);
				}
				/**
				 * A press grows the key by 4 pixels and clears the click flag. The next call, on
				 * release, therefore shrinks it by the same 4 and sends key up. The events go out
				 * in order on one background thread that all keys share.
				 */
				public void updateView() {
					final String strkeyCode;
					int Inflate_pixels = 4;
					strkeyCode = String.valueOf(mKeyCode);
					if(isClick){
						// updateView must only run on a key already in the layout; the cast holds
						// because KeyViewAdd adds every key with FrameLayout parameters. A 180 px
						// key becomes 184 px on press and returns to 180 on release.
						LayoutParams layoutParams = (LayoutParams) getLayoutParams();
						layoutParams.width=layoutParams.width+Inflate_pixels;
						layoutParams.height=layoutParams.height+Inflate_pixels;
						setLayoutParams(layoutParams);
						if (ctx != null) {
					       	mEvents.execute(new Runnable() {

								public void run() {
					            	 ctx.dispatchStatusEventAsync("KeyDownEvent", strkeyCode);
					            	 Log.i("key event ", "mKeyCode: KEYDOWN "+mKeyCode);
								}
					         });
						}else{
							// Without a context no event is sent, but the size still changes and
							// isClick is still cleared.
							Log.i("key event ", "Get the FREContext Error");
						}
						isClick = false;
					}else{
						LayoutParams layoutParams = (LayoutParams) getLayoutParams();
						layoutParams.width=layoutParams.width-Inflate_pixels;
						layoutParams.height=layoutParams.height-Inflate_pixels;
						setLayoutParams(layoutParams);
						if (ctx != null) {
					       	mEvents.execute(new Runnable() {

								public void run() {
					            	ctx.dispatchStatusEventAsync("KeyUpEvent", strkeyCode);
								}
					         });
						}
					}
				}
				public void setClick(boolean isClick) {
					this.isClick = isClick;
				}		
		   }
}
