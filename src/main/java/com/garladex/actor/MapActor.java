/*
 * Represents one game model on the map: it draws the model's sprite, labels, highlight shadow and
 * effects, and moves it tile by tile. Positions are kept both as pixels (pixelX, pixelY) and as
 * tile coordinates in model attributes 11 and 12, with 32-pixel tiles. A move request goes through
 * tryMove, where PathFinder fills moveQueue with direction codes 0 to 8. After that, update runs
 * once per frame: it plays the idle timer and effects, then calls stepMovement, which consumes one
 * direction per tile. Team movement uses a ModelQueue from GroupManager whose first entry is the
 * leader. Each later member i replays the leader's moves i steps behind through its historyQueue.
 */
package com.garladex.actor;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import app.core.GameThread;
import app.config.Canvas2;
import app.config.Image;
import app.config.ImageCache;
import app.config.Label;
import app.map.model.MapRenderable;
import app.map.model.Viewport;
import app.util.Logger;
import app.util.PathFinder;
import app.util.RandomUtil;
import app.util.ScreenInfo;

import com.garladex.R;
import com.garladex.gesture.AnimationPair;
import com.garladex.gesture.EffectPlayer;
import com.garladex.gesture.LevelUpEffect;
import com.garladex.gesture.TouchController;
import com.garladex.gesture.WorldManager;
import com.garladex.r.social.PreviewPanelManager;
import com.garladex.sprite.MountSprite;
import com.garladex.sprite.PlayerSprite;
import com.garladex.ui.FilterType;

import empire.common.data.Appearance;
import empire.common.data.BattleModel;
import empire.common.data.Helper;
import empire.common.data.Item;
import empire.common.data.MapInfo;
import empire.common.data.Member;
import empire.common.data.MountModel;
import empire.common.data.PetData;
import empire.common.data.Skill;
import empire.common.data.Team;

import java.util.ArrayList;
import java.util.List;

// superclass of the object render class
public class MapActor implements MapRenderable {
	private static final int[] colorPair = new int[] { 0xff000000, 0xffffffff };

	/**
	 * One instance is shared by every MapActor, so it sits wherever the most recently positioned
	 * highlighted actor put it.
	 */
	public static AnimationPair shadowRenderer = new AnimationPair();

	/**
	 * Added below the sprite's bounding-box top (spriteTopOffset) when placing the name label; the
	 * title label goes a further 20 scaled pixels higher.
	 */
	public static int nameYOffset = -5;
	public static int bubbleYOffset = -55;
	public static int barYOffset = -30;
	public static int iconYOffset = -20;
	/**
	 * Reciprocals of the screen scale, passed to drawImage in drawIcon so the indicator arrow
	 * cancels out the screen scaling.
	 */
	private final static float iconScaleX = 1f / ScreenInfo.scaleX;
	private final static float iconScaleY = 1f / ScreenInfo.scaleY;
	/**
	 * Static scratch vector shared by all actors; it only holds a value for the length of one
	 * stepMovement call.
	 */
	static PointF tmpDelta = new PointF();

	/**
	 * Top-left corner of the occupied 32-pixel tile cell in map pixels; the sprite itself is
	 * anchored 16 pixels right and 32 pixels down from here.
	 */
	public float pixelX,pixelY;
	/**
	 * Frames spent on a direction-0 (null) step; once it reaches stepsPerTile the null step ends.
	 */
	private int idleSteps = 0;
	protected PointF scratchPoint = new PointF();

	public int spriteTopOffset = 0;
	public PlayerSprite sprite = null;
	public LevelUpEffect effects = new LevelUpEffect();
	public BattleModel model;
	/**
	 * Integer direction codes waiting to be walked; historyQueue holds leader moves a team member
	 * has not yet been released to walk.
	 */
	public ArrayList moveQueue = new ArrayList();
	public List historyQueue = new ArrayList();
	byte action;
	/**
	 * The direction being walked right now, or null between tiles; isIdle needs both this and
	 * moveQueue empty.
	 */
	private Integer currentStep = null;
	/**
	 * Direction code as produced by getDirectionTo: 1 east, 2 west, 3 south, 4 north, 5
	 * north-west, 6 north-east, 7 south-west, 8 south-east, 0 none.
	 */
	public int facing = 0;
	/**
	 * Always a value snapped by setSpeed to 32/n; the default 16/3 gives n = 6 frames per tile.
	 */
	public float moveSpeed = 16.0f / 3;// moveSpeed is pixels per frame
	/**
	 * Diagonals move this many pixels on each axis, so a diagonal tile takes the same number of
	 * frames as a straight one.
	 */
	private float diagonalSpeed = moveSpeed * 1f;
	private int stepsPerTile = 6;// stepsPerTile = 32/moveSpeed
	/**
	 * Pixels travelled inside the current tile step; both reset to 0 once either axis reaches 32.
	 */
	private float moveOffsetX=0.0f,moveOffsetY=0.0f;
	public boolean visible = true;
	/**
	 * idleTimer accumulates frame time until it reaches idleInterval, which triggers the one-shot
	 * idle animation (action 3).
	 */
	protected float idleTimer = 0.0f;
	protected float idleInterval = 0.0f;
	private boolean highlighted = false;
	protected Label nameImage = null;
	protected Label titleImage = null;
	public boolean spriteCreated = false;
	/**
	 * Set by applyMove from a mount's enableFly flag; isVisible returns it and canMoveNow passes
	 * it to PathFinder.
	 */
	protected boolean forceMove = false;

	float detectRange = 140.0f;
	float separation = 0;

