/*
 * Turns touch input into map actions. handleTouch starts tracking, onTouchMove updates it,
 * dispatchGesture acts when the gesture ends, and update is polled with elapsed time for held long
 * touches and pans. A tap walks the player toward the touched world point and moves the preview
 * tracking animation along the found path. A pinch switches between two fixed zoom levels centred
 * on the player, and holding or dragging steps the player one direction at a time. All of these
 * share one lazily created GestureTracker, which is reset after each dispatched gesture.
 */
package com.garladex.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

import app.core.ActionPool;
import app.map.model.Viewport;
import app.util.GestureTracker;
import app.util.GestureType;
import app.util.GridMovement;
import app.util.Logger;
import app.util.PathFinder;
import com.garladex.actor.MapHolder;
import com.garladex.actor.PlayerView;
import com.garladex.entry.ItemEntry;
import com.garladex.event.GameEventManager;
import com.garladex.r.social.PreviewPanelManager;

import java.util.ArrayList;

/**
 * 觸控手勢的控制類別
 * 在此類別中做了: 點按 & 拖拉 & 縮放, 會帶動角色或地圖的類別
 */
public final class TouchController {
	/**
	 * The shared instance, created on the first getInstance call.
	 */
	private static TouchController instance = null;
	
	/**
	 * 最後一次處理的移動方向
	 */
	private int lastDirection = 0;
	
	public static TouchController getInstance() {
		if (instance == null) {
			instance = new TouchController();
		}
		
		return instance;
	}
	
	float baseScale;
	
	/**
	 * This is created by the first handleTouch; until then update, onTouchMove and dispatchGesture
	 * return at once.
	 */
	GestureTracker gestureDetector;
	
	private TouchController() {
		
	}
	
	/**
	 * 玩家鎖定
	 * 使用點選 tile 座標的方式, 依尋得的路徑計算準星的位置
	 * @param p 要鎖定的 tile 座標(pixel) 
	 */
	private static void centerOn(PointF p) {
		if (p == null) {
			return;
		}
		
		// The same 16 and 32 offsets are added to the player's pixel position below, so the
		// fallback point and the path-built point use the same frame.
		float to_x = p.x + 16;
		float to_y = p.y + 32;
		
		// 由角色目前的位置開始
		PlayerView view = WorldManager.getInstance().player;
		if (view == null) {
			return;
		}
		float start_x = view.pixelX + 16;
		float start_y = view.pixelY + 32;
		
		int start_tx = view.getStat(11);
		int start_ty = view.getStat(12);
		
		// Pixel position is converted to a tile index using 32-pixel tiles, so p = (100, 70) gives
		// tile (3, 2).
		int target_tx = (int)p.x / 32;
		int target_ty = (int)p.y / 32;
		
		// 尋找路徑
		ArrayList<Integer> points = new ArrayList<Integer>();
		// PathFinder fills points with one direction code per step, starting from the player's
		// tile, and each step moves the aim 32 pixels.
		boolean has_path = PathFinder.getInstance().findPath(start_tx, start_ty, target_tx, target_ty, points, view.canMoveNow());
		if (has_path) {
			int size = points.size();
			for (int index = 0; index < size; index++) {
				int direction = points.get(index);
				
				// 計算增加的位移量
				switch (direction) {
					// Codes 1 and 2 are +x and -x, 3 and 4 are +y and -y, and 5 to 8 are
					// diagonals. For example, two code-1 steps from x = 48 end at x = 112.
					case 1: {
						start_x += 32;
					}
					break;
					
					case 2: {
						start_x -= 32;
					}
					break;
					
					case 3: {
						start_y += 32;
					}
					break;		
					
					case 4: {
						start_y -= 32;
					}
					break;
					
					case 5: {
						start_y -= 32;
						start_x -= 32;
					}
					break;
					
					case 6: {
						start_y -= 32;
						start_x += 32;
					}
					break;		
					
					case 7: {
						start_y += 32;
						start_x -= 32;
					}
					break;		
					
					case 8: {
						start_y += 32;
						start_x += 32;
					}
					break;
				}
			}
		} else {
			// With no path, the aim goes straight to the tapped point.
			start_x = to_x;
			start_y = to_y;
		}
		
		// 預覽區的部分
		
		// 主要層
		TrackingAnimation anim = PreviewPanelManager.getInstance().primaryList;
		if (anim != null) {
			anim.setOffset(start_x, start_y);
			anim.play(0x01);
			
			// 額外層
			anim = PreviewPanelManager.getInstance().secondaryList;
			if (anim != null) {
				anim.setOffset(start_x, start_y);
			}
		}
	}

	/**
	 * 取得目前 viewport
	 * @return 地圖場景的展示區
	 */
	private static Viewport currentViewport() {
		MapHolder holder = WorldManager.getInstance().mapHolder;
		if (holder == null) {
			return null;
		}
		
		return holder.getCurrentView();
	}
	
