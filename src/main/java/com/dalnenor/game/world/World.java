/*
 * Runs one level of an 8x8 colour-matching board tied to a slot machine. update() advances the
 * timers and the life gauge. While the world is running it then runs a fixed chain: send empty
 * cells to the top, turn flicks into swaps, find runs of three, score them, mark blocks one swap
 * could match, refill, and apply slot hits. It then moves the sprites and checks the end states.
 * The steps share the blocks grid and per-colour arrays, so their order matters; render() reads
 * the same state in three batches.
 */
package com.dalnenor.game.world;

import android.annotation.SuppressLint;

import com.dalnenor.fw.game.GLGraphics;
import com.dalnenor.fw.gl.region.Animation;
import com.dalnenor.fw.gl.region.TextureRegion;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.input.Inf_Input;
import com.dalnenor.fw.math.Math2;
import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.utility.OverlapTester;
import com.dalnenor.fw.utility.Pool;
import com.dalnenor.game.assets.AstAudio;
import com.dalnenor.game.assets.AstCmn;
import com.dalnenor.game.item.Block;
import com.dalnenor.game.item.Checked;
import com.dalnenor.game.item.Coin;
import com.dalnenor.game.item.HitDirector;
import com.dalnenor.game.item.Match;
import com.dalnenor.game.item.Reel;
import com.dalnenor.game.item.Slot;
import com.dalnenor.game.main.Settings;
import com.dalnenor.game.main.User;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Owns the board grid, slot, pools and timers for one level; the constructor reads User.level, so
 * that must be set before a World is built.
 */
@SuppressLint("FloatMath")
public class World {
	/* ワールド状態 */
	public static final int	WORLD_STATE_RUNNING			= 0;	// ゲームプレイ中
	/**
	 * The *_ACT states play an end animation driven by waitTime, then move on by themselves to the
	 * matching final state.
	 */
	public static final int	WORLD_STATE_NEXT_LEVEL_ACT	= 1;	// ゲーム演出（ステージクリア時）
	public static final int	WORLD_STATE_NEXT_LEVEL		= 2;	// ステージクリア
	public static final int	WORLD_STATE_GAME_OVER_ACT	= 3;	// ゲーム演出（ゲームオーバー時）
	public static final int	WORLD_STATE_GAME_OVER		= 4;	// ゲームオーバー
	public static final int	WORLD_STATE_CANNOT_ACT		= 5;	// ゲーム演出（移動不可時）
	public static final int	WORLD_STATE_CANNOT			= 6;	// 移動不可
	/**
	 * One of the WORLD_STATE_* values; only RUNNING lets input, matching and slot hits run.
	 */
	public int				state;
	public int				score;									// スコア
	/**
	 * Wraps back to 0 every 4 seconds; it drives the spinning coin-notice ring.
	 */
	public float			stateTime;

	/* フレームサイズ */
	private static final float		FRUSTUM_WIDTH		= 8.0f;
	/**
	 * World units seen by the camera; a board cell is 1x1 unit, so the 8-wide board fills the
	 * width.
	 */
	private static final float		FRUSTUM_HEIGHT		= 12.8f;

	/* ブロックエリア */
	private static final float		BLOCK_ZERO_X		= 0.5f;
	/**
	 * Cell (row i, column j) rests at (BLOCK_ZERO_X + j, BLOCK_ZERO_Y + i), so row 0 is the bottom
	 * row.
	 */
	private static final float		BLOCK_ZERO_Y		= 2.2f;

	/* スロット */
	public Slot						slot;
	/**
	 * Draws the hit effects and balls; its arrowTimeUp and arrowTimeDown also gate combo decay and
	 * the arrow icons.
	 */
	public HitDirector				hitDirector;

	/* チェックエリア */
	final Checked					checkeds[][];

	/* ブロック */
	final Block						blocks[][];
	/**
	 * Indexed by colour: the colours of the most recent match the player made by swapping, kept
	 * until the next such match.
	 */
	boolean							isHandMatchColorB[];
	/**
	 * Colours matched by a player swap in the current frame; it is copied into isHandMatchColorB
	 * and then cleared.
	 */
	boolean							isHandMatchColorN[];
	/**
	 * Colours matched this frame with no swapped block in the run; cleared at the end of every
	 * coin check.
	 */
	boolean							isAutoMatchColorN[];

	/* マッチ */
	final Pool<Match>				matchPool;
	/**
	 * Match records live for a single frame and are returned to matchPool at the end of
	 * updateMatchCount.
	 */
	final List<Match>				matchList;

	/* コイン */
	final Pool<Coin>				coinPool;
	/**
	 * Coins that are still animating; each one goes back to coinPool once its state reaches
	 * Nothing.
	 */
	final List<Coin>				coinList;

	/* リーチ */
	boolean							isReachColor[];
	/**
	 * Holds at most one true entry, the colour whose reach blocks currently wiggle as a hint.
	 */
	boolean							isHintColor[];

	/* コンボ */
	boolean							isCombo;
	/**
	 * Counts down from comboTimeSet after each scoring match; a new match while it is above 0
	 * counts as a combo.
	 */
	public float					comboTime;				// コンボし続けている時間
	/**
	 * Multiplies score and life gains; combos raise it, capped at 9.9, and it decays back to 1.0
	 * when idle.
	 */
	public float					comboOdds;				// 得点補正値
	/**
	 * While above 0, comboOdds does not decay.
	 */
	public float					comboBonusLockTime;		// 得点補正値の減少ロック時間
	/**
	 * Value that comboTime is reset to on each scoring match.
	 */
	float							comboTimeSet;			// セットするコンボ時間

	/* ライフ */
	float							lifeSubTime;			// セットするライフ減少速度
	/**
	 * Cycles from 0 to 0.5 seconds; gauges blink while it is below 0.3 and life is under 30.
	 */
	float							lifeBlinkTime;			// ライフ点滅時間
	/**
	 * Grace period at level start: no life drain and no combo countdown until it reaches 0.
	 */
	float							lifeLockTime;			// ライフ減少ロック時間