	protected boolean blocked = false;
	/**
	 * Blink countdown used by draw for the player's own character; it restarts at 0.2 whenever it
	 * drops below zero.
	 */
	private float flashTimer;

	/**
	 * With a null model the error is logged and model stays null, so most getters fall back to 0,
	 * null or -1.
	 */
	public MapActor(BattleModel model){
		if(model==null)
			Logger.logError();
		else{
			this.model = model;
			// A fresh random interval, re-drawn after every idle animation so actors do not idle
			// in sync.
			idleInterval= RandomUtil.randomInt(10, 20);
		}
	}

	public static float tileToPixel(int mapCoord) {
		return mapCoord * 32.0f;
	}

	/**
	 * The cast applies before the division, so the value is truncated first: 70.9 becomes 70, and
	 * 70 / 32 gives tile 2.
	 */
	public static int pixelToTile(float pixelCoord) {
		return (int) pixelCoord / 32;
	}

	/**
	 * setSpeed snaps the speed to a whole number of frames per tile rather than storing it as
	 * given.
	 */
	private void applyMove(float moveSpeed, boolean forceMove){
		setSpeed(moveSpeed);
		this.forceMove = forceMove;
	}

	/**
	 * Applies the speed to this actor, its pet, and each follower actor. A follower's world id
	 * packs this model's id into the high 32 bits and the helper id into the low bits, so model 5
	 * with helper 3 gives (5 << 32) | 3.
	 */
	private void moveFollowers(float moveSpeed, boolean forceMove) {
		boolean hasFollowers = false;

		applyMove(moveSpeed, forceMove);

		MapActor partner = WorldManager.getInstance().getPetModelOf(this);
		if (partner != null)
			partner.applyMove(moveSpeed, forceMove);

		List followers = this.getFollowers();
		hasFollowers = followers != null && followers.size() > 0;
		if (hasFollowers) {
			for (Helper helper : (List<Helper>) getFollowers()) {
				if (helper == null)
					continue;
				long id = (getModelId() << 32) | helper.id;
				MapActor actor = WorldManager.getInstance().getActor(id);
				if (actor != null) {
					actor.applyMove(moveSpeed, forceMove);
				}
			}
		}
	}

	public static float tileToPixelCoord(int mapCoord) {
		return mapCoord * 32.0f;
	}

	public static int pixelToTileCoord(float pixelCoord) {
		return (int) pixelCoord / 32;
	}

	/**
	 * action is stored even without a sprite, so updateIdle still sees it. Action 3 is the idle
	 * animation and plays a single loop; updateIdle switches back to action 1 when it reaches its
	 * end frame.
	 */
	private void updateAnimation(byte act) {
		action = act;
		if (sprite == null)
			return;

		int animId = actionToAnimation(action);
		sprite.setCurrentAnimationID(animId);
		if (action == 3)
			sprite.loopCount = 1;
	}

	/**
	 * Check if the model is eligible to be in a team Includes two checks: (1)
	 * team leader and team formed (not solo anymore) (2) team member and in
	 * team formation
	 * 
	 * @param model
	 * @return true if in team formation
	 */
	public static final boolean isTeamReady(MapActor model) {
		// A leader needs at least one following member present in the world; a non-leader needs
		// its own member entry marked as following.
		boolean result = false;

		if (model != null) {
			if (model.isTeamLeader() && model.isTeamFormed())
				result = true;
			else if (model.isTeamFollower() && model.isTeamSlotActive())
				result = true;
		}

		return result;
	}

	/**
	 * The label is centred on the sprite's x. spriteTopOffset is the bounding-box top, so the
	 * label sits just above the drawn figure.
	 */
	private void drawNameImage(Canvas2 canvas) {
		if (nameImage == null || sprite == null)
			return;

		int x = sprite.positionX;
		int y = sprite.positionY + spriteTopOffset + nameYOffset;
		canvas.drawLabel(nameImage, x, y, Paint.Align.CENTER);
	}

	/**
	 * synchronize team's moveQueue based on leader moveQueue
	 */
	private void syncTeamQueues(boolean movesCleared) {
		ModelQueue mq = GroupManager.getInstance().findGroupByLeader(this);
		if (mq == null)
			return;

		for (int i = 0; i < mq.size(); i++) {
			MapActor member = mq.getModel(i);
			if (member == null)
				continue;
			
			member.moveQueue.addAll(member.historyQueue);
			if (member.moveQueue.size() > i) {
				member.historyQueue.clear();
				member.historyQueue.addAll(member.moveQueue.subList(0, i));
			} else {
				member.historyQueue.addAll(moveQueue);
			}
			member.moveQueue.clear();
			if (movesCleared)
				member.setAction((byte) 1);
		}
	}

	private void drawTitleImage(Canvas2 canvas) {
		if (titleImage == null || sprite == null)
			return;

		int x = sprite.positionX;
		int y = sprite.positionY + spriteTopOffset + nameYOffset
				- (int) (20 * ScreenInfo.scaleY);
		canvas.drawLabel(titleImage, x, y, Paint.Align.CENTER);
	}

	/**
	 * Returns true as soon as one other member present in the world has an active follow slot.
	 */
	public final boolean isTeamFormed() {
		boolean result = false;

		if (!isTeamLeader())
			return false;

		ArrayList member = getTeamMemberActors();
		if (member != null) {
			for (MapActor actor : (List<MapActor>) member) {
				if (actor.isTeamSlotActive())
					return true;
			}
		}

		return result;
	}

	public final boolean hasTeam() {
		return getTeam() != null;
	}

	/**
	 * The model id is a long and the leader id an int; they are compared after widening.
	 */
	public final boolean isTeamLeader() {
		boolean result = false;
		Team team = getTeam();

		if (team != null) {
			int leaderId = team.getLeader();
			if (getModelId() == leaderId)
				result = true;
		}
		return result;
	}

