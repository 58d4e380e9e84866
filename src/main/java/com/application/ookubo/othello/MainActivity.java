/*
 * Runs one game screen of the board game: it loads settings and the board, builds the drawing
 * view, and routes touches and pass buttons to the game logic. onCreate must call
 * sharePreferenceProcess first, because that creates table, which Graphics and Reverce are then
 * built around; all three are shared by the touch handler, the pass listener and the lifecycle
 * methods. A touch release asks Reverce to place a piece, while a pass advances the pass count and
 * the turn and may end the game. onStop stores the board as JSON so a re-created screen resumes
 * it, and checkPassAndIntent hands the final counts to ResultActivity.
 */
package com.application.ookubo.othello;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.application.ookubo.othello.ReverceComponent.AI;
import com.application.ookubo.othello.ReverceComponent.Entity;
import com.application.ookubo.othello.ReverceComponent.GameType;
import com.application.ookubo.othello.ReverceComponent.Player;
import com.application.ookubo.othello.ReverceComponent.Reverce;
import com.google.gson.Gson;

/**
 * Also listens to touches on the board view itself, since onCreate registers this activity on g.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener {

    public static final String TAG = "MainActivity";
    Display disp;
    WindowManager wm;

    /**
     * Default preferences holding the game mode, option flags, board size, piece colours and
     * player names.
     */
    SharedPreferences sharedPreferencesSettings;
    Graphics g;
    Reverce reverce;
    Table table;
    Display_TurnPiece display_turnPiece;
    Display_TurnPiece display_turnPiece1;
    MediaPlayer mediaPlayer;
    Gson gson = new Gson();
    /**
     * Points to the separate Table_SaveData file; editor is taken from it only in onStop, so
     * editor stays null until the first onStop of this instance.
     */
    SharedPreferences sharedPreferences;
    String gsonString = new String();
    SharedPreferences.Editor editor;
    /**
     * mSize is the board side length; mSizeCount is the number of squares left after the four
     * starting pieces, for example 60 on an 8 by 8 board.
     */
    private int mSize;
    private int mSizeCount;
    private LinearLayout topLayout;

    protected boolean TrickMode;
    protected boolean gameMode;
    protected boolean resultDisplayMode;
    protected boolean clear;
    protected boolean isCreate;
    /**
     * True when the selected mode is the first entry of gameModeValuesArray; set in
     * sharePreferenceProcess.
     */
    protected boolean debugMode;
    private boolean clearPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only printed, and the setup steps after it are skipped.
        try {
            super.onCreate(savedInstanceState);
            wm = getWindowManager();
            disp = wm.getDefaultDisplay();

            //設定の変更の処理と設定からのテーブルサイズの設定
            sharePreferenceProcess();


            // Graphics gets the table built just above, plus the display size in pixels.
            g = new Graphics(this, table, disp.getWidth(), disp.getHeight());
            // The background colour is stored as a colour string; with no stored value the default
            // string is parsed.
            g.setBackgroundColor(Color.parseColor(sharedPreferencesSettings.getString(getString(R.string.BackroundColor), "#FF00FF")));

            //Reverceクラスで全ての処理を行う
            reverce = new Reverce(table, g, GameType.PLAYER, true);
            // editor has not been assigned yet on a fresh instance, so null reaches setPara here.
            reverce.setPara(mSizeCount, g, editor, this);


            // The layout is set after g exists so that g can be added to the middle container
            // below.
            setContentView(R.layout.game_layout);

            topLayout = (LinearLayout) findViewById(R.id.Boss);
            LinearLayout middleLayout = (LinearLayout) findViewById(R.id.middle);

            middleLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            // Full width, wrapped height, and a weight of 17 relative to the other children of the
            // middle layout.
            middleLayout.addView(g, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17));


            Button left_button = (Button) findViewById(R.id.left_bottom_button);
            // Both pass buttons share one listener class, which tells them apart by view id.
            left_button.setOnClickListener(new passButtonListener());


            Button right_button = (Button) findViewById(R.id.right_top_button);
            right_button.setOnClickListener(new passButtonListener());

            display_turnPiece = (Display_TurnPiece) findViewById(R.id.dispView);
            // Turn indicators take the first and second player colours, black and white when none
            // is stored.
            display_turnPiece.setColor(sharedPreferencesSettings.getInt(getString(R.string.Kforward), Color.BLACK));
            display_turnPiece1 = (Display_TurnPiece) findViewById(R.id.dispView1);
            display_turnPiece1.setColor(sharedPreferencesSettings.getInt(getString(R.string.Kbackward), Color.WHITE));
            g.setOnTouchListener(this);

            // The constructor shows the play-mode dialog at once; setActivity must follow before
            // the user can confirm anything, because its later callbacks use that activity.
            new NameEntryDialog(this).setActivity(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    
    /**
     * Reads the settings, sets mSize and mSizeCount, and decides where table comes from. The saved
     * board is used unless a size change is pending, and a new board is made when neither applies.
     */
    private void sharePreferenceProcess() {
        sharedPreferencesSettings = PreferenceManager.getDefaultSharedPreferences(this);
        //アニメーション、デバックモードを理由表示
        Log.i(TAG, "Create");
        final String[] gameModeValue = getResources().getStringArray(R.array.gameModeValuesArray);
        final String[] gameMode = getResources().getStringArray(R.array.gameModeArray);
        // mode is null when never set; equals(null) is then false for every entry, so nothing is
        // logged and debugMode stays false.
        String mode = sharedPreferencesSettings.getString(getString(R.string.Kmode), null);
        for (int i = 0; i < gameModeValue.length; i++) {
            if (gameModeValue[i].equals(mode)) {
                Log.i(getString(R.string.logMode), gameMode[i]);
            }
        }
        debugMode = gameModeValue[0].equals(mode);
        //アニメーション
        if (sharedPreferencesSettings.getBoolean(getString(R.string.Kanimation), false)) {
            Log.i(getString(R.string.logAnimation), "0");
        }
        //ツイッター
        if (sharedPreferencesSettings.getBoolean(getString(R.string.Ktwitter), false)) {
            Log.i(getString(R.string.logTwitter), "0");
        }
        //広告
        if (sharedPreferencesSettings.getBoolean(getString(R.string.Kads), false)) {
            Log.i(getString(R.string.logAds), "0");
        }
        //テーブルのサイズを変える
        if (sharedPreferencesSettings.getBoolean(getString(R.string.KchangeSize), false)) {
            Log.i(getString(R.string.logSizeChange), "0");
        }
        // Board side length, 8 when unset.
        mSize = sharedPreferencesSettings.getInt(getString(R.string.Ksize), 8);

        //初期配置の4マスを除いたマスの数を求める
        setSizeCount(mSize);

        // A private file named by the same Table_SaveData string that also serves as the key
        // inside it.
        sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.Table_SaveData), MODE_PRIVATE);
        String gsonString = sharedPreferences.getString(getString(R.string.Table_SaveData), null);

        // サイズ変更があった場合テーブルのデータを初期化
        if (sharedPreferencesSettings.getBoolean(getString(R.string.KchangeSize), false)) {
            Log.i("Check", "data has changed so no data");
            // A size change discards any saved board, because its dimensions would no longer match
            // mSize. The change is then used up, so the next re-creation restores the kept board.
            table = new Table(disp.getWidth(), disp.getHeight(), mSize, mSize);
            sharedPreferencesSettings.edit().putBoolean(getString(R.string.KchangeSize), false).commit();
        } else if (gsonString != null) {
            Log.i("Check", "data has exsisted");
            // Restores the board that onStop stored as JSON.
            table = gson.fromJson(gsonString, Table.class);
        } else {
            Log.i("Check", "data has not  exsisted");
            // Reached on a first launch, or after the saved board was removed at game over or on
            // leaving with Back.
            table = new Table(disp.getWidth(), disp.getHeight(), mSize, mSize);
        }

    }

    @Override
    protected void onStart() {
        Log.i(TAG, "Start");
        super.onStart();

    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            Log.i(TAG, "Pause");
            // The sound pool is freed while paused and onResume makes a new one; a failure here is
            // only logged.
            g.releaseSoundPool();
        }catch (Exception e){
            Log.i(TAG,e.toString());
            Log.i(TAG,"No output");
        }
    }

    /**
     * Makes the sound pool again after onPause released it; on a first start the one from
     * Graphics' constructor is kept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        g.setSoundPool(R.raw.gopiece1, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "Stop");
        // Replaces the board stored under Table_SaveData in the Table_SaveData preferences file.
        // A finishing screen (game over, or left with Back) keeps no board.
        sharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.Table_SaveData), MODE_PRIVATE);
        // Kept in the field so checkPassAndIntent can later remove keys through the same editor.
        editor = sharedPreferences.edit();
        // 前のものを削除して今の盤面を保存
        editor.remove(getString(R.string.Table_SaveData));
        if (!isFinishing()) {
            editor.putString(getString(R.string.Table_SaveData), gson.toJson(table));
        }

        // commit writes synchronously and returns whether it succeeded; a failure only skips the
        // log line.
        if (editor.commit()) {
            Log.i("CheckCommit", "Saved Correctly");

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "Restart");
    }

    /**
     * Back button is pressed
     */
    @Override
    public void onBackPressed() {
        // Only Yes runs the default Back handling, which finishes the screen; No just closes the
        // dialog.
        new AlertDialog.Builder(this).setTitle(getString(R.string.onBackButotnPressed))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton(getString(R.string.no), null).show();
    }

    /**
     * Handles a tap on the board in two phases: a press highlights the touched cell and a release
     * places a piece there. Returning true for the press keeps the rest of the gesture, including
     * the release, coming to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Cell cell = null;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.i(TAG, "UP");
            table.setHovering(false);

            // While the CPU is to move, a release is consumed without placing anything.
            if (reverce.canPutManually()) {
                // Maps pixel coordinates to a cell; putPiece's result becomes this method's return
                // value.
                cell = table.OnTouchCell((int) event.getX(), (int) event.getY());
                Log.i("Touch", Float.toString(event.getX()) + ":" + Float.toString(event.getY()));
                return reverce.putPiece(cell, mSizeCount, v, editor, MainActivity.this);
            } else {
                Log.i(TAG, "このターンはプレイヤーは打てません");
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.i(TAG, "DOWN");
            table.setHovering(true);
            // Called for its side effect of marking the hovered cell; the returned cell is not
            // needed.
            table.OnTouchCell((int) event.getX(), (int) event.getY());
            g.invalidate();
            return true;
        }
        return true;

    }

    /**
     * Shows whose turn it is: both labels get the same name, and the nameBackGround colour marks
     * the side to move, bottom for the first player and top for the second. In CPU games the
     * entity type decides (Player at the bottom, AI at the top); otherwise turn[0] false means the
     * first player moves. An entity that is neither AI nor Player leaves the labels as they were.
     */
    public void setTextWithTurn(AppCompatActivity activity, Table table, Entity entity, int gameType) {
        Resources resources = activity.getResources();
        //GameTypeが2ではない場合は２P対戦
        if (gameType == GameType.CPU) {
            Log.i(TAG, "setTextWithTurn:" + "GameType" + String.valueOf(gameType));
            //現在のシェンティティーがAIの場合
            if (entity instanceof AI) {
                Log.i(TAG, "setTextWithTurn: AI");
                TextView player = (TextView) activity.findViewById(R.id.topinfo);
                player.setText(sharedPreferencesSettings.getString(getString(R.string.KbackwardName), "Player2") + resources.getString(R.string.turn));
                player.setBackgroundColor(getResources().getColor(R.color.nameBackGround));
                player = (TextView) activity.findViewById(R.id.bottominfo);
                player.setText(sharedPreferencesSettings.getString(getString(R.string.KbackwardName), "Player2") + resources.getString(R.string.turn));
                player.setBackgroundColor(getResources().getColor(R.color.defalut));
            } else if (entity instanceof Player) {
                Log.i(TAG, "setTextWithTurn: Player");
                TextView player = (TextView) activity.findViewById(R.id.topinfo);
                player.setText(sharedPreferencesSettings.getString(getString(R.string.KforwardName), "Player1") + resources.getString(R.string.turn));
                player.setBackgroundColor(getResources().getColor(R.color.defalut));
                player = (TextView) activity.findViewById(R.id.bottominfo);
                player.setText(sharedPreferencesSettings.getString(getString(R.string.KforwardName), "Player1") + resources.getString(R.string.turn));
                player.setBackgroundColor(getResources().getColor(R.color.nameBackGround));
            }
        } else {
            if (!table.getTurn()[0]) {//先手の番の場合
                TextView player = (TextView) activity.findViewById(R.id.topinfo);
                player.setText(sharedPreferencesSettings.getString(getString(R.string.KforwardName), "Player1") + resources.getString(R.string.turn));
                player.setBackgroundColor(getResources().getColor(R.color.defalut));
                player = (TextView) activity.findViewById(R.id.bottominfo);
                player.setText(sharedPreferencesSettings.getString(getString(R.string.KforwardName), "Player1") + resources.getString(R.string.turn));
                player.setBackgroundColor(getResources().getColor(R.color.nameBackGround));
            } else {
                TextView player = (TextView) activity.findViewById(R.id.topinfo);

                player.setText(sharedPreferencesSettings.getString(getString(R.string.KbackwardName), "Player2") + resources.getString(R.string.turn));
                player.setBackgroundColor(getResources().getColor(R.color.nameBackGround));
                player = (TextView) activity.findViewById(R.id.bottominfo);
                //後手の場合反対に
                player.setText(sharedPreferencesSettings.getString(getString(R.string.KbackwardName), "Player2") + resources.getString(R.string.turn));
                player.setBackgroundColor(getResources().getColor(R.color.defalut));
            }
        }
    }

    /**
     * Shorthand that reads the current entity and game type from reverce.
     */
    public void setTextWithTurn() {
        setTextWithTurn(this, table, reverce.getCurrentEntity(), reverce.getGameType());
    }

    //上下の名前表示を変える
    void setNameText() {
        TextView player = (TextView) findViewById(R.id.bottomads);
        player.setText(sharedPreferencesSettings.getString(getString(R.string.KforwardName), "Player1") + getString(R.string.turn));
        player = (TextView) findViewById(R.id.topads);
        player.setText(sharedPreferencesSettings.getString(getString(R.string.KbackwardName), "Player2") + getString(R.string.turn));
    }

    /**
     * Computes from the field this.mSize, so that field must already hold the size; for 8 the
     * result is 8 * 8 - 4 = 60.
     */
    void setSizeCount(int mSize) {
        mSizeCount = this.mSize * this.mSize - 4;
    }

    /**
     * Ends the game when the table reports that both sides passed; otherwise does nothing.
     */
    private void checkPassAndIntent() {
        //双方パスしてないかチェック
        if (table.checkPassCount()) {
            Log.i(TAG, "checkPassAndIntent: 双方パスをしましたのでゲーム終了");
            // The result is worked out before the piece counts are read into the extras.
            table.checkResult();
            Intent nextpage = new Intent(this, ResultActivity.class);
            nextpage.putExtra(getString(R.string.Amount_Of_Black), table.getBlackPiece());
            nextpage.putExtra(getString(R.string.Amount_Of_White), table.getWhitePiece());
            // editor is null until the first onStop, in which case nothing is removed here.
            if (editor != null) {
                editor.remove(getString(R.string.Table_SaveData));
                editor.remove(getString(R.string.KforwardName));
                editor.remove(getString(R.string.KbackwardName));
                editor.commit();
            }
            // NO_HISTORY keeps ResultActivity off the back stack once the user leaves it.
            nextpage.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // finish() makes isFinishing() true, so onStop saves no board and the pass listener
            // skips the CPU step.
            finish();
            startActivity(nextpage);
        }
    }

    /**
     * Each pass button works only on its own side's turn: turn[0] true means the second player
     * moves and only the right, top button counts. That player's toast is rotated 180 degrees by
     * the -1 scales and shown at the top, so it reads from the opposite side of the device.
     */
    private class passButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Toast toast = new Toast(getApplicationContext());
            TextView textView = new TextView(getApplicationContext());
            String message = "";
            if (table.getTurn()[0] & v.getId() == R.id.right_top_button) {
                message = sharedPreferencesSettings.getString(getString(R.string.KbackwardName), "Player2");
                textView.setScaleX(-1);
                textView.setScaleY(-1);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else if (!table.getTurn()[0] & v.getId() == R.id.left_bottom_button) {
                message = sharedPreferencesSettings.getString(getString(R.string.KforwardName), "Player1");
            } else {
                // A button pressed out of turn does nothing.
                Log.i("MainActivity", message + "のターンではない");
                return;
            }
            LinearLayout toastView = new LinearLayout(getApplicationContext());
            toastView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            toastView.setOrientation(LinearLayout.VERTICAL);
            toastView.addView(textView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastView);
            textView.setBackgroundColor(Color.BLACK);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(50, 50, 50, 50);


            //パスした場合
            if (table.checkPass()) {
                Log.i("MainActivity", message + "はパスできました");
                // The pass count goes up before the end-of-game check, so the second pass in a row
                // ends the game before the turn switches. Otherwise the next side is handed the
                // turn as after a move, so the CPU answers a pass.
                table.proceedPassCount();
                checkPassAndIntent();
                table.changeTurn();
                setTextWithTurn();
                // After a game-ending pass the screen is finishing, so no further step is taken.
                if (!isFinishing()) {
                    reverce.step(false);
                }
                g.invalidate();
                textView.setText(message + getString(R.string.pass_success));
                toast.show();
            } else {
                //パスできなかった場合
                textView.setText(message + getString(R.string.pass_fail));
                toast.show();
            }
        }
    }
}