	/* その他 */
	GLGraphics						glGraphics;
	Camera2D						cam;
	SpriteBatcher					batcher;
	Vector2							touchPoint;
	Vector2							flickVector;
	/**
	 * Indexed by colour 0 to 7; only true colours are dealt to new blocks.
	 */
	boolean[]						isUseColor;
	/**
	 * True from the moment a flick swaps two blocks until that swap is matched or sent back; it
	 * blocks further flicks.
	 */
	boolean							isChg;
	/**
	 * Column and row of the swapped pair, both already exchanged in the grid.
	 */
	int								cx1, cy1, cx2, cy2;		// 交換したブロックのインデクス
	/**
	 * Blocks marked as reach by the last check; updateNewBlock adds 3 per reach it builds on
	 * purpose.
	 */
	int								reachBlkCnt;			// リーチとなっている個数
	/**
	 * Screen state passed to render(); it can differ from state, which only update() changes.
	 */
	int								screenState;
	/**
	 * Per-colour count of MATCH_1 blocks, recounted each frame; updateItemBreakCount reuses it.
	 */
	int[]							matchCnt;
	int[]							itemBreakCnt;
	/**
	 * -1 means no reach colour was found yet for the block being refilled.
	 */
	int								newColor;
	Block							blockBuf;
	boolean							isUseColorBuf[];
	/**
	 * Hints start only while life is below hintLife; a new one starts 2 s after the previous one.
	 */
	float							hintTime, hintLife;		// ヒントカラー設定時間、ヒント発生ライフ
	/**
	 * Time spent in the current *_ACT state, reset to 0 on entry.
	 */
	float							waitTime;

	
	/**
	 * Builds the pools and arrays, deals the first board from User.level, then sets up the camera
	 * for an 8 x 12.8 view.
	 */
	public World(GLGraphics glGraphics, SpriteBatcher batcher) {

		// マッチプーリング初期化
		Pool.PoolObjectFactory<Match> matchFactory = new Pool.PoolObjectFactory<Match>() {
			@Override
			public Match createObject() {
				return new Match();
			}
		};
		matchPool = new Pool<Match>(matchFactory, 16);
		matchList = new ArrayList<Match>();

		// コインプーリング初期化
		Pool.PoolObjectFactory<Coin> coinFactory = new Pool.PoolObjectFactory<Coin>() {
			@Override
			public Coin createObject() {
				return new Coin();
			}
		};
		coinPool = new Pool<Coin>(coinFactory, 16);
		coinList = new ArrayList<Coin>();

		/* その他 */
		slot = new Slot();
		hitDirector = new HitDirector();

		// チェックエリア初期化
		// 実処理では使用しない	
		checkeds = new Checked[8][8];
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				// Background tiles use the same cell layout as blocks, with the column as x and
				// the row as y.
				checkeds[i][j] = new Checked(BLOCK_ZERO_X + j, BLOCK_ZERO_Y + i, j, i);
			}
		}

		// ブロック初期化
		blocks = new Block[8][8];
		isHandMatchColorB = new boolean[8];
		isHandMatchColorN = new boolean[8];
		isAutoMatchColorN = new boolean[8];

		// リーチ初期化
		isReachColor = new boolean[8];
		isHintColor = new boolean[8];

		// レベル生成
		generateLevel();

		// Set after generateLevel(), which resets only the level timers, not state or score.
		state = WORLD_STATE_RUNNING;
		score = 0;

		/* 描画初期化 */
		this.glGraphics = glGraphics;
		this.cam = new Camera2D(glGraphics, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		this.batcher = batcher;
		this.touchPoint = new Vector2();
		this.flickVector = new Vector2();

		/* その他 */
		isChg = false;
		// Both count arrays are rewritten each frame before use, so their starting zeros only
		// matter for the first frame.
		matchCnt = new int[8];
		itemBreakCnt = new int[8];
	}

	// 盤面をランダムに生成
	// ただし、ゲーム開始時にマッチは発生しない
	private void generateLevel() {
		/* ブロック初期化 */
		this.isUseColor = User.level.getUseColor();
		// Resets every life and combo timer for a new board; lifeLockTime of 1.0 gives one second
		// before drain and combo decay start.
		lifeSubTime = User.level.getLifeSubTime();
		lifeLockTime = 1.0f;
		lifeBlinkTime = 0.0f;
		comboTime = 0.0f;
		comboBonusLockTime = 0.0f;
		isCombo = false;
		comboTimeSet = User.level.getComboTime();
		comboOdds = 1.0f;
		hintLife = User.level.getHintLife();
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				// Each block starts 8 units above its resting cell, so the whole board falls into
				// place.
				blocks[i][j] = new Block(BLOCK_ZERO_X + j, BLOCK_ZERO_Y + i + 8, BLOCK_ZERO_X + j, BLOCK_ZERO_Y + i, 0);
				// Cells are filled from the bottom row up and left to right, so only the two cells
				// to the left and the two below exist yet. A colour is redrawn while it would
				// complete three with them, so the start board has no match.
				do {
					blocks[i][j].blockColor = getColor(isUseColor);
				} while (((j > 1 && blocks[i][j].blockColor == blocks[i][j - 2].blockColor && blocks[i][j].blockColor == blocks[i][j - 1].blockColor) || (i > 1 && blocks[i][j].blockColor == blocks[i - 2][j].blockColor && blocks[i][j].blockColor == blocks[i - 1][j].blockColor)));
			}
		}

	}

	/**
	 * Draws random indices 0 to 7 until it finds one that colors marks true, so at least one entry
	 * must be true or the loop never ends.
	 */
	private int getColor(boolean colors[]) {
		int n;
		do {
			n = Settings.rand.nextInt(8);
		} while (colors[n] == false);

		return n;
	}

	/**
	 * Steps one frame: timers and life first, then the per-state logic, then sprite movement, then
	 * the life clamp and the end checks.
	 */
	public void update(float deltaTime, List<Inf_Input.TouchEvent> touchEvents) {

		/* ステートタイムの更新 */
		stateTime += deltaTime;
		// Wrapping at 4 s keeps the value small; the ring angle stateTime/2*360 is then 720 at the
		// wrap, so the spin has no jump.
		if (stateTime >= 4.0f) stateTime = 0.0f;

		/* 経過系更新 */
		lifeLockTime = (lifeLockTime > deltaTime ? lifeLockTime - deltaTime : 0.0f);

		// ライフと関係する処理
		if (state == WORLD_STATE_RUNNING) {
			// ライフ
			if (lifeLockTime == 0.0f && User.lifePool == 0.0f) {
				// Life drains only when no refill is pending in lifePool. When suikaTime is
				// active, half the drain is added back, so life falls at half speed.
				User.life -= lifeSubTime * deltaTime;
				if (slot.suikaTime > 0.0f) User.life += (lifeSubTime * deltaTime) / 2;
			}
			// ライフプール
			if (User.lifePool > 0.0f) {
				// Moves at most 12 life per second from the pool into life. For example, a pool of
				// 4.2 at deltaTime 0.016 moves 0.192 this frame.
				float pool = 12.0f * deltaTime;
				if (pool > User.lifePool) pool = User.lifePool;
				User.life += pool;
				User.lifePool -= pool;
			}
			// コンボ
			if (lifeLockTime == 0.0f) {
				// The combo timers run down only after the start grace period ends.
				comboTime = (comboTime > deltaTime ? comboTime - deltaTime : 0.0f);
				comboBonusLockTime = (comboBonusLockTime > deltaTime ? comboBonusLockTime - deltaTime : 0.0f);
				// comboOdds falls by 0.5 per second to a floor of 1.0 once both timers are out and
				// no up arrow shows; for example 2.0 returns to 1.0 in 2 s.
				if (comboTime == 0.0f && comboBonusLockTime == 0.0f && hitDirector.arrowTimeUp == 0.0f) {
					comboOdds = (comboOdds > 1.0f + deltaTime / 2 ? comboOdds - deltaTime / 2 : 1.0f);
					// Keeps the down arrow showing while the multiplier is still above 1.
					hitDirector.arrowTimeDown = (comboOdds > 1 ? 0.3f : hitDirector.arrowTimeDown);
				}
			}
		}

		// (ライフ)点減タイミング
		lifeBlinkTime = (lifeBlinkTime + deltaTime > 0.5f ? 0.0f : lifeBlinkTime + deltaTime);

		// ワールドステータス
		if (state == WORLD_STATE_RUNNING) {
			// This order is required: empties must be at the top before matching and refill, and
			// match counts must exist before scoring.
			updateBlockUp();
			updateEvent(touchEvents);
			updateMatchCheck();
			updateMatchCount();
			updateReachCheck(deltaTime);
			updateNewBlock();
		} else if (state == WORLD_STATE_NEXT_LEVEL_ACT) {
			// The act states only animate blocks and count waitTime until they reach their final
			// state.
			updateLevelEnd(deltaTime);
		} else if (state == WORLD_STATE_GAME_OVER_ACT) {
			updateGameOverAct(deltaTime);
		} else if (state == WORLD_STATE_CANNOT_ACT) {
			updateCannotAct(deltaTime);
		}

		// ゲーム動作確認
		if (state == WORLD_STATE_RUNNING) {
			// Runs after updateMatchCount so that updateItemBreakCount can subtract this frame's
			// matchCnt and score only the blocks the slot hit broke.
			updateSlot(deltaTime, touchEvents);
			updateItemBreakCount();
		}

		// ボール更新
		hitDirector.update(deltaTime);

		// ブロック更新
		// コイン更新
		updateBlock(deltaTime);
		// Blocks and coins move in every state, so the end animations keep playing.
		updateCoin(deltaTime);

		// (ライフ)ラインを越えないようにする
		User.life = (User.life > 100.0f ? 100.0f : User.life);
		// The clamp makes a refill that passes 100 land on exactly 100, which is what
		// checkLevelEnd tests for.
		User.life = (User.life < 0 ? 0 : User.life);

		// ゲーム修了確認
		if (state == WORLD_STATE_RUNNING) {
			// These run only while the world is running; the first to change state ends the level,
			// the game or play.
			checkLevelEnd();	// 終了確認
			checkGameOver();	// ゲームオーバー確認
			checkCannot();		// ゲーム動作不可能かチェック
		}

	}

	// 上詰
	private void updateBlockUp() {
		// For each empty cell, the empty is bubbled upward through the blocks above it, and each
		// block that drops is told to down().
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				// Highest row an empty may still reach in this column; it shrinks as empties stack
				// at the top.
				int top = 7;
				// 状態7のブロックを上へ送り、上にあったブロックを下げる
				while (blocks[i][j].state == Block.STATE_NOTHING) {
					// A bubble stops at limit, or one row below a block that is in MATCH_2 or a
					// CHANGE state, since those must not be moved.
					int limit = top;
					int k = i;
					while (true) {
						// Reaching the limit means this empty is placed.
						if (k >= limit) {
							k = limit;
							break;
						}
						// The empty cannot pass this block, so it stays where it is.
						if (blocks[k + 1][j].state == Block.STATE_MATCH_2 || blocks[k + 1][j].state == Block.STATE_CHANGE_1 || blocks[k + 1][j].state == Block.STATE_CHANGE_2 || blocks[k + 1][j].state == Block.STATE_CHANGE_3) {
							k--;
							break;
						}
						// Swap the empty with the block above, then move that block one cell down.
						chgBlocks(j, k, j, k + 1);
						blocks[k][j].down();
						// Once the empty reaches the row below the limit, the limit drops by one
						// so the next empty stops beneath this one.
						if (k == limit - 1) limit--;
						k++;
					}
					// If the cell being scanned is at or above the new top, no further compaction
					// is possible and the loop must end.
					top = k;
					if (i >= top) break;
				}
			}
		}
	}

	// ブロック入れ替え
	private void chgBlocks(int x1, int y1, int x2, int y2) {
		// Swaps only the grid slots; the blocks keep their own positions and animate to their new
		// cells.
		blockBuf = blocks[y1][x1];
		blocks[y1][x1] = blocks[y2][x2];
		blocks[y2][x2] = blockBuf;
	}

	// タッチ/フリック判定
	private void updateEvent(List<Inf_Input.TouchEvent> touchEvents) {
		Inf_Input.TouchEvent event;
		// The list is scanned in order, so a press, a drag and a release in one frame are handled
		// in the order they happened.
		int len = touchEvents.size();

		for (int i = 0; i < len; i++) {
			event = touchEvents.get(i);

			// Converts the screen touch to world units so it can be tested against block bounds.
			touchPoint.set(event.x, event.y);
			cam.touchToWorld(touchPoint);

			// 押されたブロック取得
			if (event.type == 0) {
				// Per the comments here, type 0 is a press: it selects the first NORMAL block
				// under the finger.
				outer: for (int j = 0; j < 8; j++) {
					for (int k = 0; k < 8; k++) {
						if (blocks[j][k].state == Block.STATE_NORMAL) if (OverlapTester.pointInRectangle(blocks[j][k].bounds, touchPoint)) {
							blocks[j][k].isSelect = true;
							break outer;
						}
					}
				}
			}

			// ドラッグ引っ張り取得
			if (event.type == 2 && !isChg) {
				// Type 2 is a drag. Once the finger leaves the selected block, the larger axis of
				// the vector from the block's centre picks the swap direction. The neighbour must
				// be on the board and NORMAL.
				outer: for (int j = 0; j < 8; j++) {
					for (int k = 0; k < 8; k++) {
						if (blocks[j][k].isSelect) {
							// While the finger stays inside the block, nothing happens and the
							// block stays selected.
							if (!OverlapTester.pointInRectangle(blocks[j][k].bounds, touchPoint)) {
								blocks[j][k].isSelect = false;
								// Example: block at (3.5, 5.2), finger at (4.3, 5.4); the vector
								// (0.8, 0.2) is mostly along x and positive, so the block swaps
								// with its right neighbour.
								flickVector = flickVector.set(touchPoint).sub(blocks[j][k].position);
								if (Math.abs(flickVector.x) > Math.abs(flickVector.y)) {
									// Both blocks enter CHANGE_1 moving toward each other by one
									// cell; a flick toward the edge or a busy neighbour does
									// nothing.
									if (flickVector.x > 0 && k < 7 && blocks[j][k + 1].state == Block.STATE_NORMAL) {
										AstAudio.playSound(AstAudio.swapSound);
										blocks[j][k].change(Block.STATE_CHANGE_1, 1.0f, 0.0f);
										blocks[j][k + 1].change(Block.STATE_CHANGE_1, -1.0f, 0.0f);
										chgBlocksStart(k, j, k + 1, j);
									} else if (flickVector.x < 0 && k > 0 && blocks[j][k - 1].state == Block.STATE_NORMAL) {
										AstAudio.playSound(AstAudio.swapSound);
										blocks[j][k].change(Block.STATE_CHANGE_1, -1.0f, 0.0f);
										blocks[j][k - 1].change(Block.STATE_CHANGE_1, 1.0f, 0.0f);
										chgBlocksStart(k, j, k - 1, j);
									}
								} else {
									if (flickVector.y > 0 && j < 7 && blocks[j + 1][k].state == Block.STATE_NORMAL) {
										AstAudio.playSound(AstAudio.swapSound);
										blocks[j][k].change(Block.STATE_CHANGE_1, 0.0f, 1.0f);
										blocks[j + 1][k].change(Block.STATE_CHANGE_1, 0.0f, -1.0f);
										chgBlocksStart(k, j, k, j + 1);
									} else if (flickVector.y < 0 && j > 0 && blocks[j - 1][k].state == Block.STATE_NORMAL) {
										AstAudio.playSound(AstAudio.swapSound);
										blocks[j][k].change(Block.STATE_CHANGE_1, 0.0f, -1.0f);
										blocks[j - 1][k].change(Block.STATE_CHANGE_1, 0.0f, 1.0f);
										chgBlocksStart(k, j, k, j - 1);
									}
								}
							}
							// Ends the scan after the selected block, whether or not a swap
							// started, since only one block is selected at a time.
							break outer;
						}
					}
				}
			}

			// 選択解除
			if (event.type == 1) {
				// Type 1 is a release; it clears every selection, so a later drag cannot swap.
				for (int j = 0; j < 8; j++) {
					for (int k = 0; k < 8; k++) {
						blocks[j][k].isSelect = false;
					}
				}
			}
		}
	}

	// 交換しているブロックのインデクス取得
	private void chgBlocksStart(int x1, int y1, int x2, int y2) {
		// Stores the single swap pair; isChg blocks new flicks, so these fields cannot be
		// overwritten while a swap is pending.
		cx1 = x1;
		cy1 = y1;
		cx2 = x2;
		cy2 = y2;
		isChg = true;

		// Exchanges the grid slots at once, so matching sees the swapped layout while the sprites
		// are still moving.
		this.chgBlocks(cx1, cy1, cx2, cy2);
	}

	// マッチチェック
	private void updateMatchCheck() {
		// Set when any run includes a block in CHANGE_2, meaning the swap caused a match.
		boolean change = false;
		// 横方向
		for (int i = 0; i < 8; i++) {
			// j stops at 5 so that j + 2 stays inside the row.
			for (int j = 0; j < 6; j++) {
				// A window of three equal colours matches when each block is NORMAL, MATCH_1 or
				// CHANGE_2. Because MATCH_1 counts, a run of four is caught by both of its
				// three-wide windows.
				if (blocks[i][j].blockColor == blocks[i][j + 1].blockColor && blocks[i][j].blockColor == blocks[i][j + 2].blockColor && (blocks[i][j].state == Block.STATE_NORMAL || blocks[i][j].state == Block.STATE_MATCH_1 || blocks[i][j].state == Block.STATE_CHANGE_2) && (blocks[i][j + 1].state == Block.STATE_NORMAL || blocks[i][j + 1].state == Block.STATE_MATCH_1 || blocks[i][j + 1].state == Block.STATE_CHANGE_2) && (blocks[i][j + 2].state == Block.STATE_NORMAL || blocks[i][j + 2].state == Block.STATE_MATCH_1 || blocks[i][j + 2].state == Block.STATE_CHANGE_2)) {
					// A run counts as the player's if any of its blocks came from the swap;
					// otherwise it is an automatic match.
					if (blocks[i][j].state == Block.STATE_CHANGE_2 || blocks[i][j + 1].state == Block.STATE_CHANGE_2 || blocks[i][j + 2].state == Block.STATE_CHANGE_2) {
						isHandMatchColorN[blocks[i][j].blockColor] = true;
						change = true;
					} else {
						isAutoMatchColorN[blocks[i][j].blockColor] = true;
					}
					blocks[i][j].match();
					blocks[i][j + 1].match();
					blocks[i][j + 2].match();
					AstAudio.playSound(AstAudio.matchSound);
					// マッチ描画用のクラスを設置
					Match match = matchPool.newObject();
					match.init(j + 1, i, blocks[i][j].blockColor);
					// Inserted at a random index so that setCoin, which takes the first record of
					// a colour, picks a random run of that colour.
					int n = Settings.rand.nextInt(matchList.size() + 1);
					matchList.add(n, match);
				}
			}
		}
		// 縦方向
		for (int i = 0; i < 6; i++) {
			// i stops at 5 so that i + 2 stays inside the column.
			for (int j = 0; j < 8; j++) {
				if (blocks[i][j].blockColor == blocks[i + 1][j].blockColor && blocks[i][j].blockColor == blocks[i + 2][j].blockColor && (blocks[i][j].state == Block.STATE_NORMAL || blocks[i][j].state == Block.STATE_MATCH_1 || blocks[i][j].state == Block.STATE_CHANGE_2) && (blocks[i + 1][j].state == Block.STATE_NORMAL || blocks[i + 1][j].state == Block.STATE_MATCH_1 || blocks[i + 1][j].state == Block.STATE_CHANGE_2) && (blocks[i + 2][j].state == Block.STATE_NORMAL || blocks[i + 2][j].state == Block.STATE_MATCH_1 || blocks[i + 2][j].state == Block.STATE_CHANGE_2)) {
					if (blocks[i][j].state == Block.STATE_CHANGE_2 || blocks[i + 1][j].state == Block.STATE_CHANGE_2 || blocks[i + 2][j].state == Block.STATE_CHANGE_2) {
						isHandMatchColorN[blocks[i][j].blockColor] = true;
						change = true;
					} else {
						isAutoMatchColorN[blocks[i][j].blockColor] = true;
					}
					blocks[i][j].match();
					blocks[i + 1][j].match();
					blocks[i + 2][j].match();
					AstAudio.playSound(AstAudio.matchSound);
					// マッチ描画用のクラスを設置
					Match match = matchPool.newObject();
					// The record points at the centre block of the vertical run, like the
					// horizontal case does.
					match.init(j, i + 1, blocks[i][j].blockColor);
					int n = Settings.rand.nextInt(matchList.size() + 1);
					matchList.add(n, match);
				}
			}
		}

		/* コイン */
		for (int i = 0; i < 8; i++) {
			// A coin is paid for each colour that the player's last match used and that an
			// automatic match hits this frame. For example, swapping to clear red and then having
			// red fall into place clears it again and pays one coin.
			if (isHandMatchColorB[i] && isAutoMatchColorN[i]) {
				slot.stockGameCnt++;
				AstAudio.playSound(AstAudio.coinSound);
				setCoin(i);
			}
			// Cleared every call, so automatic matches only count in the frame they are found.
			isAutoMatchColorN[i] = false;
		}

		// 交換ブロックが物体となっているかのチェック
		if (change) {
			// 交換ブロックから変更する
			if (blocks[cy1][cx1].state == Block.STATE_CHANGE_2) blocks[cy1][cx1].state = Block.STATE_NORMAL;
			// Both swapped blocks stop being CHANGE_2 once the swap made a match, which also keeps
			// the revert loop below from sending them back.
			if (blocks[cy2][cx2].state == Block.STATE_CHANGE_2) blocks[cy2][cx2].state = Block.STATE_NORMAL;
			isChg = false;

			/* コイン */
			for (int i = 0; i < 8; i++) {
				// A second player match in a colour that the previous one also matched pays a
				// coin, before B is replaced by this match's colours.
				if (isHandMatchColorB[i] && isHandMatchColorN[i]) {
					slot.stockGameCnt++;
					AstAudio.playSound(AstAudio.coinSound);
					setCoin(i);
				}
				isHandMatchColorB[i] = isHandMatchColorN[i];
				isHandMatchColorN[i] = false;
			}
		}
		// マッチしなかった交換ブロックを元に戻す
		for (int i = 0; i < 8; i++) {
			// Any block still in CHANGE_2 here means the swap made no match. The pair is sent back
			// in CHANGE_3 with directions opposite to the current velocity of the block at (cx1,
			// cy1), and the grid slots are swapped back.
			for (int j = 0; j < 8; j++) {
				if (blocks[i][j].state == Block.STATE_CHANGE_2) {
					// 交換ブロックの移動量設定
					if (blocks[cy1][cx1].velocity.x > 0) {
						blocks[cy1][cx1].change(Block.STATE_CHANGE_3, -1.0f, 0.0f);
						blocks[cy2][cx2].change(Block.STATE_CHANGE_3, 1.0f, 0.0f);
					} else if (blocks[cy1][cx1].velocity.x < 0) {
						blocks[cy1][cx1].change(Block.STATE_CHANGE_3, 1.0f, 0.0f);
						blocks[cy2][cx2].change(Block.STATE_CHANGE_3, -1.0f, 0.0f);
					} else if (blocks[cy1][cx1].velocity.y > 0) {
						blocks[cy1][cx1].change(Block.STATE_CHANGE_3, 0.0f, -1.0f);
						blocks[cy2][cx2].change(Block.STATE_CHANGE_3, 0.0f, 1.0f);
					} else if (blocks[cy1][cx1].velocity.y < 0) {
						blocks[cy1][cx1].change(Block.STATE_CHANGE_3, 0.0f, 1.0f);
						blocks[cy2][cx2].change(Block.STATE_CHANGE_3, 0.0f, -1.0f);
					}
					// Restores the grid to the layout before the flick, matching the sprites now
					// moving back.
					this.chgBlocks(cx1, cy1, cx2, cy2);
					isChg = false;
					// Setting both indices to 8 leaves both loops after handling the one swap
					// pair.
					i = 8;
					j = 8;
				}
			}
		}
	}

	// マッチカウント処理
	private void updateMatchCount() {
		// Counts by colour the blocks now in MATCH_1, which includes blocks matched in earlier
		// steps of this frame.
		for (int i = 0; i < 8; i++) {
			matchCnt[i] = 0;
		}
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				if (blocks[i][j].state == Block.STATE_MATCH_1) {
					matchCnt[blocks[i][j].blockColor]++;
				}
			}
		}

		// マッチカウント>=2の時、得点とライフ、コンボ処理
		for (int i = 0; i < 8; i++) {
			// Score is (count - 2) * 30 * comboOdds and the pool gain is (2 * (count - 2) - 1) *
			// comboOdds. For example, 4 blocks at odds 1.4 give 84 points and 4.2 life.
			if (matchCnt[i] >= 2) {
				// コンボ処理
				if (comboTime > 0.0f) {
					// A scoring match while comboTime is still running raises the multiplier by
					// 0.2, capped at 9.9, and adds an up arrow.
					comboOdds = (comboOdds + 0.2f > 9.9f ? 9.9f : comboOdds + 0.2f);
					isCombo = true;
					hitDirector.arrowTimeUp += 1.0f;
				} else isCombo = false;
				// Every scoring colour restarts the combo window, so several colours in one frame
				// still leave it at comboTimeSet.
				comboTime = comboTimeSet;

				// The compound assignment computes in float and truncates the result back to int.
				score += (matchCnt[i] - 2) * 30 * comboOdds;
				User.lifePool += ((matchCnt[i] - 2) * 2 - 1) * comboOdds;// 3個消しで1、以降1個につき2追加
			}
			// コイン数の設定
			if (matchCnt[i] >= 4) {
				// Four or more blocks of one colour in a frame pay one coin.
				slot.stockGameCnt++;
				AstAudio.playSound(AstAudio.coinSound);
				setCoin(i);
			}
		}

		// マッチリソースの開放
		for (int i = 0, l = matchList.size(); i < l; i++) {
			// Every record goes back to the pool and the list is emptied, so records never survive
			// a frame.
			Match match = matchList.get(i);
			matchPool.free(match);
		}
		matchList.clear();
	}

	// マッチリソースを使ってコインを設置する
	private void setCoin(int color) {
		// コインリソース
		for (int i = 0, l = matchList.size(); i < l; i++) {
			// Turns the first record of the colour into a coin at its block's position and drops
			// that record, so each call costs one run.
			Match match = matchList.get(i);
			if (match.color == color) {
				Coin coin = coinPool.newObject();
				coin.init(blocks[match.y][match.x].position.x, blocks[match.y][match.x].position.y);
				coinList.add(coin);
				matchPool.free(match);
				// Removing while iterating is safe here only because the loop breaks right after.
				matchList.remove(i);
				break;
			}
		}
	}

	// リーチチェック
	// 最適化の余地あり
	private void updateReachCheck(float deltaTime) {
		// Recomputed from scratch each frame, so blocks that stop matching lose their mark.
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				blocks[i][j].isReach = false;
			}
		}
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				// Each call marks a block plus two cells it could make a line with after a
				// one-cell move. This one covers a move right into the gap between an upper and a
				// lower block.
				setReach(j, i, j + 1, i + 1, j + 1, i - 1);
				setReach(j, i, j + 1, i + 1, j + 1, i + 2);
				setReach(j, i, j + 1, i - 1, j + 1, i - 2);
				// Horizontal case: a gap of one and a pair beyond it, so moving this block right
				// completes three.
				setReach(j, i, j + 2, i, j + 3, i);
				setReach(j, i, j - 1, i + 1, j - 1, i - 1);
				setReach(j, i, j - 1, i + 1, j - 1, i + 2);
				setReach(j, i, j - 1, i - 1, j - 1, i - 2);
				setReach(j, i, j - 2, i, j - 3, i);
				// Row case: moving this block up lands it between, or next to, a pair in the row
				// above.
				setReach(j, i, j - 1, i + 1, j + 1, i + 1);
				setReach(j, i, j - 1, i + 1, j - 2, i + 1);
				setReach(j, i, j + 1, i + 1, j + 2, i + 1);
				// Vertical case: moving this block up completes three with the pair above the gap.
				setReach(j, i, j, i + 2, j, i + 3);
				setReach(j, i, j - 1, i - 1, j + 1, i - 1);
				setReach(j, i, j - 1, i - 1, j - 2, i - 1);
				setReach(j, i, j + 1, i - 1, j + 2, i - 1);
				setReach(j, i, j, i - 2, j, i - 3);
			}
		}

		// リーチカウントと色取得
		reachBlkCnt = 0;
		// Rebuilds the per-colour reach flags from the marks just set.
		for (int i = 0; i < 8; i++) {
			isReachColor[i] = false;
		}
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				if (blocks[i][j].isReach) {
					reachBlkCnt++;
					isReachColor[blocks[i][j].blockColor] = true;
				}
			}
		}

		// ヒント
		hintTime = (hintTime - deltaTime < 0 ? 0.0f : hintTime - deltaTime);
		// A random colour is tried only after the previous hint expires and while life is under
		// hintLife. If that colour has no reach, the hint is tried again next frame.
		if (hintTime == 0.0f && User.life < hintLife) {
			int color = Settings.rand.nextInt(8);
			if (isReachColor[color]) {
				for (int i = 0; i < 8; i++) {
					isHintColor[i] = false;
				}
				isHintColor[color] = true;
				// The renderer wiggles hint blocks while hintTime is above 1.5, that is for the
				// first 0.5 s of these 2 s.
				hintTime = 2.0f;
			}
		}
	}

	// リーチ設置
	private void setReach(int i1, int j1, int i2, int j2, int i3, int j3) {
		// Its arguments are (column, row) pairs, the reverse of the grid's [row][column] order;
		// any cell off the board cancels the pattern.
		if (i1 < 0 || i1 > 7 || j1 < 0 || j1 > 7 || i2 < 0 || i2 > 7 || j2 < 0 || j2 > 7 || i3 < 0 || i3 > 7 || j3 < 0 || j3 > 7) return;
		// Blocks that are falling or swapping back count too, so reach shows for where blocks will
		// land.
		if (blocks[j1][i1].blockColor == blocks[j2][i2].blockColor && blocks[j1][i1].blockColor == blocks[j3][i3].blockColor && (blocks[j1][i1].state == Block.STATE_NORMAL || blocks[j1][i1].state == Block.STATE_MOVE_DOWN || blocks[j1][i1].state == Block.STATE_CHANGE_3) && (blocks[j2][i2].state == Block.STATE_NORMAL || blocks[j2][i2].state == Block.STATE_MOVE_DOWN || blocks[j2][i2].state == Block.STATE_CHANGE_3) && (blocks[j3][i3].state == Block.STATE_NORMAL || blocks[j3][i3].state == Block.STATE_MOVE_DOWN || blocks[j3][i3].state == Block.STATE_CHANGE_3)) {
			blocks[j1][i1].isReach = true;
			blocks[j2][i2].isReach = true;
			blocks[j3][i3].isReach = true;
		}
	}

	// 新しいブロック追加
	private void updateNewBlock() {
		// 決定
		for (int i = 0; i < 8; i++) {
			// After updateBlockUp every empty cell sits above the highest filled row, so refilling
			// starts one row above it.
			int n;
			for (n = 7; n >= 0; n--) {
				if (blocks[n][i].state != Block.STATE_NOTHING) break;
			}
			for (n = n + 1; n < 8; n++) {
				// Starts from the level's colours and removes those that would complete three at
				// once: between an equal pair in the row, next to an equal pair on either side, or
				// on top of an equal pair below.
				isUseColorBuf = isUseColor.clone();
				if (i > 0 && i < 7 && blocks[n][i - 1].blockColor == blocks[n][i + 1].blockColor) isUseColorBuf[blocks[n][i - 1].blockColor] = false;
				if (i > 1 && blocks[n][i - 1].blockColor == blocks[n][i - 2].blockColor) isUseColorBuf[blocks[n][i - 1].blockColor] = false;
				if (i < 6 && blocks[n][i + 1].blockColor == blocks[n][i + 2].blockColor) isUseColorBuf[blocks[n][i + 1].blockColor] = false;
				if (n > 1 && blocks[n - 1][i].blockColor == blocks[n - 2][i].blockColor) isUseColorBuf[blocks[n - 1][i].blockColor] = false;

				// A colour that creates a reach has priority over a random one while fewer than 6
				// blocks are in reach.
				newColor = -1;
				// do...while(false) lets the reach-limit break skip all pattern checks.
				do {
					// リーチ発生抑制
					if (reachBlkCnt >= 6) break;
					// リーチ発生パターンになる色を選ぶ
					setNewColor(i - 1, n + 1, i - 1, n + 2);
					// Each call names two cells that, with this new block, would form a reach
					// pattern. setNewColor keeps the first match found, so the order here sets the
					// priority.
					setNewColor(i - 1, n + 1, i - 2, n + 1);
					setNewColor(i - 1, n, i - 2, n + 1);
					setNewColor(i - 1, n, i - 3, n);
					setNewColor(i - 1, n, i - 2, n - 1);
					setNewColor(i - 2, n, i - 3, n);
					setNewColor(i - 1, n - 1, i - 2, n - 1);
					setNewColor(i - 1, n - 1, i - 1, n - 2);
					setNewColor(i, n - 1, i - 1, n - 2);
					setNewColor(i, n - 1, i, n - 3);
					setNewColor(i, n - 1, i + 1, n - 2);
					setNewColor(i, n - 2, i, n - 3);
					setNewColor(i + 1, n - 1, i + 2, n - 1);
					setNewColor(i + 1, n - 1, i + 1, n - 2);
					setNewColor(i + 1, n, i + 2, n + 1);
					setNewColor(i + 1, n, i + 3, n);
					setNewColor(i + 1, n, i + 2, n - 1);
					setNewColor(i + 2, n, i + 3, n);
					setNewColor(i + 1, n + 1, i + 1, n + 2);
					setNewColor(i + 1, n + 1, i + 2, n + 1);
					setNewColor(i - 1, n + 1, i - 1, n - 1);
					setNewColor(i - 1, n - 1, i + 1, n - 1);
					setNewColor(i + 1, n + 1, i + 1, n - 1);
					// The count grows by the three blocks this reach will mark, so later refills
					// this frame stop favouring reaches at 6.
					if (newColor != -1) reachBlkCnt += 3;
				} while (false);

				// Without a reach colour, any colour left in the filtered buffer is drawn.
				if (newColor == -1) newColor = getColor(isUseColorBuf);

				// New blocks stack one unit above the block below, but never lower than the top of
				// the board. For example, with filled rows up to 4, row 5 starts at 10.2, and row
				// 6 one unit above the new row-5 block.
				float y = (n == 0 ? BLOCK_ZERO_Y + 8 : blocks[n - 1][i].position.y + 1.0f);
				if (y < +BLOCK_ZERO_Y + 8) y = BLOCK_ZERO_Y + 8;
				// Blocks are reused in place and rest at their cell on this row.
				blocks[n][i].init(BLOCK_ZERO_X + i, y, BLOCK_ZERO_X + i, BLOCK_ZERO_Y + n, newColor);
			}
		}
	}

	/**
	 * Does nothing once newColor is set. It adopts the colour of the two named cells when both are
	 * on the board, the same colour, allowed by isUseColorBuf, and NORMAL, MOVE_DOWN or CHANGE_3.
	 */
	private void setNewColor(int i1, int j1, int i2, int j2) {
		if (newColor == -1) {
			if (i1 < 0 || i1 > 7 || j1 < 0 || j1 > 7 || i2 < 0 || i2 > 7 || j2 < 0 || j2 > 7) return;
			if (blocks[j1][i1].blockColor == blocks[j2][i2].blockColor && isUseColorBuf[blocks[j1][i1].blockColor] && (blocks[j1][i1].state == Block.STATE_NORMAL || blocks[j1][i1].state == Block.STATE_MOVE_DOWN || blocks[j1][i1].state == Block.STATE_CHANGE_3) && (blocks[j2][i2].state == Block.STATE_NORMAL || blocks[j2][i2].state == Block.STATE_MOVE_DOWN || blocks[j2][i2].state == Block.STATE_CHANGE_3)) {
				newColor = blocks[j1][i1].blockColor;
			}
		}
	}

	// ブロックの更新
	private void updateBlock(float deltaTime) {
		// Called in every state, so the animations continue after the world stops running.
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				blocks[i][j].update(deltaTime);
			}
		}
	}

	// コインの更新
	private void updateCoin(float deltaTime) {
		// Walks backward so removing a finished coin does not skip the next one.
		for (int i = coinList.size() - 1; i >= 0; i--) {
			Coin coin = coinList.get(i);
			coin.update(deltaTime);
			if (coin.state == Coin.State.Nothing) {
				coinPool.free(coin);
				coinList.remove(i);
			}
		}
	}

	// ステージ終了時のアクション
	private void updateLevelEnd(float deltaTime) {
		// 2秒経ったら終了ステートに
		waitTime += deltaTime;
		// Sends every block that is still on the board into match each frame; after 2 s the level
		// is finished.
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				if (blocks[i][j].state == Block.STATE_NORMAL || blocks[i][j].state == Block.STATE_MOVE_DOWN || blocks[i][j].state == Block.STATE_CHANGE_1 || blocks[i][j].state == Block.STATE_CHANGE_2 || blocks[i][j].state == Block.STATE_CHANGE_3) {
					blocks[i][j].match();
				}
			}
		}
		if (waitTime > 2.0f) {
			state = WORLD_STATE_NEXT_LEVEL;
		}
	}

	private void updateGameOverAct(float deltaTime) {
		waitTime += deltaTime;
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				// Non-reach blocks fail at once, and after 1 s the remaining NORMAL ones follow,
				// so the possible moves are left showing for that second.
				if (blocks[i][j].state == Block.STATE_NORMAL && !blocks[i][j].isReach) {
					blocks[i][j].gameover();
				}
				if (waitTime >= 1.0f && blocks[i][j].state == Block.STATE_NORMAL) {
					blocks[i][j].gameover();
				}
			}
		}
		// The final state is reached after 3.5 s.
		if (waitTime > 3.5f) {
			state = WORLD_STATE_GAME_OVER;
		}
	}

	/**
	 * With no move left, all normal blocks fail at once and play moves to CANNOT after 2.5 s.
	 */
	private void updateCannotAct(float deltaTime) {
		waitTime += deltaTime;
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				if (blocks[i][j].state == Block.STATE_NORMAL) {
					blocks[i][j].gameover();
				}
			}
		}
		if (waitTime > 2.5f) {
			state = WORLD_STATE_CANNOT;
		}
	}

	// スロットの動作確認
	private void updateSlot(float deltaTime, List<Inf_Input.TouchEvent> touchEvents) {
		slot.update(deltaTime);
		// 到着タイミングでの処理
		if (slot.state == Slot.STATE_HIT && slot.stateTime > 0.5f && slot.isHitMotion) {
			// The target is drawn from rows and columns 1 to 6, away from the board edges.
			int x = Settings.rand.nextInt(6) + 1;
			int y = Settings.rand.nextInt(6) + 1;

			// When the target is not NORMAL, isHitMotion stays true and a new target is tried next
			// frame.
			if (blocks[y][x].state == Block.STATE_NORMAL) {
				// The effect depends on the first reel's stop pattern.
				switch (slot.reel[0].patternStop) {
				case Reel.PTN_BELL:
					// Breaks both diagonals through the target. For column j, n = x - j picks rows
					// y - n and y + n; for example x = 3, y = 2, j = 0 gives row 5, while row -1
					// is skipped.
					for (int j = 0; j < 8; j++) {
						int n = x - j;
						if (y - n >= 0 && y - n < 8 && blocks[y - n][j].state == Block.STATE_NORMAL) {
							blocks[y - n][j].match();
						}
						if (y + n >= 0 && y + n < 8 && blocks[y + n][j].state == Block.STATE_NORMAL) {
							blocks[y + n][j].match();
						}
					}
					break;
				case Reel.PTN_PLUM:
					// Breaks every NORMAL block of one random colour in use.
					int color = getColor(isUseColor);
					for (int i = 0; i < 8; i++) {
						for (int j = 0; j < 8; j++) {
							if (blocks[i][j].state == Block.STATE_NORMAL && blocks[i][j].blockColor == color) {
								blocks[i][j].match();
							}
						}
					}
					break;
				case Reel.PTN_SUIKA:
					// Both outBall calls release 10 balls; their other arguments differ.
					hitDirector.outBall(10, 4.0f, 10.75f, 4.0f, 1.35f);
					break;
				case Reel.PTN_GLASS:
					// Adds 2.0 to the multiplier, capped at 9.9, and holds off decay for one
					// comboTimeSet.
					comboOdds = (comboOdds + 2.0f > 9.9f ? 9.9f : comboOdds + 2.0f);
					comboBonusLockTime = comboTimeSet;
					hitDirector.arrowTimeUp += 1.0f;
					hitDirector.outBall(10, 4.0f, 10.75f, 7.25f, 10.75f);
					break;
				// Breaks the target's whole column and row.
				case Reel.PTN_ORANGE:
					for (int j = 0; j < 8; j++) {
						if (blocks[j][x].state == Block.STATE_NORMAL) {
							blocks[j][x].match();
						}
					}
					for (int j = 0; j < 8; j++) {
						if (blocks[y][j].state == Block.STATE_NORMAL) {
							blocks[y][j].match();
						}
					}
					break;
				case Reel.PTN_BAR:
				case Reel.PTN_7:
					int count = 0;
					// Takes the first two colours in use, going down from 7 to 4. Their NORMAL
					// blocks break, and moving or swapping ones are recoloured to 0 to 3 so they
					// cannot match in the removed colour.
					for (int color1 = 7; color1 > 3; color1--) {
						if (isUseColor[color1]) {
							for (int i = 0; i < 8; i++) {
								for (int j = 0; j < 8; j++) {
									if (blocks[i][j].blockColor == color1) {
										if (blocks[i][j].state == Block.STATE_NORMAL) {
											blocks[i][j].match();
										} else if (blocks[i][j].state == Block.STATE_MOVE_DOWN || blocks[i][j].state == Block.STATE_CHANGE_1 || blocks[i][j].state == Block.STATE_CHANGE_2 || blocks[i][j].state == Block.STATE_CHANGE_3) {
											blocks[i][j].blockColor = Settings.rand.nextInt(4);
										}
									}
								}
							}
							// Removing the colour keeps refills from dealing it until
							// isHitMotionEnd restores the level's colours.
							isUseColor[color1] = false;
							count++;
							if (count > 1) break;
						}
					}
					break;
				case Reel.PTN_CHERRY:
					// Breaks the 3x3 square around the target, skipping cells off the board.
					for (int i = y - 1; i < y + 2; i++) {
						for (int j = x - 1; j < x + 2; j++) {
							if (i >= 0 && i < 8 && j >= 0 && j < 8 && blocks[i][j].state == Block.STATE_NORMAL) {
								blocks[i][j].match();
							}
						}
					}
					break;
				}
				// Clearing the flag makes the effect fire only once per hit.
				slot.isHitMotion = false;
				// x + 0.5 and y + 0.5 + 1.7 equal the target block's position, since BLOCK_ZERO_X
				// is 0.5 and BLOCK_ZERO_Y is 2.2.
				hitDirector.init(x + 0.5f, y + 0.5f + 1.7f, slot.reel[0].patternStop);
			}
		}

		// The level's colour set comes back only after the hit motion ends and bigTime has run
		// out.
		if (slot.isHitMotionEnd && slot.bigTime == 0.0f) {
			isUseColor = User.level.getUseColor();
			slot.isHitMotionEnd = false;
		}
	}

	// アイテムブレイクカウント処理
	private void updateItemBreakCount() {
		// Blocks in MATCH_1 minus this frame's matchCnt leaves only the blocks the slot hit broke
		// after updateMatchCount ran.
		for (int i = 0; i < 8; i++) {
			itemBreakCnt[i] = 0;
		}
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				if (blocks[i][j].state == Block.STATE_MATCH_1) {
					itemBreakCnt[blocks[i][j].blockColor]++;
				}
			}
		}

		for (int i = 0; i < 8; i++) {
			itemBreakCnt[i] -= matchCnt[i];
		}

		// Sums the broken blocks over all colours.
		int sumCnt = 0;
		for (int i = 0; i < 8; i++) {
			sumCnt += itemBreakCnt[i];
		}

		// 1以上ある場合は得点とライフ、コンボ処理
		if (sumCnt > 0) {
			// Each broken block gives 10 * comboOdds points and 0.1 * comboOdds life. For example,
			// a 3x3 hit of 9 blocks at odds 1.0 gives 90 points and 0.9 life, and also restarts
			// the combo.
			if (comboTime > 0.0f) {
				comboOdds = (comboOdds + 0.2f > 9.9f ? 9.9f : comboOdds + 0.2f);
				isCombo = true;
			} else isCombo = false;
			comboTime = comboTimeSet;

			score += (sumCnt * 10) * comboOdds;
			User.lifePool += (sumCnt * 0.1f) * comboOdds;
		}
	}

	// 終了状況確認
	private void checkLevelEnd() {
		// Exact equality works because update() clamps life to 100 just before this check.
		if (User.life == 100.0f) {
			state = WORLD_STATE_NEXT_LEVEL_ACT;
			waitTime = 0.0f;
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					blocks[i][j].isSelect = false;
				}
			}
		}
	}

	// ゲームオーバー確認
	private void checkGameOver() {
		// Game over waits until life is 0 and all 64 blocks are NORMAL. The loop reaches (7, 7)
		// only when no block was in another state.
		if (User.life == 0) {
			outer: for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					if (blocks[i][j].state != Block.STATE_NORMAL) break outer;
					if (i == 7 && j == 7) gameOver();
				}
			}
		}
	}

	// ゲームオーバー
	public void gameOver() {
		// The guard stops repeated calls from restarting the animation; it also clears the hint
		// and bigTime.
		if (state != WORLD_STATE_GAME_OVER && state != WORLD_STATE_GAME_OVER_ACT) {
			state = WORLD_STATE_GAME_OVER_ACT;
			waitTime = 0.0f;
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					blocks[i][j].isSelect = false;
				}
			}
			hintTime = 0.0f;
			slot.bigTime = 0.0f;
		}
	}

	// ライフがある状態での移動不可能確認
	private void checkCannot() {
		// No possible swap on a fully settled board ends play even with life left; the (7, 7) test
		// again means all 64 blocks are NORMAL.
		if (reachBlkCnt == 0) {
			outer: for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					if (blocks[i][j].state != Block.STATE_NORMAL) break outer;
					if (i == 7 && j == 7) {
						state = WORLD_STATE_CANNOT_ACT;
						waitTime = 0.0f;
						for (int i2 = 0; i2 < 8; i2++) {
							for (int j2 = 0; j2 < 8; j2++) {
								blocks[i2][j2].isSelect = false;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * screenState is stored first because the render helpers read it to hide board content on the
	 * next-level screen.
	 */
	public void render(int screenState) {
		/* 変数化 */
		this.screenState = screenState;
		GL10 gl = glGraphics.getGL();

		/* エフェクト有効 */
		gl.glEnable(GL10.GL_BLEND);
		// Source colour is added unscaled, so textures are expected to have alpha already
		// multiplied into their colours.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		/* ブロックエリア */
		cam.setViewportAndMatrices(0, 1.7f, 8, 8);
		// The camera is set again before each batch, so each area is drawn in its own viewport.
		batcher.beginBatch(AstCmn.cmn_Tx);
		renderBlockNormal();
		batcher.endBatch();

		/* スロットエリア */
		cam.setViewportAndMatrices(0, 9.8f, 8, 1.9f);
		batcher.beginBatch(AstCmn.cmn_Tx);
		renderSlot();
		batcher.endBatch();

		/* その他 */
		cam.setViewportAndMatrices();
		batcher.beginBatch(AstCmn.cmn_Tx);
		renderOthers();
		batcher.endBatch();

		// エフェクトを無効に
		gl.glDisable(GL10.GL_BLEND);
	}

	// ブロックの種類別に描画
	private void renderBlockNormal() {
		// Colour factor passed for all channels; sprites here are drawn at full colour.
		float beta = 1.0f;
		// チェックエリア（ライフ低下時は暗くする）
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				// Below life 30 the last argument falls linearly from 1 to about 0.19 at life 0;
				// at life 15 it is about 0.59.
				batcher.drawSpriteObj(checkeds[i][j], AstCmn.bg[checkeds[i][j].pattern], beta, beta, beta, beta, (User.life < 30.0f ? 1.0f - (30.0f - User.life) / 37.0f : 1.0f));
			}
		}

		// ピンチインシェイク
		if (screenState != WORLD_STATE_NEXT_LEVEL) {
			// The hit flash shows while hitDirector.stateTime is positive, with a sprite and size
			// chosen by the stop pattern.
			if (hitDirector.stateTime > 0) {
				switch (slot.reel[0].patternStop) {
				case Reel.PTN_BELL:
					batcher.drawSprite(hitDirector.position.x, hitDirector.position.y, 12.0f, 12.0f, beta, beta, beta, hitDirector.stateTime * 2.0f, AstCmn.hit_action3);
					break;
				case Reel.PTN_PLUM:
				case Reel.PTN_BAR:
				case Reel.PTN_7:
					// Drawn at the board centre, growing as hitDirector.stateTime falls.
					batcher.drawSprite(4.0f, 1.7f + 4, (0.5f - hitDirector.stateTime) * 32.0f, (0.5f - hitDirector.stateTime) * 32.0f, beta, beta, beta, hitDirector.stateTime * 2.0f, AstCmn.hit_action1);
					break;
				case Reel.PTN_ORANGE:
					batcher.drawSprite(hitDirector.position.x, hitDirector.position.y, 12.0f, 12.0f, beta, beta, beta, hitDirector.stateTime * 2.0f, AstCmn.hit_action2);
					break;
				case Reel.PTN_CHERRY:
					batcher.drawSprite(hitDirector.position.x, hitDirector.position.y, 3.5f, 3.5f, beta, beta, beta, hitDirector.stateTime * 1.2f, AstCmn.hit_action1);
					break;
				}
			}
		}

		// アイテムブロック(マッチ時)
		if (screenState != WORLD_STATE_NEXT_LEVEL) {
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					if (blocks[i][j].state == Block.STATE_GAMEOVER_ACT_2) {
						// Failing blocks shrink and fade by stateTime / 2.5 and spin one full turn
						// per second.
						batcher.drawSpriteR(blocks[i][j].position.x, blocks[i][j].position.y, 1.0f - blocks[i][j].stateTime / 2.5f, 1.0f - blocks[i][j].stateTime / 2.5f, (float) Math.floor(blocks[i][j].stateTime * 360), beta, beta, beta, 1.0f - blocks[i][j].stateTime / 2.5f, AstCmn.block[blocks[i][j].blockColor]);
					}
				}
			}
		}

		// 通常ブロック
		if (screenState != WORLD_STATE_NEXT_LEVEL) {
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					// Selected blocks are skipped here and drawn enlarged later in renderOthers,
					// so they appear on top.
					if ((blocks[i][j].state == Block.STATE_NORMAL || blocks[i][j].state == Block.STATE_MOVE_DOWN || blocks[i][j].state == Block.STATE_CHANGE_1 || blocks[i][j].state == Block.STATE_CHANGE_2 || blocks[i][j].state == Block.STATE_CHANGE_3) && !blocks[i][j].isSelect) {
						// Hint blocks wiggle only while running, outside bigTime, during the first
						// 0.5 s of a hint.
						if (state == WORLD_STATE_RUNNING && slot.bigTime == 0.0f && hintTime > 1.5f && blocks[i][j].isReach && isHintColor[blocks[i][j].blockColor]) {
							batcher.drawSpriteR(blocks[i][j].position.x, blocks[i][j].position.y, 0.95f, 0.95f, (float) Math.sin((hintTime - 1.5f) * 2.0f * 360) * 5.0f, AstCmn.block[blocks[i][j].blockColor]);
						} else {
							// During bigTime, reach blocks swing and the others get 0.3 instead of
							// 1.0.
							batcher.drawSpriteR(blocks[i][j].position.x, blocks[i][j].position.y, 0.95f, 0.95f, (slot.bigTime > 0.0f && blocks[i][j].isReach ? (float) Math.sin((slot.bigTime) * 0.01f * 360) * 15.0f : 1.0f), (slot.bigTime > 0.0f && !blocks[i][j].isReach ? 0.3f : 1.0f), AstCmn.block[blocks[i][j].blockColor]);
						}
					}
				}
			}
		}

	}

	// スロット描画
	private void renderSlot() {
		for (int i = 0; i < 3; i++) {
			// Each of the 3 reels draws a backing and four symbols 1.3 units apart, dimmed when
			// the slot is stopped or the world is not running.
			batcher.drawSprite(slot.reel[i].position.x, slot.reel[i].dy, 1.3199999f, 2.08f, (slot.state != Slot.STATE_STOP && state == WORLD_STATE_RUNNING ? 1f : 0.1f), AstCmn.white);
			batcher.drawSprite(slot.reel[i].position.x, slot.reel[i].position.y + 1.3f, 1.2349999f, 1.2349999f, (slot.state != Slot.STATE_STOP && state == WORLD_STATE_RUNNING ? 1f : 0.3f), AstCmn.reel[slot.reel[i].patternUp1]);
			batcher.drawSprite(slot.reel[i].position.x, slot.reel[i].position.y, 1.2349999f, 1.2349999f, (slot.state != Slot.STATE_STOP && state == WORLD_STATE_RUNNING ? 1f : 0.3f), AstCmn.reel[slot.reel[i].pattern]);
			batcher.drawSprite(slot.reel[i].position.x, slot.reel[i].position.y - 1.3f, 1.2349999f, 1.2349999f, (slot.state != Slot.STATE_STOP && state == WORLD_STATE_RUNNING ? 1f : 0.3f), AstCmn.reel[slot.reel[i].patternDown1]);
			batcher.drawSprite(slot.reel[i].position.x, slot.reel[i].position.y - 1.3f - 1.3f, 1.2349999f, 1.2349999f, (slot.state != Slot.STATE_STOP && state == WORLD_STATE_RUNNING ? 1f : 0.3f), AstCmn.reel[slot.reel[i].patternDown2]);
		}

		// The hit message rises 2.5 units per second and shows for the first 1.8 s of the hit.
		if (state == WORLD_STATE_RUNNING && screenState != WORLD_STATE_NEXT_LEVEL && slot.state == Slot.STATE_HIT) {
			if (slot.stateTime < 1.8f) {
				switch (slot.reel[0].patternStop) {
				case Reel.PTN_SUIKA:
					batcher.drawSprite(4.0f, 8.75f + slot.stateTime * 2.5f, 1.9f, 0.6f, AstCmn.slowly_msg);
					break;
				case Reel.PTN_GLASS:
					batcher.drawSprite(4.0f, 8.75f + slot.stateTime * 2.5f, 3.8f, 0.6f, AstCmn.bonus_msg);
					break;
				case Reel.PTN_BAR:
				case Reel.PTN_7:
					batcher.drawSprite(4.0f, 8.75f + slot.stateTime * 2.5f, 3.8f, 0.6f, AstCmn.bigchance_msg);
					break;
				default:
					batcher.drawSprite(4.0f, 8.75f + slot.stateTime * 2.5f, 1.9f, 0.6f, AstCmn.break_msg);
					break;
				}
			}
		}
	}

	// 上記以外
	private void renderOthers() {
		// 決定バー
		batcher.drawSprite(4, 11.75f, 8, 0.1f, (state == WORLD_STATE_RUNNING && screenState != WORLD_STATE_GAME_OVER && User.life < 30 && lifeBlinkTime < 0.3 ? AstCmn.line02 : AstCmn.line01));
		// Like the line above, this line uses the blink texture when life is under 30 and the
		// blink cycle is in its first 0.3 s.
		batcher.drawSprite(4, 9.75f, 8, 0.1f, (state == WORLD_STATE_RUNNING && screenState != WORLD_STATE_GAME_OVER && User.life < 30 && lifeBlinkTime < 0.3 ? AstCmn.line02 : AstCmn.line01));

		// ターゲット画像
		batcher.drawSprite(BLOCK_ZERO_X + 0.3375f, BLOCK_ZERO_Y + 8.55f, 1.675f, 1.7f, AstCmn.target);
		// The two target frames sit above the board at its left and right ends.
		batcher.drawSprite(BLOCK_ZERO_X + 6.6625f, BLOCK_ZERO_Y + 8.55f, 1.675f, 1.7f, AstCmn.target);

		// コンボ矢印
		if (state == WORLD_STATE_RUNNING && screenState != WORLD_STATE_NEXT_LEVEL) {
			// The up arrow takes priority; down arrows show only when no up arrow is active.
			if (hitDirector.arrowTimeUp > 0.0f) {
				batcher.drawSprite(7f + 0.28f, 10.75f, 0.4f, 1.4f, hitDirector.arrowTimeUp * 2.0f, AstCmn.arrow1);
				batcher.drawSprite(6.8300004f, 10.75f, 0.4f, 1.2f, hitDirector.arrowTimeUp * 2.0f, AstCmn.arrow1);
				batcher.drawSprite(7f + 0.73f, 10.75f, 0.4f, 1.2f, hitDirector.arrowTimeUp * 2.0f, AstCmn.arrow1);
			} else if (hitDirector.arrowTimeDown > 0.0f) {
				batcher.drawSprite(7f + 0.28f, 10.75f, 0.4f, 1.4f, hitDirector.arrowTimeDown * 4.0f, AstCmn.arrow2);
				batcher.drawSprite(6.8300004f, 10.75f, 0.4f, 1.2f, hitDirector.arrowTimeDown * 4.0f, AstCmn.arrow2);
				batcher.drawSprite(7f + 0.73f, 10.75f, 0.4f, 1.2f, hitDirector.arrowTimeDown * 4.0f, AstCmn.arrow2);
			}
		}

		// コインのお知らせ
		if (state == WORLD_STATE_RUNNING && screenState != WORLD_STATE_NEXT_LEVEL) {
			// Counts the colours of the last player match, which are eligible for coins.
			int cnt = 0;
			for (int i = 0; i < 8; i++) {
				cnt += (isHandMatchColorB[i] ? 1 : 0);
			}
			// Any count shows the spinning ring; only counts of 1 or 2 also draw colour icons.
			if (cnt > 0) {
				batcher.drawSpriteR(BLOCK_ZERO_X + 0.23f, BLOCK_ZERO_Y + 8.55f, 2.0f, 2.0f, stateTime / 2.0f * 360, AstCmn.kurukuru);
			}
			if (cnt == 1) {
				for (int i = 0; i < 8; i++) {
					if (isHandMatchColorB[i]) {
						batcher.drawSprite(BLOCK_ZERO_X + 0.23f, BLOCK_ZERO_Y + 8.55f, 1.0f, 1.0f, AstCmn.block[i]);
						break;
					}
				}
			} else if (cnt == 2) {
				// cnt is reused as the icon slot, so two icons sit at x 0.48 and 0.98.
				cnt = 0;
				for (int i = 0; i < 8; i++) {
					if (isHandMatchColorB[i]) {
						batcher.drawSprite(cnt * 0.5f + 0.48f, BLOCK_ZERO_Y + 8.55f, 0.7f, 0.7f, AstCmn.block[i]);
						cnt++;
					}
				}
			}
		}

		// コイン蓄積(アイコン)
		for (int i = 0; i < 8; i++) {
			// During bigTime all 8 stock icons flash the big version for the first quarter of each
			// second; otherwise the first stockGameCnt icons are lit.
			if (slot.bigTime > 0.0f && Math.floor(slot.bigTime * 4) % 4 == 0) {
				batcher.drawSprite((i < 4 ? 1.6325f : 6.3675f), 11.4625f - (i < 4 ? i : i - 4) * 0.475f, 0.475f, 0.475f, AstCmn.stock_big[(i < 4 ? i : i - 4)]);
			} else if (slot.stockGameCnt > i) {
				// Icons 0 to 3 form the left column and 4 to 7 the right, each step 0.475 lower.
				batcher.drawSprite((i < 4 ? 1.6325f : 6.3675f), 11.4625f - (i < 4 ? i : i - 4) * 0.475f, 0.475f, 0.475f, AstCmn.stock_on[(i < 4 ? i : i - 4)]);
			} else {
				batcher.drawSprite((i < 4 ? 1.6325f : 6.3675f), 11.4625f - (i < 4 ? i : i - 4) * 0.475f, 0.475f, 0.475f, AstCmn.stock_off[(i < 4 ? i : i - 4)]);
			}
		}

		// ライフゲージ
		// 減少時点滅
		float lf;
		// A full gauge is 7.84 units wide, and centring at lf / 2 + 0.08 pins its left edge at
		// 0.08. For example, life 50 gives width 3.92 with centre 2.04.
		lf = User.life * 7.84f / 100.0f;
		batcher.drawSprite(lf / 2 + 0.08f, +1.35f, lf, 0.50f, AstCmn.timer01);
		if (User.life < 30 && lifeBlinkTime < 0.3) {
			batcher.drawSprite(lf / 2 + 0.08f, +1.35f, lf, 0.50f, AstCmn.timer02);
		}
		batcher.drawSprite(4, 1.65f, 8, 0.1f, (state == WORLD_STATE_RUNNING && screenState != WORLD_STATE_GAME_OVER && User.life < 30 && lifeBlinkTime < 0.3 ? AstCmn.line02 : AstCmn.line01));
		batcher.drawSprite(4, 1.05f, 8, 0.1f, (state == WORLD_STATE_RUNNING && screenState != WORLD_STATE_GAME_OVER && User.life < 30 && lifeBlinkTime < 0.3 ? AstCmn.line02 : AstCmn.line01));

		// Marks the half-speed drain while suikaTime is active.
		if (state == WORLD_STATE_RUNNING && screenState != WORLD_STATE_NEXT_LEVEL && slot.suikaTime > 0.0f) {
			batcher.drawSprite(4.0f, 1.35f, 1.425f, 0.45f, AstCmn.slowly_msg);							// スロウリーメッセージ
		}

		// ボール
		if (state == WORLD_STATE_RUNNING && screenState != WORLD_STATE_NEXT_LEVEL) {
			for (int i = 0, len = hitDirector.ball.length; i < len; i++) {
				switch (hitDirector.ball[i].state) {
				case Move:
					batcher.drawSpriteR(hitDirector.ball[i].position.x, hitDirector.ball[i].position.y, hitDirector.ball[i].bounds.width, hitDirector.ball[i].bounds.height, hitDirector.ball[i].rotationTime * 360, 1.0f, 1.0f, 1.0f, 1.0f, AstCmn.ball);
					break;
				case Break:
					// Breaking balls grow as their stateTime falls and fade with it.
					batcher.drawSpriteR(hitDirector.ball[i].position.x, hitDirector.ball[i].position.y, hitDirector.ball[i].bounds.width + (0.5f - hitDirector.ball[i].stateTime) * 1.7f, hitDirector.ball[i].bounds.height + (0.5f - hitDirector.ball[i].stateTime) * 1.7f, hitDirector.ball[i].rotationTime * 360, 1.0f, 1.0f, 1.0f, hitDirector.ball[i].stateTime, AstCmn.ball);
					break;
				default:
					break;
				}
			}
		}

		// 浮き上がりブロック
		if (screenState != WORLD_STATE_NEXT_LEVEL) {
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					// Only MATCH_2 blocks at or below y 9.7 are drawn; they grow and fade as
					// stateTime rises.
					if (blocks[i][j].state == Block.STATE_MATCH_2 && blocks[i][j].position.y <= BLOCK_ZERO_Y + 7.5) {
						batcher.drawSprite(blocks[i][j].position.x, blocks[i][j].position.y, 1.0f + blocks[i][j].stateTime, 1.0f + blocks[i][j].stateTime, 1.0f, 1.0f, 1.0f, 1.0f - blocks[i][j].stateTime, AstCmn.block[blocks[i][j].blockColor]);
					}
				}
			}
		}
		// コイン
		if (state == WORLD_STATE_RUNNING && screenState != WORLD_STATE_NEXT_LEVEL) {
			for (int i = 0, l = coinList.size(); i < l; i++) {
				Coin coin = coinList.get(i);
				TextureRegion keyFrame = AstCmn.coinAnim.getKeyFrame(coin.stateTime, Animation.ANIMATION_LOOPING);
				// Coins fade after 0.4 s and reach about 0 near 1.0 s of their stateTime.
				batcher.drawSprite(coin.position.x, coin.position.y, 0.4f, 0.4f, 1 - (coin.stateTime > 0.4f ? (coin.stateTime - 0.4f) * 1.66f : 0f), keyFrame);
			}
		}
		// コンボ(アイコン)
		if (state == WORLD_STATE_RUNNING && screenState != WORLD_STATE_NEXT_LEVEL && comboTime > 0.0f && isCombo) {
			// sec is positive only in the first second after comboTime was reset, and falls from 1
			// to 0.
			float sec = comboTime - (comboTimeSet - 1.0f);
			if (sec > 0.0f) {
				float over1sec = 0.0f;// 1秒以上の拡大率
				// In the last 0.2 s of that second the badge grows up to 1.4 times.
				if (sec < 0.2f) {
					over1sec = (0.2f - sec) * 2.0f;
				}
				batcher.drawSprite(4, 5.7f + 1.0f, (1.0f + over1sec) * 3.6f, (1.0f + over1sec) * 1.2f, Math2.getAlpha(0, 1, 6.5f, 0, sec) * 0.5f, AstCmn.combo);
				// The multiplier is shown rounded down to one decimal; for example 1.46 shows as
				// "x1.4".
				AstCmn.font2.drawTextC(batcher, "x" + String.valueOf(Math.floor(comboOdds * 10) / 10), 4, 5.7f, 0.6f * (1.0f + over1sec), 0.7f * (1.0f + over1sec), 1, 1, 1, Math2.getAlpha(0, 1, 6.5f, 0, sec) * 0.5f);
			}
		}

		// 選択ブロックの大表示
		if (screenState != WORLD_STATE_NEXT_LEVEL) {
			// Drawn last so the held block sits 1.3 times larger over everything else.
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					if (blocks[i][j].isSelect) {
						batcher.drawSprite(blocks[i][j].position.x, blocks[i][j].position.y, 1.3f, 1.3f, 1.0f, 1.0f, 1.0f, 1.0f, AstCmn.block[blocks[i][j].blockColor]);
					}
				}
			}
		}
	}
}