	/**
	 * getTeam returns null without a model, so model.id is only read when a model exists.
	 */
	public final boolean isTeamSlotActive() {
		boolean result = false;
		Team team = getTeam();

		if (team != null) {
			Member teamMember = team.findMember(model.id);
			if (teamMember != null)
				result = teamMember.isFollow();
		}

		return result;
	}

	public final boolean isTeamFollower() {
		boolean result = false;

		Team team = getTeam();
		if (team != null) {
			int leaderId = team.getLeader();
			if (getModelId() != leaderId)
				result = true;
		}

		return result;
	}

	public final boolean canMove() {
		// Movement is allowed when attribute 16 is zero or negative, or when there is no model at
		// all.
		return model == null || model.getAttr(16) <= 0;
	}

	/**
	 * Gives each follower the leader's moves delayed by its queue index i. Example: leader moves
	 * [1,1,1], member i = 1 with empty history. One null move (0) is queued first. Then history
	 * becomes [1,1,1], and the two oldest entries move to the queue, giving queue [0,1,1] and
	 * history [1]. The last leader move is released on the next call.
	 */
	public final void shiftTeamQueues() {
		ModelQueue mq = GroupManager.getInstance().findGroupByLeader(this);
		if (mq == null)
			return;

		int size = mq.size();
		if (size <= 1)
			return;

		List leaderMoves = mq.getModel(0).moveQueue;

		for (int i = 1; i < size; i++) {
			MapActor member = mq.getModel(i);
			if (member == null)
				continue;

			// no move, skip
			int leaderQueueSize = leaderMoves.size();
			if (leaderQueueSize == 0)
				continue;

			// member missed too many moves in the past, regenerate some moves
			// to catch up to the leader
			int memberQueueSize = member.historyQueue.size();
			if (memberQueueSize < i && leaderQueueSize > i) {
				// Null moves (direction 0) make the member wait one tile-time for each move it is
				// missing.
				for (int j = 0; j < i - memberQueueSize; j++)
					member.moveQueue.add(0);
			}

			member.historyQueue.addAll(leaderMoves);
			int historyQueueSize = member.historyQueue.size();
			if (historyQueueSize > i) {
				for (int j = 0; j < historyQueueSize - i; j++) {
					int aMove = (Integer) member.historyQueue.remove(0);
					member.moveQueue.add(aMove);
				}
			}
		}
	}

	/**
	 * create or delete the model queue used for team synchronization
	 */
	public final void rebuildTeamQueue() {
		// Removes any group this actor leads and builds a new one. A leader of a formed team gets
		// itself first, then every other member found in the world; members not found are logged
		// and skipped. Any other actor gets a GroupManager.createGroup group. The new group is
		// registered, reset and synced.
		GroupManager gm = GroupManager.getInstance();
		if(this==null)
			return;

		// remove any old queue
		ModelQueue queue = gm.findGroupByLeader(this);
		if (queue != null) {
			gm.removeGroup(queue);
		}

		// create a new queue
		queue = null;
		if (this.isTeamLeader() && this.isTeamFormed()) {
			// the leader first, then every other team member that is in the world
			Team team = getTeam();
			if (team == null) {
				String message = "createTeamModelQueue, model has no team, model=" + getModelId();
				Logger.logError();
			} else if (!team.isLeader((int) getModelId())) {
				Logger.logError();
			} else {
				List members = team.getMembers();
				if (members == null) {
					Logger.logError();
				} else {
					queue = new ModelQueue();
					queue.addModel(this);
					for (Member member : (List<Member>) members) {
						if (member != null && member.id != getModelId()) {
							MapActor actor = WorldManager.getInstance().getActor((long) member.id);
							if (actor == null) {
								String message = "createTeamModelQueue, world.getModel is null, id=" + member.id;
								Logger.logError();
								continue;
							}
							queue.addModel(actor);
						}
					}
				}
			}
		} else
			queue = GroupManager.createGroup(this);

		if (queue != null)
			gm.addGroup(queue);

		if (queue != null) {
			queue.resetModels(false);
			queue.syncModels();
		}
	}

	/**
	 * Always rebuilds, because force is true; draw uses this to create a missing sprite lazily.
	 */
	public void refresh() {
		createSprite(true);
	}

	@Override
	public final boolean isVisible() {
		return forceMove;
	}

	/**
	 * false until WorldManager reports the world as loaded; tryMove passes the result to
	 * PathFinder.findPath.
	 */
	public final boolean canMoveNow() {
		if (!WorldManager.loaded)
			return false;
		return forceMove;
	}

	public long getModelId() {
		return model == null ? 0 : model.id;
	}

	/**
	 * Skipping an unchanged action keeps a running animation from being restarted every frame.
	 */
	public final void setAction(byte a) {
		if (a != action)
			updateAnimation(a);
	}

