/*
 * Runs a Go game between the user and a policy network on a square board view. Settings come from
 * intent extras or from the new-game dialog, and each new game rebuilds the engine board
 * (Feature48), the network, the view model and the GoBoard view. It then places any handicap
 * stones and lets the engine move first when the rules below give it the first turn. A tap on the
 * board reaches touchReleased, which on a worker thread plays the user's stone, asks the network
 * for its most likely point, plays that reply and labels the points with their percentages. The
 * engine board holds the moves and their history, while placeMove and reverseMove copy each move
 * onto the view model, so the two must be changed together. The screen also has undo and redo
 * buttons, an engine-move button, an ad or membership gate in front of some actions, and
 * background music started through a service.
 */
package com.braletro.goteach.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.braletro.goteach.R;
import com.braletro.goteach.adapter.ManualPagerAdapter;
import com.braletro.goteach.bean.EventMsg;
import com.braletro.goteach.bean.ResponseUtils;
import com.braletro.goteach.board.DefaultBoardModel;
import com.braletro.goteach.board.GoBoard;
import com.braletro.goteach.board.GoException;
import com.braletro.goteach.board.GoPoint;
import com.braletro.goteach.board.IGridListener;
import com.braletro.goteach.config.InitAdConfig;
import com.braletro.goteach.engine.Debug;
import com.braletro.goteach.engine.Feature48;
import com.braletro.goteach.engine.History;
import com.braletro.goteach.engine.Intersection;
import com.braletro.goteach.engine.Move;
import com.braletro.goteach.engine.PolicyNN;
import com.braletro.goteach.engine.Stone;
import com.braletro.goteach.engine.StoneColor;
import com.braletro.goteach.game.Game;
import com.braletro.goteach.music.GoSoundManager;
import com.braletro.goteach.music.MyBroadCastReceiver;
import com.braletro.goteach.music.PlayingMusicServices;
import com.braletro.goteach.util.AdToponUtils;
import com.braletro.goteach.base.system.StatusBarUtil;
import com.kongzue.dialog.v2.SelectDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.suke.widget.SwitchButton;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManualActivity extends AppCompatActivity implements IGridListener {

    /**
     * Created once in initView; placeMove plays a stone sound with it for every move shown,
     * including engine moves and redone moves.
     */
    public GoSoundManager sound_man;
    /**
     * Codes sent as the "type" extra to PlayingMusicServices by playingmusic; the service decides
     * what each one does.
     */
    public static final int PLAT_MUSIC = 1;
    public static final int PAUSE_MUSIC = 2;
    public static final int STOP_MUSIC = 3;
    private static final String TAG = "ManualActivity";

    /**
     * Board width used to split every flat index in this class into a column (i % size) and a row
     * (i / size), for handicap points, policy outputs and label loops alike.
     */
    private int size = Feature48.SIZE;
    private ViewPager mManualPager;
    private ManualPagerAdapter mManualPagerAdapter;
    private GoBoard mGoBoard;
    private boolean useBlack;
    /**
     * Engine board that plays moves, makes features for the network and keeps the undo/redo
     * history; initBoard replaces it, so a reference held across a new game points at the old
     * game.
     */
    private Feature48 mBoard;
    /**
     * View-side copy of the points drawn by mGoBoard. It is only kept in step with mBoard through
     * placeMove and reverseMove, and it also carries the probability labels.
     */
    private DefaultBoardModel mBoardModel;
    private PolicyNN mPolicyNN;
    /**
     * True while a worker thread from touchReleased is computing; taps, undo and the redo buttons
     * return at once while it is set.
     */
    private boolean mIsWaiting;
    /**
     * Settings of the current game. touchReleased reads useBlack from here, while btnPass and the
     * pass button read the useBlack field, so both are set together whenever a game starts.
     */
    private Game mGame;
    private ImageView game_toLearn;
    private RelativeLayout game_transport;
    private SwitchButton switch_button;
    private ImageView game_reopen;
    /**
     * Set in initView; showRewardAd starts the recharge screen from this activity reference.
     */
    private static Activity activity;
    private static Context context;
    /**
     * Holds the most recent popup built by showRewardAd.
     */
    BasePopupView popupView;
    /**
     * Cleared by the fail button and set again by the reopen and again buttons; touchReleased
     * ignores taps while it is false.
     */
    private boolean inPlay = true;

    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls stay paired over the
     * activity's life.
     */
    private MyBroadCastReceiver receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);
        initView();
        startGame();
        // Listens for broadcasts with the action "com.complete"; what it does with them is decided
        // in MyBroadCastReceiver.
        receiver = new MyBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.complete");
        this.registerReceiver(receiver,filter);
    }

    private void startGame() {
        final Game game = new Game();
        // Missing extras fall back to no handicap, level 0, komi 0 and the user playing black.
        // Komi arrives as a double and is narrowed to float.
        int handicap = getIntent().getIntExtra("handicap", 0);
        int level = getIntent().getIntExtra("level", 0);
        float komi = (float) getIntent().getDoubleExtra("komi", 0);
        useBlack = getIntent().getBooleanExtra("useBlack", true);
        game.handicap = handicap;
        game.level = level;
        game.komi = komi;
        game.useBlack = useBlack;
        mGame = game;
        // Handicap stones go to both the engine board and the view. The view needs a Move, so one
        // is built by hand with an empty capture set, because a handicap stone captures nothing.
        // HANDICAPS is indexed from handicap 2, so handicap 2 reads row 0 and handicap 4 reads row
        // 2.
        if (handicap > 0) {
            int[] handicapPoints = Game.HANDICAPS[handicap - 2];
            for (int handicapPoint : handicapPoints) {
                GoPoint point = new GoPoint();
                point.setPlayer(1);
                // handicapPoint is a flat index over 19 columns. For example, 60 gives col = 60 % 19 =
                // 3 and row = 60 / 19 = 3.
                int col = handicapPoint % size;
                point.setCol(col);
                int row = handicapPoint / size;
                point.setRow(row);
                mBoard.playMove(col, row, Feature48.BLACK);

                Stone s = new Stone();
                s.color = StoneColor.BLACK;
                s.intersection = new Intersection(col, row);
                HashSet<Stone> emptySet = new HashSet<>();
                Move move = new Move(s, emptySet);
                placeMove(move);
            }
        }
        // Decides who moves first. A user on black with handicap stones already down gets an
        // immediate white engine reply. A user on white with no handicap gets an immediate black
        // engine opening. In the other two cases the user moves first.
        if (useBlack && handicap > 0) {
            byte[][] features = mBoard.generateFeatures();
            float[] probability = mPolicyNN.getOutput(features);
            Debug.printRate(probability);
            int i = findMaxRatePos(probability);
            // The policy index is split the same way as handicap points. With size 19, i = 72
            // gives col = 15 and row = 3.
            int col = i % size;
            int row = i / size;
            GoPoint point = new GoPoint();
            point.setPlayer(-1);
            point.setCol(col);
            point.setRow(row);
            mBoard.playMove(col, row, Feature48.WHITE);
            // The move is read back from the engine history rather than built here, so its
            // captured stones and move number come from the engine.
            Move move = mBoard.getMoveManager().getHistory().readLatest();
            placeMove(move);
        } else if (!useBlack && handicap == 0) {
            byte[][] features = mBoard.generateFeatures();
            float[] probability = mPolicyNN.getOutput(features);
            Debug.printRate(probability);
            int i = findMaxRatePos(probability);
            int col = i % size;
            int row = i / size;
            GoPoint point = new GoPoint();
            point.setPlayer(1);
            point.setCol(col);
            point.setRow(row);
            mBoard.playMove(col, row, Feature48.BLACK);
            Move move = mBoard.getMoveManager().getHistory().readLatest();
            placeMove(move);
        }
    }

    private void showNewAIGameDialog(Context context) {

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_ai_new_game, null);

        // Defaults shown in the dialog: level position 2, komi position 2 (7.5), no handicap, and
        // color position 0 (user plays black).
        final Spinner levelSpinner = view.findViewById(R.id.level_spn);
        levelSpinner.setSelection(2);
        final Spinner komiSpinner = view.findViewById(R.id.komi_spn);
        komiSpinner.setSelection(2);
        final Spinner handicapSpinner = view.findViewById(R.id.handicap_spn);
        handicapSpinner.setSelection(0);
        final Spinner colorSpinner = view.findViewById(R.id.color_spn);
        colorSpinner.setSelection(0);

        new AlertDialog.Builder(context)
                .setTitle(R.string.fight_dialog_create_game_title)
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setView(view)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // reinit
                        initBoard();

                        // create game
                        boolean userPlaysBlack;

                        if (colorSpinner.getSelectedItemPosition() == 0) {
                            userPlaysBlack = true;
                        } else {
                            userPlaysBlack = false;
                        }

                        float komi;
                        // Komi by spinner position: 0 gives 0, 1 gives 6.5, and any other position
                        // gives 7.5.
                        switch (komiSpinner.getSelectedItemPosition()) {
                            case 0:
                                komi = 0f;
                                break;
                            case 1:
                                komi = 6.5f;
                                break;
                            default:
                                komi = 7.5f;
                        }

                        int handicap;
                        // Positions above 0 map to handicap position + 1, so position 1 gives 2
                        // stones and position 3 gives 4. Position 0 means no handicap, so this
                        // dialog never yields a handicap of 1.
                        if (handicapSpinner.getSelectedItemPosition() > 0) {
                            handicap = handicapSpinner.getSelectedItemPosition() + 1;
                        } else {
                            handicap = 0;
                        }

                        // Level is one-based: the default position 2 gives level 3.
                        int level = levelSpinner.getSelectedItemPosition() + 1;

                        final Game game = new Game();
                        game.handicap = handicap;
                        game.level = level;
                        game.komi = komi;
                        game.useBlack = userPlaysBlack;
                        // The field and mGame.useBlack are updated together because different
                        // handlers read each one.
                        useBlack = userPlaysBlack;
                        mGame = game;

                        if (handicap > 0) {
                            int[] handicapPoints = Game.HANDICAPS[handicap - 2];
                            for (int handicapPoint : handicapPoints) {
                                GoPoint point = new GoPoint();
                                point.setPlayer(1);
                                int col = handicapPoint % size;
                                point.setCol(col);
                                int row = handicapPoint / size;
                                point.setRow(row);
                                mBoard.playMove(col, row, Feature48.BLACK);

                                Stone s = new Stone();
                                s.color = StoneColor.BLACK;
                                s.intersection = new Intersection(col, row);
                                HashSet<Stone> emptySet = new HashSet<>();
                                Move move = new Move(s, emptySet);
                                placeMove(move);
                            }
                        }

                        // Uses the same first-move rule as startGame: the engine replies as white
                        // after handicap stones, or opens as black when the user takes white
                        // without a handicap.
                        if ((userPlaysBlack && handicap > 0)) {
                            byte[][] features = mBoard.generateFeatures();
                            float[] probability = mPolicyNN.getOutput(features);
                            Debug.printRate(probability);
                            int i = findMaxRatePos(probability);
                            int col = i % size;
                            int row = i / size;
                            GoPoint point = new GoPoint();
                            point.setPlayer(-1);
                            point.setCol(col);
                            point.setRow(row);
                            mBoard.playMove(col, row, Feature48.WHITE);
                            Move move = mBoard.getMoveManager().getHistory().readLatest();
                            placeMove(move);
                        } else if ((!userPlaysBlack && handicap == 0)) {
                            byte[][] features = mBoard.generateFeatures();
                            float[] probability = mPolicyNN.getOutput(features);
                            Debug.printRate(probability);
                            int i = findMaxRatePos(probability);
                            int col = i % size;
                            int row = i / size;
                            GoPoint point = new GoPoint();
                            point.setPlayer(1);
                            point.setCol(col);
                            point.setRow(row);
                            mBoard.playMove(col, row, Feature48.BLACK);
                            Move move = mBoard.getMoveManager().getHistory().readLatest();
                            placeMove(move);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Music resumes only if the switch is on, while onPause stops it unconditionally. The
        // board is then refreshed so option changes made elsewhere show up.
        if (switch_button.isChecked()) {
            playingmusic(PLAT_MUSIC);
        }
        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        playingmusic(STOP_MUSIC);
    }

    private void updateUI() {
        // Guarded because the view may not have been built yet.
        if (mGoBoard != null) {
            mGoBoard.updateGoBoardOption();
            mGoBoard.postInvalidate();
        }
    }

    private boolean initBoard() {
        // Makes a fresh network and engine board on every call, which is how a new game discards
        // the old position and history.
        mPolicyNN = new PolicyNN(this);
        mBoard = new Feature48();
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        final int minPixels = Math.min(dm.widthPixels, dm.heightPixels);

        final int boardSize = size;
        // One grid cell per line plus one cell of margin. For example, a 1080 x 2340 screen gives
        // minPixels 1080; with a size of 19 that is 1080 / 20 = 54 px per cell, and the offsets
        // passed next are 27 px.
        final int gridPixels = Math.round(1f * minPixels / (boardSize + 1));
        mBoardModel = new DefaultBoardModel(boardSize);
        mGoBoard = new GoBoard(this, mBoardModel, gridPixels, gridPixels / 2, gridPixels / 2);
        mGoBoard.setFocusable(true);
        mGoBoard.setClickable(true);
        mGoBoard.setFocusableInTouchMode(true);
        // Forwards raw touch positions, rounded to pixels, to the board's pointer handlers.
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        mGoBoard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mGoBoard.pointerReleased(Math.round(event.getX()), Math.round(event.getY()));
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mGoBoard.pointerPressed(Math.round(event.getX()), Math.round(event.getY()));
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    mGoBoard.pointerMoved(Math.round(event.getX()), Math.round(event.getY()));
                }
                return false;
            }
        });
        // The board reports grid touches back through touchPressed, touchReleased and touchMoved
        // in this activity.
        mGoBoard.setGridListener(this);

        // A new adapter holding only the new board view replaces the previous one on each call.
        mManualPagerAdapter = new ManualPagerAdapter();
        mManualPagerAdapter.addChild(mGoBoard);


        mManualPager.setAdapter(mManualPagerAdapter);

        // The pager is made a centered square as wide as the screen's shorter side, matching the
        // pixel size used for gridPixels.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(minPixels, minPixels);
        layoutParams.gravity = Gravity.CENTER;
        mManualPager.setLayoutParams(layoutParams);
        return true;
    }

    private void initView() {
        // initBoard at the end needs mManualPager, so the pager must be looked up before that
        // call.
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        View topBar = findViewById(R.id.my_topbar);
        context = this;
        activity = this;
        StatusBarUtil.setMyBarHeight(topBar, this);
        // Created only once, so starting a new game keeps the same sound manager.
        if (sound_man == null) {
            sound_man = new GoSoundManager(this);
        }
        //对弈界面
        game_transport = findViewById(R.id.game_transport);
        game_toLearn = findViewById(R.id.game_toLearn);
        game_reopen = findViewById(R.id.game_reopen);
        // The end-of-game panel starts hidden; only the fail button shows it.
        game_transport.setVisibility(View.GONE);
        game_toLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game_transport.setVisibility(View.GONE);
                // Posts an empty EventMsg to every current subscriber before closing this screen.
                EventMsg msg = new EventMsg();
                EventBus.getDefault().post(msg);
                finish();
            }
        });
        game_reopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game_transport.setVisibility(View.GONE);
                // Resumes accepting taps and opens the new-game dialog; the board is rebuilt only
                // if the user confirms it.
                inPlay = true;

                showNewAIGameDialog(ManualActivity.this);
            }
        });

        //switch_button
        switch_button = findViewById(R.id.switch_button);
        // Toggling the switch starts or stops the music service right away.
        switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    playingmusic(PLAT_MUSIC);
                } else {
                    playingmusic(STOP_MUSIC);
                }
            }
        });
        // The switch starts on and music is started directly here as well, so a new screen always
        // begins with music.
        switch_button.setChecked(true);
        playingmusic(PLAT_MUSIC);

        mManualPager = this.findViewById(R.id.board_layout);

        Debug.printPos();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit needs confirmation; the confirm action stops the music before finishing.
                SelectDialog.show(ManualActivity.this, "温馨提示", "您确定退出对弈吗？",
                        "确定", (dialog, which) -> {
                            playingmusic(STOP_MUSIC);
                            supportFinishAfterTransition();
                        },
                        "取消", (dialog, which) -> {
                        }).setCanCancel(true);
            }
        });
        findViewById(R.id.btn_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inPlay = true;
                showNewAIGameDialog(ManualActivity.this);
            }
        });
        findViewById(R.id.btn_lost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.btn_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while an engine move is being computed. The labels are cleared first
                // because they describe the position before the redo.
                if (mIsWaiting) {
                    return;
                }
                for (int i = 0; i < Feature48.AREA; i++) {
                    int col = i % size;
                    int row = i / size;
                    mBoardModel.getPoint(col, row).setLabel("");
                }
                long beg = System.currentTimeMillis();
                // Redo replays up to two moves. The second is redone only when the first was.
                Move first = mBoard.redo();
                if (first != null) {
                    placeMove(first);
                    Move second = mBoard.redo();
                    if (second != null) placeMove(second);
                }
                Log.e(TAG, "Redo" + (System.currentTimeMillis() - beg));
            }
        });
        findViewById(R.id.btn_regret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad popup appears only when ads are on, the user is not a VIP and the pay
                // flag is on; in every other case the undo runs directly.
                if (InitAdConfig.isOpenFlag() && !ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag()) {
                    showRewardAd("btn_regret");
                } else {
                    btn_regret();
                }
            }
        });
        //first_step
        findViewById(R.id.first_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //last_step
        findViewById(R.id.last_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        findViewById(R.id.pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the undo button, but the unlocked action is btnPass with the
                // current color.
                if (InitAdConfig.isOpenFlag() && !ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag()) {
                    showRewardAd("btn_pass");
                } else {
                    btnPass(useBlack);
                }
            }
        });
        findViewById(R.id.fail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the end-of-game panel and stops the board from taking moves until reopen
                // or again is pressed.
                game_transport.setVisibility(View.VISIBLE);
                inPlay = false;
            }
        });
        // Starts the scrolling area at its top-left corner.
        findViewById(R.id.scroll_manual).scrollTo(0, 0);


        initBoard();


    }


    /**
     * Asks the user to unlock a feature by watching an ad or buying a membership.
     *
     * @param type the action to run once unlocked
     */
    private void showRewardAd(String type) {
        // Returns without showing anything when ads are off or the user is a VIP.
        if (!InitAdConfig.isOpenFlag() || ResponseUtils.isVipUser() || !InitAdConfig.isOpenFlag()) {
            return;
        }
        // The popup is built on each call, so its handlers run the type passed on this call.
        popupView = new XPopup.Builder(this).asConfirm("",
                "该功能需要解锁才能使用，开通会员可直接使用，无需解锁！", "广告解锁", "开通会员", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //充值
                        if (InitAdConfig.isOpenPayFlag()) {
                            // With the pay flag on, the confirm button opens the recharge screen.
                            // Otherwise it runs btn_regret, whatever type was passed.
                            startActivity(new Intent(activity, ReChangeActivity.class));
                        } else {
                            btn_regret();
                        }
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        //广告
                        AdToponUtils adToponUtils = new AdToponUtils(ManualActivity.this, ManualActivity.this,
                                TAG);
                        adToponUtils.getPlatformAd("YOUR_PLACEMENT_ID");
                        switch (type) {
                            case "btn_regret":
                                btn_regret();
                                break;
                            case "btn_withdraw":
                                btn_withdraw();
                                break;
                            case "btn_pass":
                                btnPass(useBlack);
                                break;
                        }
                    }
                }, false);

        popupView.show();
    }

    private void btn_withdraw() {
        // Same redo logic as the btn_pass button: up to two moves are replayed onto the view,
        // after the labels are cleared.
        if (mIsWaiting) {
            return;
        }
        for (int i = 0; i < Feature48.AREA; i++) {
            int col = i % size;
            int row = i / size;
            mBoardModel.getPoint(col, row).setLabel("");
        }
        long beg = System.currentTimeMillis();
        Move first = mBoard.redo();
        if (first != null) {
            placeMove(first);
            Move second = mBoard.redo();
            if (second != null) placeMove(second);
        }
        Log.e(TAG, "Redo" + (System.currentTimeMillis() - beg));
    }

    /**
     * Ignored while the worker thread is busy, because undoing would change the engine board under
     * it.
     */
    private void btn_regret() {
        if (mIsWaiting) {
            return;
        }
        // Nothing is undone when the history head is 0 and the user plays white.
        if (mBoard.getMoveManager().getHistory().getHead() == 0 && mGame.useBlack == false) {
            return;
        }
        for (int i = 0; i < Feature48.AREA; i++) {
            int col = i % size;
            int row = i / size;
            mBoardModel.getPoint(col, row).setLabel("");
        }
        long beg = System.currentTimeMillis();
        // Undoes the latest move, then one more only if the first undo succeeded. This normally
        // takes back the engine reply and the user's stone together, returning the turn to the
        // user.
        Move latest = mBoard.undo();
        if (latest != null) {
            reverseMove(latest);
            Move earlier = mBoard.undo();
            if (earlier != null) reverseMove(earlier);
        }
        Log.e(TAG, "Undo" + (System.currentTimeMillis() - beg));
    }

    /**
     * 整合单击事件，停一手
     *
     * @param useBlack
     */
    private void btnPass(boolean useBlack) {
        // The engine plays in the user's opponent color without any user stone, so the user gives
        // up the turn: a black user gets a white engine move, and a white user gets a black one.
        // Unlike touchReleased, this runs on the calling thread and does not check mIsWaiting.
        if (useBlack) {
            byte[][] features = mBoard.generateFeatures();
            float[] probability = mPolicyNN.getOutput(features);
            Debug.printRate(probability);
            int i = findMaxRatePos(probability);
            int col = i % size;
            int row = i / size;
            GoPoint point = new GoPoint();
            point.setPlayer(-1);
            point.setCol(col);
            point.setRow(row);
            mBoard.playMove(col, row, Feature48.WHITE);
            Move move = mBoard.getMoveManager().getHistory().readLatest();
            placeMove(move);
        } else if (!useBlack) {
            byte[][] features = mBoard.generateFeatures();
            float[] probability = mPolicyNN.getOutput(features);
            Debug.printRate(probability);
            int i = findMaxRatePos(probability);
            int col = i % size;
            int row = i / size;
            GoPoint point = new GoPoint();
            point.setPlayer(1);
            point.setCol(col);
            point.setRow(row);
            mBoard.playMove(col, row, Feature48.BLACK);
            Move move = mBoard.getMoveManager().getHistory().readLatest();
            placeMove(move);
        }
    }

    @Override
    public void touchPressed(int x, int y) {
        // Only moves the touch highlight and redraws; nothing is played until the touch is
        // released.
        mGoBoard.setTouchPosition(x, y);
        mGoBoard.postInvalidate();
    }

    private static int findMaxRatePos(float[] ratio) {
        // Returns the index of the largest entry. The strict comparison keeps the first of equal
        // maxima, so {0.1, 0.5, 0.5} gives 1. If the array is empty or has no positive entry, -1
        // is returned.
        float maxRatio = 0;
        int maxIndex = -1;
        for (int i = 0; i < ratio.length; i++) {
            if (maxRatio < ratio[i]) {
                maxRatio = ratio[i];
                maxIndex = i;
            }
        }
        return maxIndex;
    }

    private void reverseMove(Move move) {
        // Undoes a move on the view: the placed stone is removed, then each captured stone is put
        // back with its color and number + 1. A failed remove or put is printed and the rest still
        // runs.
        try {
            mBoardModel.performRemove(move.getStone().intersection.x,
                    move.getStone().intersection.y);
        } catch (GoException e) {
            e.printStackTrace();
        }
        for (Stone stone : move.getCaptured()) {
            GoPoint point = new GoPoint();
            point.setPlayer((stone.color == StoneColor.BLACK) ? 1 : -1);
            point.setCol(stone.intersection.x);
            point.setRow(stone.intersection.y);
            point.setNumber(stone.number + 1);
            try {
                mBoardModel.performPut(stone.intersection.x, stone.intersection.y, point);
            } catch (GoException e) {
                e.printStackTrace();
            }
        }
        mGoBoard.postInvalidate();
    }

    /**
     * Shows a move on the view: the stone is placed, then its captured stones are removed. SOUND_BLACK
     * plays for black and SOUND_WHITE for white. A failed put is only printed and the captures are still
     * removed.
     */
    private void placeMove(Move move) {
        Log.d(TAG, "placeMove: 下子");
        GoPoint point = new GoPoint();
        point.setPlayer((move.getStone().color == StoneColor.BLACK) ? 1 : -1);
        if (point.getPlayer() == 1) {
            sound_man.playSound(GoSoundManager.SOUND_BLACK);
        } else if (point.getPlayer() == -1) {
            sound_man.playSound(GoSoundManager.SOUND_WHITE);
        }
        point.setCol(move.getStone().intersection.x);
        point.setRow(move.getStone().intersection.y);
        // The view shows the engine's number plus one, so a stone numbered 0 is drawn as 1.
        point.setNumber(move.getStone().number + 1);
        try {
            mBoardModel.performPut(move.getStone().intersection.x, move.getStone().intersection.y, point);
        } catch (GoException e) {
            e.printStackTrace();
        }

        for (Stone stone : move.getCaptured()) {
            try {
                mBoardModel.performRemove(stone.intersection.x, stone.intersection.y);
            } catch (GoException e) {
                e.printStackTrace();
            }
        }
        // placeMove is also called from the worker thread in touchReleased, and postInvalidate may
        // be called off the main thread to schedule a redraw.
        mGoBoard.postInvalidate();
    }

    @Override
    public void touchReleased(int x, int y) {
        // inPlay is set to false by the fail button and back to true by reopen or again. While it
        // is false, board taps are ignored.
        if (inPlay) {
            // Only one move computation runs at a time. A tap during one is dropped, and the flag
            // is cleared on every exit from the worker below.
            if (mIsWaiting) return;
            mIsWaiting = true;
            // unset the touch position
            mGoBoard.setTouchPosition(-1, -1);

            // The user's stone, the network call and the engine reply run off the main thread, so
            // the view is updated through placeMove and postInvalidate from here.
            Thread playThread = new Thread() {
                @Override
                public void run() {
                    long beg = System.currentTimeMillis();
                    History<Move> history = mBoard.getMoveManager().getHistory();
                    float[] probability;
                    // mGame.useBlack picks the user's color; the engine always replies with the
                    // other one.
                    if (mGame.useBlack) {
                        GoPoint point = new GoPoint();
                        point.setPlayer(1);
                        point.setCol(x);
                        point.setRow(y);
                        // The x and y from the grid listener are used directly as column and row
                        // on the engine board.
                        boolean ret = mBoard.playMove(x, y, Feature48.BLACK);
                        Log.e(TAG, "Play Black:" + (System.currentTimeMillis() - beg));
                        // An illegal user move releases the waiting flag and returns, so nothing
                        // is drawn and no reply is computed.
                        if (!ret) {
                            mIsWaiting = false;
                            return;
                        }
                        Move move = history.readLatest();
                        placeMove(move);

                        beg = System.currentTimeMillis();
                        byte[][] features = mBoard.generateFeatures();
                        probability = mPolicyNN.getOutput(features);
                        Log.e(TAG, "Policy UseTime:" + (System.currentTimeMillis() - beg));
                        Debug.printRate(probability);

                        // The engine reply uses the same flat-index split as elsewhere: with a
                        // size of 19, index 200 gives column 200 % 19 = 10 and row 200 / 19 = 10.
                        int i = findMaxRatePos(probability);
                        int col = i % size;
                        int row = i / size;
                        GoPoint point1 = new GoPoint();
                        point1.setPlayer(-1);
                        point1.setCol(col);
                        point1.setRow(row);
                        beg = System.currentTimeMillis();
                        mBoard.playMove(col, row, Feature48.WHITE);
                        Log.e(TAG, "Play White:" + (System.currentTimeMillis() - beg));
                        Move move1 = history.readLatest();
                        placeMove(move1);

                    } else {
                        GoPoint point = new GoPoint();
                        point.setPlayer(-1);
                        point.setCol(x);
                        point.setRow(y);
                        beg = System.currentTimeMillis();
                        boolean ret = mBoard.playMove(x, y, Feature48.WHITE);
                        Log.e(TAG, "Play White:" + (System.currentTimeMillis() - beg));
                        if (!ret) {
                            mIsWaiting = false;
                            return;
                        }
                        Move move = history.readLatest();
                        placeMove(move);

                        beg = System.currentTimeMillis();
                        byte[][] features = mBoard.generateFeatures();
                        probability = mPolicyNN.getOutput(features);

                        Log.e(TAG, "Policy UseTime:" + (System.currentTimeMillis() - beg));
                        Debug.printRate(probability);

                        int i = findMaxRatePos(probability);
                        int col = i % size;
                        int row = i / size;
                        GoPoint point1 = new GoPoint();
                        point1.setPlayer(1);
                        point1.setCol(col);
                        point1.setRow(row);
                        mBoard.playMove(col, row, Feature48.BLACK);
                        Log.e(TAG, "Play Black:" + (System.currentTimeMillis() - beg));
                        Move move1 = history.readLatest();
                        placeMove(move1);
                    }
                    // The labels come from the probabilities computed before the engine reply.
                    // Points above 1% show a rounded percentage, so 0.1234 becomes 123.4 / 10 =
                    // 12.34, shown as 12. Points at 1% or less are cleared.
                    for (int i = 0; i < Feature48.AREA; i++) {
                        int col = i % size;
                        int row = i / size;
                        GoPoint point = mBoardModel.getPoint(col, row);
                        if (probability[i] > 0.01) {
                            point.setLabel("" + Math.round((probability[i] * 1000f) / 10f));
                        } else {
                            point.setLabel("");
                        }
                    }
                    mGoBoard.postInvalidate();
                    // Cleared last, so the next tap is accepted only after the reply and the
                    // labels are on the board.
                    mIsWaiting = false;
                }
            };
            playThread.start();
        }
    }

    @Override
    public void touchMoved(int x, int y) {
        // Tracks the finger with the touch highlight during a drag.
        mGoBoard.setTouchPosition(x, y);
        mGoBoard.postInvalidate();
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted: only the confirm button runs the default back handling, stops the
        // music and finishes.
        SelectDialog.show(this, "温馨提示", "您确定退出对弈吗？",
                "确定", (dialog, which) -> {
                    super.onBackPressed();
                    playingmusic(STOP_MUSIC);
                    supportFinishAfterTransition();
                },
                "取消", (dialog, which) -> {
                }).setCanCancel(true);
    }

    private void playingmusic(int type) {
        // Each call sends a start command to the music service carrying one of the PLAT, PAUSE or
        // STOP codes as the "type" extra.
        Intent intent = new Intent(this, PlayingMusicServices.class);
        intent.putExtra("type", type);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the screen is stopped
        // are not delivered here. EventBus rejects registration of a class with no @Subscribe
        // method, and onReceiveMsg supplies one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMsg msg) {
        // Runs on the main thread for each EventMsg received and only logs it.
        Log.d(TAG, "onReceiveMsg: ++++++++++++++");
    }
}