	/**
	 * 為長按或拖拉按住的狀態做一系列的事件分析
	 * @param delta 距離上次呼叫的時間
	 */
	public final void update(float delta) {
		// While the world is not ready, hold time is not accumulated either.
		if (gestureDetector == null || !WorldManager.getInstance().isReady()) {
			return;
		}
		
		// 計算按住的時間
		gestureDetector.accumulateHold(delta);
		
		// 是否為按住中的長按, 或拖拉的狀態
		if (!((gestureDetector.active && gestureDetector.gestureType == GestureType.GESTURE_TYPE_LONG_TOUCH) 
			|| gestureDetector.gestureType == GestureType.GESTURE_TYPE_PAN)) {
			// Only a long touch that is still held, or a pan whether or not the finger is still
			// down, goes on to move the player.
			return;
		}
		
		PointF current = gestureDetector.getCurrentPoint();
		PointF gamePos = null;
		
		// 取得對應地圖的座標位置
		if (current != null) {
			Viewport vp = currentViewport();
			if (vp != null) {
				gamePos = vp.toWorld(current);
			}
		}
		
		if (gamePos == null) {
			return;
		}
		
		// 取得角色物件
		PlayerView player = WorldManager.getInstance().player;
		if (player == null) {
			return;
		}
		
		// The player is hidden while holding or dragging; a tap in dispatchGesture makes it
		// visible again.
		player.visible = false;
		
		// 取得來源與目標 cell 之間的方向
		int direction = player.getDirectionTo(gamePos.x, gamePos.y);
		// A direction of 0 returns here, before map events are cancelled.
		if (direction == 0) {
			return;
		}
		
		// 重新取得角色物件
		player = WorldManager.getInstance().player;
		if (player != null) {
			// 該方向是否能走
			if (GridMovement.canMove(player.getStat(11), player.getStat(12), direction, player.canMoveNow())) {
				// A new direction drops queued moves and sends one step at once. The same
				// direction sends another step only when the player is idle, so holding does not
				// pile up steps.
				if (lastDirection != direction) {
					player.clearMoves(false);
					
					// 移動到指定座標
					ActionPool.recycle(new ItemEntry(player.getModelId(), direction));
				} else {
					// 同方向時, 僅在角色閒置時再送出移動
					if (player.isIdle()) {
						// 移動到指定座標
						ActionPool.recycle(new ItemEntry(player.getModelId(), direction));
					}
				}
				
				// 儲存最後一次的方向
				lastDirection = direction;
			} else {
				// A blocked direction clears queued moves without updating lastDirection.
				player.clearMoves(false);
			}
		}
		
		// 拒絕執行地圖上的事件
		GameEventManager.getInstance().cancelEvent();
	}
	
	/**
	 * 觸碰事件開始
	 */
	public final void handleTouch(MotionEvent event)  {
		Viewport view = currentViewport();
		if (view == null) {
			return;
		}
		
		// 初始化
		if (gestureDetector == null) {
			gestureDetector = new GestureTracker();
		}
		
		// 開啟偵測
		gestureDetector.beginGesture(event);
		
		// 記錄觸碰開始時的縮放值
		baseScale = view.zoom;
	}
	
	/**
	 * 將控制用的參數初始化
	 */
	public final void reset() {
		if (gestureDetector != null) {
			gestureDetector.reset();
		}
	}
	
	/**
	 * 觸碰事件進行中, 更新手勢
	 * @param event MotionEvent
	 */
	public final void onTouchMove(final MotionEvent event) {
		if (gestureDetector == null) {
			return;
		}
		
		// 取得 Viewport
		Viewport viewport = currentViewport();
		if (viewport == null) {
			return;
		}
		
		GestureType gesture = gestureDetector.updateGesture(event);
		switch (gesture) {
			case GESTURE_TYPE_PINCH: {
			}
			break;
		}
	}
	
	/**
	 * 依據偵測到的手勢做相對應的行為
	 * @param event MotionEvent
	 */
	public final void dispatchGesture(final MotionEvent event) {
		if (gestureDetector == null) {
			return;
		}
		
		GestureType gesture = gestureDetector.detectTouch(event);
		
		// 取得 Viewport
		Viewport viewport = currentViewport();
		if (viewport == null) {
			// Without a viewport, the gesture is dropped and the tracker is reset.
			gestureDetector.reset();
			return;
		}
		
		WorldManager world = WorldManager.getInstance();
		switch (gesture) {
			case GESTURE_TYPE_TOUCH: {
				// 取得目前觸摸的螢幕座標
				int sx = (int)event.getX();
				int sy = (int)event.getY();			

				// 將螢幕座標轉換為遊戲世界座標
				PointF pos = viewport.toWorld(new PointF(sx, sy));
				
				world.selectActorAt(pos);
				
				if (pos != null) {
					// 取得角色物件
					WorldManager current = WorldManager.getInstance();
					PlayerView player = current.player;
					if (player != null) {
						player.visible = true;
						
						ActionPool.recycle(new ItemEntry(current.player.getModelId(), pos.x, pos.y));
					}
				}
				
				// 預覽區的部分
				centerOn(pos);
				
				// 拒絕執行地圖上的事件
				GameEventManager.getInstance().cancelEvent();
			}
			break;
			
			case GESTURE_TYPE_PINCH: {
				// 取得捏縮的縮放因子
				float scale = gestureDetector.getPinchScale();
				String message = "scale=" + scale;
				Logger.logDebug();
				
				// Any scale of 1.0 or more selects UNIT_SCALE and anything smaller selects
				// MAX_ZOOM_BASE, so 1.4 zooms to UNIT_SCALE and 0.7 to MAX_ZOOM_BASE.
				float zoom = scale >= 1.0f ? Viewport.UNIT_SCALE : Viewport.MAX_ZOOM_BASE;
				
				PlayerView player = WorldManager.getInstance().player;
				// Zoom centres on the player's pixel position; without a player no zoom is applied.
				if (player == null) {
					break;
				}
				float cx = player.pixelX;
				float cy = player.pixelY;
				
				// The value returned by setZoom becomes the world's unitScale.
				WorldManager.getInstance().unitScale = viewport.setZoom(zoom, cx, cy);
			}
			break;
			
			// Other gesture types do nothing but still reach the reset below.
			default: {
			}
			break;
		}
		
		// 將參數初始化
		this.reset();
	}

	/**
	 * 目前是否正處於觸碰螢幕的狀態
	 */
	public final boolean isGesturing() {
		if (gestureDetector == null) {
			return false;
		}
		
		return gestureDetector.active;
	}

}