	/**
	 * Snaps the speed to 32/n pixels per frame, where n is a whole frame count per tile from 1 to
	 * 32, and stores n in stepsPerTile. The loop finds the first n with 32/n below the requested
	 * speed, and the closer of 32/(n-1) and 32/n wins. Example: 10 lies between 32/3 ≈ 10.67 and
	 * 32/4 = 8, so 10.67 and 3 frames are chosen. For 16/3, n = 6 fits exactly. Below 1 the result
	 * is 1 px and 32 frames; above 32 it is 32 px and 1 frame.
	 */
	public final void setSpeed(float actorSpeed) {
		float[] result = new float[2];
		float previousSpeed = 0.0f;
		float nextSpeed = 0.0f;
		int previousFrameNum = 0;
		int nextFrameNum = 0;

		if (actorSpeed < 1) {
			// speed too low
			result[0] = 1;
			result[1] = 32;
		} else if (actorSpeed > 32) {
			// speed too high
			result[0] = 32;
			result[1] = 1;
		} else {
			// normal speed
			int frameNum = 1;
			float speed;
			do {
				speed = 32.0f / frameNum;
				if (actorSpeed > speed) {
					// found the right frame number
					if (frameNum > 1) {
						previousSpeed = 32.0f / (frameNum - 1);
						nextSpeed = speed;
						previousFrameNum = frameNum - 1;
						nextFrameNum = frameNum;
					} else {
						previousSpeed = speed;
						nextSpeed = speed;
						previousFrameNum = frameNum;
						nextFrameNum = frameNum;
					}
					break; // break the loop, we have found the frameNum
				}
				// keep the last tried frame number in case none is found
				nextSpeed = speed;
				nextFrameNum = frameNum;
				frameNum++;
			} while (frameNum <= 32);

			// use the speed that is closest to actor speed given
			if (Math.abs(previousSpeed - actorSpeed) < Math.abs(nextSpeed
					- actorSpeed)) {
				result[0] = previousSpeed;
				result[1] = previousFrameNum;
			} else {
				result[0] = nextSpeed;
				result[1] = nextFrameNum;
			}

		}

		moveSpeed = result[0];
		diagonalSpeed = moveSpeed * 1.0f;
		stepsPerTile = (int) result[1];
	}

	/**
	 * Update the Sprite position
	 * @param x
	 * @param y
	 */
	public final void setPixelPosition(float x, float y) {
		if(sprite==null)
			return;

		int xPixel = (int) (16.0f + x);
		int yPixel = (int) (32.0f + y);
		if(getModelId()==WorldManager.playerId)
			EffectPlayer.getInstance().setPosition(xPixel,yPixel);
		
		sprite.setPosition(xPixel, yPixel);
		LevelUpEffect effects = this.effects;
		if(effects.fireSprite!=null)
			effects.fireSprite.setPosition(xPixel,yPixel);
		if(effects.levelUpSprite!=null)
			effects.levelUpSprite.setPosition(xPixel,yPixel);
		
		if(highlighted)
			shadowRenderer.setPosition(xPixel, yPixel);
	}

	/**
	 * getTeam reads this flag back, and only values above 0 resolve to a team.
	 */
	public final void setTeamId(int teamId) {
		if (model != null)
			model.setFlag(teamId);
	}

	/**
	 * Attributes 11 and 12 hold the tile coordinates; the pixel position snaps to that tile's
	 * corner.
	 */
	public final void setTilePosition(int tileX, int tileY) {
		setAttribute(11, tileX);
		setAttribute(12, tileY);
		pixelX = tileX * 32.0f;
		pixelY = tileY * 32.0f;
		setPixelPosition(this.pixelX, this.pixelY);
	}

	/**
	 * When the direction is unchanged and force is false, nothing happens. East-leaning codes 1, 6
	 * and 8 flip the sprite, west-leaning 2, 5 and 7 unflip it, and 3, 4 and 0 keep the current
	 * flip.
	 */
	public final void setFacing(int direction,boolean force) {
		if (direction != facing || force){
			facing = direction;
			if(getModelId()==WorldManager.playerId)
				EffectPlayer.getInstance().setAnimationId(facing);
		}else
			return;

		switch (this.facing) {
		case 1:
		case 6:
		case 8:
			// facing east
			if(sprite!=null)
				sprite.flipX = true;
			break;
		case 2:
		case 5:
		case 7:
			// facing west
			if(sprite!=null)
				sprite.flipX = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Set the movement speed of model when being transported by mount
	 * 
	 * @param mount
	 *            actor whose mount is used, null to take off the mount
	 */
	public final void applyMountSpeed(MapActor mount) {
		if (mount == null) {
			// take off the mount
			moveFollowers(5.3333335f, false);
			forceMove = false;
		} else {
			MountModel mountModel = mount.getMountModel();
			if (mountModel == null)
				moveFollowers(5.3333335f, false);
			else {
				moveFollowers(mountModel.speed * 5.3333335f / 100.0f + 5.3333335f, mountModel.enableFly);
			}
		}
	}

	/**
	 * spriteTopOffset is the bounding-box top relative to the anchor. Without a box, three tiles
	 * (96 px) above the anchor are assumed.
	 */
	public final void setSprite(PlayerSprite spite) {
		sprite = spite;
		if (sprite != null) {
			RectF bbox = sprite.getBoundingBox(false);
			if (bbox == null) {
				spriteTopOffset = -3 * 32;
			} else {
				spriteTopOffset = (int) bbox.top;
			}
		}
	}

	public void onEvent(PetData effectInfo) {
	}

	/**
	 * The label is rebuilt only when the text differs from getTitle(); a colour change alone keeps
	 * the old label. While getTitle returns null, as the method here does, nothing is ever
	 * created.
	 */
	public final void setTitle(String title,int color){
		String oldTitle = getTitle();
		if(oldTitle==null ||title==null || "".equals(title))
			return;

		if (!getTitle().equals(title)
				&& titleImage != null) {
			titleImage.release();
			titleImage = null;
		}

		if (titleImage == null) {
			titleImage = Label.create(title, 20.0f,color,-1,3);
			if (titleImage == null) {
				String message = "ERROR: fail to create nameImage. name="
						+ title;
				Logger.logError();
			}
		}
	}

	/**
	 * The new name is compared with the model's name; if they match and a label exists, it is kept
	 * even when size or colour differ.
	 */
	public final void setName(String name, int size, int color) {
		String oldName = getName();
		if(oldName==null || name==null)
			return;

		if (!getName().equals(name)
				&& nameImage != null) {
			nameImage.release();
			nameImage = null;
		}

		if (nameImage == null) {
			nameImage = Label.create(name, 20.0f,
					size, color,3);
			if (nameImage == null) {
				String message = "ERROR: fail to create nameImage. name="
						+ name;
				Logger.logError();
			}
		}
	}

	/**
	 * Repositioning at once moves the shared shadow under this actor before the next draw.
	 */
	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		if(highlighted)
			setPixelPosition(this.pixelX, this.pixelY);
	}

	/**
	 * Draw order: fire effect, the player's effect, the shadow's second part, the sprite, an
	 * optional blink pass, the shadow's first part, the level effects, then a death marker. A
	 * missing sprite is created lazily through refresh.
	 */
	@Override
	public boolean draw(Canvas2 canvas) {
		if (canvas == null) {
			Logger.logError();
			return false;
		}
		if (!isVisible2()) {
			return false;
		}
		if (sprite == null) {
			refresh();
			if (sprite == null) {
				String message = "CModel: render. modelSprite is null id = "+getModelId();
				Logger.logError();
				return false;
			}
		}
		if (effects.fireSprite != null) {
			effects.fireSprite.draw(canvas);
		}
		if(getModelId()==WorldManager.playerId)
		EffectPlayer.getInstance().draw(canvas);

		if (highlighted) {
			// before render the model itself
			shadowRenderer.drawSecond(canvas);
		}
		
		sprite.draw(canvas); 

		// The blink pass redraws the sprite at half alpha. The timer counts down from 0.2 and the
		// extra draw happens only while it is below 0.1, so the sprite flickers on a roughly 0.2 s
		// cycle.
		if (isMyCharacter() && WorldManager.getInstance().blinkEnabled) {
			    float deltaTime = GameThread.getInstance().getDeltaTime();
			    flashTimer -= deltaTime;
				sprite.alpha = .5f;
				if(flashTimer < 0)
				    flashTimer = 0.2f;
				if (flashTimer < 0.1) {
					// draw blurred sprite
					sprite.draw(canvas);
				}
				sprite.alpha = 1.0f; // for next draw
		}

		if (highlighted) {
			shadowRenderer.drawFirst(canvas);
		}
		
		effects.draw(canvas);
		
		PointF hintDraw = getOverheadPoint();

		// Attribute 63 set to 1 draws the dead marker 32 px above the overhead point, divided by
		// the screen scale; any other value draws nothing extra.
		switch (model.getAttr(63)) {
		case 0:
		default:
			// normal
			break;
		case 1:
			Image dead = ImageCache.getInstance().loadResource(R.drawable.dead);
			float scale = 1f/ScreenInfo.scale;
			canvas.drawImage(dead, (int) hintDraw.x, (int) hintDraw.y-32, scale, scale);
			break;
		}

		return true;
	}

	@Override
	public boolean drawLayer(Canvas2 canvas, byte layer) {
		if (!isVisible2())
			return false;
		if (layer == 1) {
			drawNameImage(canvas);
			drawTitleImage(canvas);
		} else if (layer == 2) {
			drawOverlay(canvas);
		} else {
			drawOverlay(canvas);
			drawNameImage(canvas);
			drawTitleImage(canvas);
		}
		return true;
	}

	@Override
	public final boolean drawScaled(Canvas2 canvas,float scale) {
		return draw(canvas);
	}

	/**
	 * Compares tile coordinates, not pixels, so rect must be in tile units; both edges count as
	 * inside.
	 */
	public final boolean isInRect(Rect rect) {
		boolean result = false;

		if (rect == null)
			return false;

		int x1 = rect.left;
		int x2 = rect.right;
		int y1 = rect.top;
		int y2 = rect.bottom;

		int x = getStat(11);
		int y = getStat(12);
		if (x >= x1 && x <= x2 && y >= y1 && y <= y2) {
			result = true;
		}

		return result;
	}

	/**
	 * Only the two usable filters pass. Attribute 1 is checked against the required level and
	 * attribute 5 against the required job; a reqJob of 0 or less accepts any job.
	 */
	public final boolean canUseItem(Item item, FilterType filter) {
		if (item == null)
			return false;
		if (filter != FilterType.WORLD_USEABLE && filter != FilterType.BATTLE_USEABLE)
			return false;
		if (filter == FilterType.WORLD_USEABLE && item.isWorldUsable() == false)
			return false;
		if (filter == FilterType.BATTLE_USEABLE && item.isBattleUsable() == false)
			return false;
		int level = getStat(1);
		if (item.reqLevel > level)
			return false;
		int job = getStat(5);
		if (item.reqJob > 0 && item.reqJob != job)
			return false;
		return true;
	}

	protected int actionToAnimation(byte action) {
		switch (action) {
		case 2:
			return 1;
		case 3:
			return 2;
		}
		return 0;
	}

	/**
	 * Takes pixel coordinates but compares whole tiles. Example: from tile (3,3), pixel (130,40)
	 * is tile (4,1), right and up, so 6 (north-east). The target's own tile gives 0.
	 */
	public final int getDirectionTo(float x, float y) {
		int destX = pixelToTileCoord(x);
		int destY = pixelToTileCoord(y);
		int srcX = getStat(11);
		int srcY = getStat(12);
		if(destX==srcX && destY==srcY)
			return 0;
		
		return destX == srcX && destY < srcY ? 4 // ^
				: destX > srcX && destY < srcY ? 6 // NE
				: destX > srcX && destY == srcY ? 1 // >
				: destX > srcX && destY > srcY ? 8 // SE
				: destX == srcX && destY > srcY ? 3 // V
				: destX < srcX && destY > srcY ? 7 // SW
				: destX < srcX && destY == srcY ? 2 // <
				: 5; // NW
	}

	/**
	 * Passes both arguments to the model's addAttr and returns its result, or 0 without a model.
	 */
	public final int getTileAt(int x,int layer){
		return model==null ? 0:model.addAttr(x, layer);
	}
	
	public Appearance getAppearance() {
		return null;
	}

	protected void drawOverlay(Canvas2 canvas) {}

	/**
	 * Adds to the same list getFollowers returns, which moveFollowers walks as Helper entries.
	 */
	public final void addTeamMember(Helper member) {
		List members = getFollowers();
		if(members!=null)
			members.add(member);
	}

	/**
	 * force_stop also sets standing and stops the preview path. syncTeamQueues gets the same flag,
	 * so followers' queues are emptied too and, when forced, they stop as well.
	 */
	public final void clearMoves(boolean force_stop){
		if (moveQueue != null){
		    moveQueue.clear();
		    if (force_stop) {
			setAction((byte) 1);
			PreviewPanelManager.getInstance().secondaryList.stop();
		    }
		    if(getModelId()==WorldManager.playerId)
				EffectPlayer.getInstance().stop();
		    syncTeamQueues(force_stop);
		}
	}

	public final boolean isInRangeOf(MapActor model){
		return model ==null ? false:isWithinRange((int)model.pixelX,(int)model.pixelY);
	}

	public PetData getFightPet() {
		return null;
	}
	/**
	 * Tile coordinates are clamped to the map, from 0 to width-1 and height-1, before being
	 * written to attributes 11 and 12. The pixel position is stored unclamped. Without a map
	 * holder nothing changes at all.
	 */
	public final void moveToPixel(float x, float y) {
		int xTile, yTile;

		xTile = pixelToTileCoord(x);
		yTile = pixelToTileCoord(y);

		// out of bound check
		if (xTile < 0)
			xTile = 0;
		if (yTile < 0)
			yTile = 0;
		MapHolder holder = WorldManager.getInstance().mapHolder;
		if(holder==null)
			return;
		
		int maxX = holder.map==null?0:holder.map.width;
		if (xTile >= maxX) {
			xTile = maxX - 1;
		}
		int maxY = holder.map==null?0:holder.map.height;
		if (yTile >= maxY) {
			yTile = maxY - 1;
		}

		setAttribute(11, xTile);
		setAttribute(12, yTile);
		
		this.pixelX = x;
		this.pixelY = y;
		// position is used by camera
		setPixelPosition(this.pixelX, this.pixelY);
	}

	public final void setAttribute(int attributeId, int value) {
		if(model!=null)
			model.setAttr(attributeId, value);
	}

	/**
	 * Only the player's own character gets the arrow, placed iconYOffset above the sprite's
	 * bounding-box top.
	 */
	public final void drawIcon(Canvas2 canvas){
		if(isMyCharacter()){
			Image icon = ImageCache.getInstance().loadResource(R.drawable.indicator_arrow);
			if(icon!=null && sprite!=null){
				int x = sprite.positionX;
				int y = sprite.positionY+spriteTopOffset;
				canvas.drawImage(icon, x, y+iconYOffset,iconScaleX,iconScaleY);
			}
		}
	}

	/**
	 * create the sprite used to render the model
	 */
	public final void createSprite(boolean force) {
		// without force, only an already created sprite is rebuilt
		if(!(force || spriteCreated))
			return;
		// A mount changes which sprite type is built; an existing sprite is updated in place
		// instead of replaced. Afterwards the animation is reset to standing, facing is forced
		// back onto the sprite, and the position is snapped to the tile in attributes 11 and 12.
		Appearance appearance = getAppearance();
		MountModel mountModel = getMountModel();
		boolean hasMount = mountModel!=null;
		int mountIcon = mountModel==null?0:mountModel.icon;
		
		PlayerSprite creature = null;
		if (sprite == null) {
			if (!hasMount)
				creature = PlayerSprite.createPlayerSprite(appearance, false);
			else
				creature = MountSprite.createMountSpriteByPlayerIcon(mountIcon,appearance);
		} else {
			creature = PlayerSprite.updatePlayerSprite(sprite,mountIcon,appearance,hasMount);
		}

		creature.setCurrentAnimationID(0);

		setSprite(creature);
		updateAnimation((byte) 1);
		setFacingFast(facing);
		setTilePosition(getStat(11), getStat(12));

		spriteCreated = true;
	}
	
	/**
	 * During action 3 the timer does not run. stepMovement resets idleTimer every moving frame, so
	 * the idle animation can only start after idleInterval seconds without movement.
	 */
	protected void updateIdle(float time) {
		if (action == 3) {
			if (sprite != null && sprite.isEndFrameInCurrentAnimation()) {
				setAction((byte) 1);
			}
		} else {
			idleTimer+=time;
			if (idleTimer < idleInterval) {
				return;
			}
			// randomly idle animation
			setAction((byte) 3);
			idleTimer = 0;
			idleInterval = RandomUtil.randomInt(10, 20);
		}
	}

	public final void setModelId(int guid) {
		if (model != null) {
			model.id = guid;
		}
	}

	public boolean isVisible2(){
		return true;
	}

	/**
	 * find a path to the given tile and queue its moves
	 */
	public final boolean tryMove(int x, int y) {
		int xTile = pixelToTileCoord(pixelX);
		int yTile = pixelToTileCoord(pixelY);

		// sync team queues
		syncTeamQueues(false);

		boolean moved = PathFinder.getInstance().findPath(xTile, yTile, x, y, moveQueue, canMoveNow());
		if (moved) {
			// sync team queues
			shiftTeamQueues();
		} else {
			setAction((byte) 1);
		}

		return moved;
	}

	/**
	 * get an attribute of the model
	 * @param id
	 * @return
	 */
	public final int getStat(int id) {
		return model == null ? 0 : model.getAttr(id);
	}

	/**
	 * WorldManager.dailyCount is static, so the counter is shared by every actor, not kept per
	 * instance.
	 */
	public boolean canAct() {
		// Every true result increments dailyCount. Outside solo play only fewer than 10 counted
		// taps are allowed, and the result is always false when isPlayerCountNotTwo is false.
		boolean playerCountIsReadyForAct = GameSettings.getInstance().isPlayerCountNotTwo()&&  
				(GameSettings.getInstance().isSoloPlayer()|| WorldManager.dailyCount < 10);
		
		boolean canAct = false;
		if(playerCountIsReadyForAct){
			WorldManager.dailyCount++;
			canAct = true;
		}
		
		return canAct;
	}

	
	/**
	 * True when both axis distances are at most 32 px, one tile. Example: (0,0) against (32,32) is
	 * in range; against (33,0) it is not.
	 */
	public final boolean isWithinRange(int targetX, int targetY) {
		int selfX = (int) pixelX;
		int selfY = (int) pixelY;

		int dx = Math.abs(selfX-targetX);
		int dy = Math.abs(selfY-targetY);
		if(dx<=32 && dy<=32)
			return true;
		return false;
	}

	/**
	 * get a skill of the model
	 * @param id
	 * @return
	 */
	public final Skill getSkill(int id) {
		return model == null ? null : model.getSkill(id);
	}

	public String getTitle(){
		return null;
	}
	
	/**
	 * After this, model-based getters return their defaults and the sprite is rebuilt only through
	 * createSprite.
	 */
	public void dispose() {
		model = null;
		sprite = null;
	    if (nameImage != null) {
		nameImage.release();
		nameImage = null;
	    }
	    if (titleImage != null) {
		titleImage.release();
		titleImage = null;
	    }
	}


	public void setFacingFast(int d) {
		setFacing(d,true);
	}

	public final Team getTeam(){
		int teamId = model==null ? 0:model.getFlag();
		// Flag values above 0 are team ids; setTeamId writes this same flag.
		return teamId <= 0 ? null:WorldManager.getInstance().getTeam(teamId);
	}
	
	/**
	 * A leader gives members with an active follow slot its own mount speed, while the others use
	 * their own mount. The actor then applies its own mount speed unless it is itself following.
	 */
	public final void followLeader() {
		if (isTeamLeader()) {
			ArrayList actors = getTeamMemberActors();
			if(actors==null)
				return;

			for (MapActor actor: (ArrayList<MapActor>)actors) {
				if (actor.isTeamSlotActive()) {
					actor.applyMountSpeed(this);
				} else {
					actor.applyMountSpeed(actor);
				}
			}
		}

		if (!isTeamSlotActive()) {
			applyMountSpeed(this);
		}
	}

	public List getFollowers() {
		// The list is read as Helper entries by moveFollowers and is appended to by addTeamMember.
		return model==null?null:model.extraBuffs;
	}

	/**
	 * Returns null when there is no team or no member list. Otherwise every member except this
	 * actor is included if WorldManager can find its actor.
	 */
	public final ArrayList getTeamMemberActors() {
		ArrayList actors = null;
		Team team = getTeam();
		if (team == null)
			return actors;

		List list = team.getMembers();
		if (list == null)
			return actors;

		actors = new ArrayList();
		for (Member m : (List<Member>)list) {
			int id = m.id;
			if (id != getModelId()) {
				MapActor model = WorldManager.getInstance().getActor(id);
				if (model != null)
					actors.add(model);
			}
		}

		return actors;
	}

	public String getName() {
		return model == null ? null : model.name;
	}

	public final byte getType() {
		return model == null ? (byte) -1 : model.type;
	}

	public final long getUniqueId(){
		return model==null?0:model.getMapId();
	}
	
	/**
	 * The map index is the low 16 bits of the model's map id, extracted by MapInfo.lowShort.
	 */
	public final int getMapIndex(){
		return MapInfo.lowShort(getUniqueId());
	}
	
	
	@Override
	public final RectF getBounds() {
		return sprite==null ? null:sprite.getBoundingBox();
	}

	@Override
	public final PointF getCenter() {
		if(sprite==null){
			scratchPoint.set(pixelX,pixelY);
		}else{
			scratchPoint.set(sprite.positionX,sprite.positionY);
		}
		return scratchPoint;
	}

	public final boolean isHighlighted() {
		return highlighted;
	}

	/**
	 * 80 px above the sprite anchor, or the raw cell corner when there is no sprite.
	 */
	protected PointF getOverheadPoint() {
		if(sprite==null)
			scratchPoint.set(this.pixelX,this.pixelY);
		else
			scratchPoint.set(sprite.positionX,
					sprite.positionY - 80);

		return scratchPoint;
	}

	private MountModel getMountModel( ){
		// Attribute 79 holds a mount id; values of 0 or less mean no mount.
		MountModel mountModel = null;
		int hasMount = model==null?0:model.getAttr(79);
		if(hasMount>0)
			mountModel = GameDataCache.getInstance().getMountModel(hasMount);
		return mountModel; 
	}

	/**
	 * Per-frame order: idle timer, the player's effect (stopped when idle), the sprite, the effect
	 * trigger, effect frames, then movement.
	 */
	public void update() {
		float time = GameThread.getInstance().getDeltaTime();
		updateIdle(time);
		EffectPlayer.getInstance();
		if(isMyCharacter()){
			if(isIdle()){
				EffectPlayer.stop();
			}
			EffectPlayer.update();
		}

		if (sprite != null)
			sprite.update(time);

		{
		// effects.enabled works as a one-shot trigger set by startMoving. It starts both effect
		// sprites for a single loop and is cleared here, on the next update.
		if(effects.enabled) {
			if(effects.fireSprite!=null){
				effects.fireSprite.play();
				effects.fireSprite.stopAniWhenFinish=true;
				effects.fireSprite.loopCount=1;
			}
			
			if(effects.levelUpSprite!=null){
				effects.levelUpSprite.play();
				effects.levelUpSprite.stopAniWhenFinish=true;
				effects.levelUpSprite.loopCount=1; 
			}
			
			effects.enabled=false;
		}
		
		if(effects.fireSprite!=null)
			effects.fireSprite.update(time);
			if(effects.levelUpSprite!=null)
				effects.levelUpSprite.update(time);}

		stepMovement();
	}

	/**
	 * The guard keeps a pending trigger from being set twice. Effects are scaled to the current
	 * viewport zoom so they match the map.
	 */
	public final void startMoving() {
		if(effects.enabled)
			return;
		
		effects.enabled = true;
		MapHolder holder = WorldManager.getInstance().mapHolder;
		if(holder!=null){
			Viewport view = holder.getCurrentView();
			if(view!=null){
				effects.setScale(view.zoom);
			}
		}
		idleTimer = 0;
	}
	
	/**
	 * advance the actor one step along its queued moves
	 */
	public final void stepMovement(){
		if (currentStep == null) {
			if (moveQueue.size() == 0) {
				return;
			} else {
				currentStep = (Integer) moveQueue.get(0);
				moveQueue.remove(0);
			}
		}

		if (facing != currentStep) {
			setFacingFast(currentStep);
		}

		int direction = facing;
		float diffX = 0.0f;
		float diffY = 0.0f;
		PointF output = null;

		if (moveOffsetX == 0 && moveOffsetY == 0) {
			// set animation when start moving
			setAction((byte) 2);
		}

		boolean noMove = false;
		switch (direction) {
		case 1:
			diffX = moveSpeed;
			diffY = 0;
			break;
		case 2:
			diffX = -moveSpeed;
			diffY = 0;
			break;
		case 3:
			diffX = 0;
			diffY = moveSpeed;
			break;
		case 4:
			diffX = 0;
			diffY = -moveSpeed;
			break;
		case 5:
			diffX = -diagonalSpeed;
			diffY = -diagonalSpeed;
			break;
		case 6:
			diffX = diagonalSpeed;
			diffY = -diagonalSpeed;
			break;
		case 7:
			diffX = -diagonalSpeed;
			diffY = diagonalSpeed;
			break;
		case 8:
			diffX = diagonalSpeed;
			diffY = diagonalSpeed;
			break;
		case 0:// null move
			// A null move advances nothing and simply waits stepsPerTile frames; followers use it
			// to keep their gap behind the leader.
			noMove = true;
            break;
		default:
			break;
		}

		tmpDelta.set(diffX, diffY);
		output = tmpDelta;
		moveOffsetX += output.x;
		moveOffsetY += output.y;
		this.pixelX += output.x;
		this.pixelY += output.y;
		
		EffectPlayer.getInstance();
		if (EffectPlayer.isStopped() && getModelId() == WorldManager.playerId) {
			EffectPlayer.getInstance().play();
		}

		if (noMove) {
			idleSteps++;
			if (idleSteps >= stepsPerTile) {
				idleSteps = 0;			// reset idle steps
				currentStep = null;
			}
		}

		// Either axis reaching 32 ends the step on its tile. Both offsets reset to 0 rather than
		// carrying any overshoot.
		if (Math.abs(moveOffsetX) >= 32.0f || Math.abs(moveOffsetY) >= 32.0f) {
			// a whole tile has been moved
			moveOffsetX = 0;
			moveOffsetY = 0;
			// Snapping to the nearest tile corner removes any floating-point drift collected over
			// the step's frames.
			this.pixelX = tileToPixelCoord(Math.round(this.pixelX / 32));
			this.pixelY = tileToPixelCoord(Math.round(this.pixelY / 32));
			currentStep = null;

			// Standing is skipped while a touch gesture is in progress.
			if (isIdle()) {
				// Move finished so clear the Preview Path
				if(isMyCharacter()){
				    PreviewPanelManager.getInstance().secondaryList.stop();
			    }
			    
				if (!TouchController.getInstance().isGesturing())
					setAction((byte) 1);
			}
		}

		moveToPixel(this.pixelX, this.pixelY);

		if(isMyCharacter()){
				MapHolder holder = WorldManager.getInstance().mapHolder;
				// The camera follows only the player's own character, centred on its cell corner.
				if(holder!=null)
					holder.mapView.getViewport().centerOn(pixelX,pixelY);
			}
		
		idleTimer = 0;// Stop idle
	}

	public final void resetMoves() {
		clearMoves(true);
	}

	
	public final boolean isIdle() {
		return moveQueue.size() == 0 && currentStep == null;
	}

	public final boolean hasFightPet() {
		return getFightPet() != null;
	}
	
	public final boolean isMyCharacter() {
		return getModelId() == WorldManager.playerId;
	}
}
