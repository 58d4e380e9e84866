/*
 * Walks the user through the start-of-game dialogs. The first, shown from the constructor, picks
 * two-player or CPU play; two-player play then asks whether to enter names and, if so, shows name
 * fields whose text is stored in the default preferences when that dialog closes, while CPU play
 * asks for the move order and hands it to reverce. The builder, alertDialog and ll fields are
 * reused for each dialog in turn, and activity must be set through setActivity before the later
 * callbacks run. Once a choice is complete, the turn labels on MainActivity are refreshed.
 */
package com.application.ookubo.othello;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.application.ookubo.othello.ReverceComponent.GameType;

public class NameEntryDialog {

    public static final String TAG = "NameEntryDialog";

    /**
     * Set by setActivity, not the constructor; used for view lookups and strings inside the
     * callbacks.
     */
    AppCompatActivity activity;
    /**
     * Reused for each dialog in turn; alertDialog refers to the one most recently created.
     */
    AlertDialog.Builder builder;
    SharedPreferences sharedPreferences;
    AlertDialog alertDialog;
    EditText forward;
    EditText backward;
    /**
     * Layout of the current two-player dialog; replaced each time initProperties runs.
     */
    LinearLayout ll;
    /**
     * The same MainActivity as activity, kept with its concrete type to reach reverce and
     * setTextWithTurn.
     */
    MainActivity context;

    /**
     * After the move-order dialog closes only the turn labels need updating, because its click
     * handler already set the names.
     */
    class DismissCPUListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            context.setTextWithTurn();
            return;
        }
    }


    //ダイアログが消された際に行う処理
    class DismissListener implements DialogInterface.OnDismissListener {

        /**
         * Saves both typed names and shows them; an empty field is stored as an empty string,
         * which then replaces the Player1 and Player2 defaults.
         */
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            SharedPreferences.Editor edit = sharedPreferences.edit();

            Log.i("告知", forward.getText().toString());
            edit.putString(context.getString(R.string.KforwardName), forward.getText().toString());

            edit.putString(context.getString(R.string.KbackwardName), backward.getText().toString());
            edit.commit();
            setPlayerNameText();
            context.setTextWithTurn();

        }
    }

    /**
     * Builds and shows the mode dialog at once; it cannot be cancelled, so it closes only through
     * its button. If neither radio button is checked, confirming closes it with no follow-up
     * dialog.
     */
    public NameEntryDialog(final MainActivity mainActivity) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        context = mainActivity;
        builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle(mainActivity.getString(R.string.nameEntryDialog_select_playMode)).setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A local ll, separate from the field of the same name, holding the mode radio buttons.
        final LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.selectplaymode, null);
        builder.setView(ll)
                .setPositiveButton(mainActivity.getString(R.string.nameEntryDialog_decide), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        RadioButton button = (RadioButton) ll.findViewById(R.id.playWithPlayer);
                        //PlayerVsPlayerを選択した場合

                        if (button.isChecked()) {
                            Log.i(TAG, "二人対戦");
                            // initProperties replaces builder, so create() here builds the name
                            // question dialog.
                            initProperties(mainActivity, R.layout.nameentrydialoglayout);
                            alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            button = (RadioButton) ll.findViewById(R.id.playWithCPU);
                            if (button.isChecked()) {
                                Log.i(TAG, "CPU対戦");
                                initCpuProperties(mainActivity, R.layout.cpusetting);
                                alertDialog = builder.create();
                                alertDialog.show();

                            }
                        }
                    }
                }).show();
    }

    /**
     * Builds, but does not show, the move-order dialog; the caller creates and shows it from
     * builder.
     */
    void initCpuProperties(final MainActivity context, int layout) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout ll = (LinearLayout) inflater.inflate(layout, null);
        final SharedPreferences.Editor edit = sharedPreferences.edit();

        //ダイアログを作る
        builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.nameEntryDialog_decide_bf)).setCancelable(false)
                .setPositiveButton(R.string.nameEntryDialog_decide, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        // isFirst is true only when playFirst is checked; any other choice is
                        // treated as false.
                        boolean isFirst = false;
                        RadioButton cpuFirst = (RadioButton) ll.findViewById(R.id.playFirst);
                        if (cpuFirst.isChecked()) {
                            isFirst = true;
                        } else {
                            cpuFirst = (RadioButton) ll.findViewById(R.id.playLast);
                            cpuFirst.isChecked();
                        }

                        //名前の設定
                        setCpuNameText(isFirst, edit);

                        // Switches reverce to CPU play with the chosen order.
                        context.reverce.setGameSetting(GameType.CPU, isFirst);
                        //名前を設定・現在ターン上げた人の設定
                        setCpuNameText(isFirst, edit);

                        //最初のターンがCPUの場合はCPUに打たせる
                        if (!context.reverce.canPutManually()) {
                            Log.i(TAG, "onClick: 初回のEntity" + context.reverce.getCurrentEntity().toString());
                            context.reverce.step(true);
                        }
                    }
                })
                .setNegativeButton(null, null)
                .setOnDismissListener(new DismissCPUListener());

        builder.setView(ll);
    }

    /**
     * Builds a two-player dialog from layout into builder and ll; the caller creates and shows it.
     * No keeps the default names, Yes moves on to the name-entry layout.
     */
    void initProperties(final Context context2, int layout) {
        try {

            builder = new AlertDialog.Builder(context2);
            builder.setPositiveButton(null, null);
            builder.setNegativeButton(null, null);
            builder.setTitle(null);
            builder.setMessage(context2.getString(R.string.question));

            LayoutInflater inflater = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ll = (LinearLayout) inflater.inflate(layout, null);
            builder.setView(ll);

            // The null checks let this method also build layouts that have no yes or no button,
            // such as the name-entry one.
            if (ll.findViewById(R.id.no) != null) {
                ((Button) ll.findViewById(R.id.no)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //保存された名前を消してデフォルトの名前に戻す

                        SharedPreferences.Editor edit = sharedPreferences.edit();

                        // With the names removed, later reads fall back to Player1 and Player2.
                        edit.remove(activity.getString(R.string.KforwardName));
                        edit.remove(activity.getString(R.string.KbackwardName));
                        edit.commit();

                        // alertDialog here is the question dialog created by the caller.
                        alertDialog.dismiss();
                        setPlayerNameText();
                        context.setTextWithTurn();
                    }
                });
            }

            if (ll.findViewById(R.id.yes) != null) {
                ((Button) ll.findViewById(R.id.yes)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The question dialog is closed before initProperties replaces builder and
                        // ll with the name dialog.
                        alertDialog.dismiss();
                        initProperties(v.getContext(), R.layout.nameentrydialoglayout2);
                        // Looked up after initProperties so they come from the new name layout;
                        // DismissListener reads them.
                        forward = (EditText) ll.findViewById(R.id.forplayer);
                        backward = (EditText) ll.findViewById(R.id.backplayer);
                        builder.setMessage(null);
                        // OK only closes the dialog; the names are saved by the dismiss listener.
                        builder.setNeutralButton("OK", null);
                        builder.setOnDismissListener(new DismissListener());

                        alertDialog = builder.create();

                        alertDialog.show();

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must be called before any dialog callback that uses activity.
     */
    void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Puts the first player's name on both turn labels.
     */
    void setTextWithTurn() {

        Resources resources = activity.getResources();

        TextView player = (TextView) activity.findViewById(R.id.topinfo);
        player.setText(sharedPreferences.getString(activity.getString(R.string.KforwardName), "Player1") + resources.getString(R.string.turn));
        player = (TextView) activity.findViewById(R.id.bottominfo);
        player.setText(sharedPreferences.getString(activity.getString(R.string.KforwardName), "Player1") + resources.getString(R.string.turn));


    }

    /**
     * Labels the bottom side Player and the top side CPU.
     */
    void setCpuNameText(boolean isFirst, SharedPreferences.Editor edit) {
        Log.i(TAG, "setCpuNameText:名前を設定");

        TextView player;
        if (isFirst) {
            player = (TextView) activity.findViewById(R.id.bottomads);
            player.setText("Player");
            player = (TextView) activity.findViewById(R.id.topads);
            player.setText("CPU");
        } else {
            player = (TextView) activity.findViewById(R.id.bottomads);
            player.setText("Player");
            player = (TextView) activity.findViewById(R.id.topads);
            player.setText("CPU");
        }
    }

    /**
     * Shows each stored name with its side tag, the first player at the bottom and the second at
     * the top, defaulting to Player1 and Player2.
     */
    void setPlayerNameText() {
        Log.i(TAG, "setPlayerNameText: Player対戦名前を設定");
        TextView player;
        String name;

        name = sharedPreferences.getString(activity.getString(R.string.KforwardName), "Player1") + "[" + context.getString(R.string.nameEntryDialog_forward) + "]";
        player = (TextView) activity.findViewById(R.id.bottomads);
        player.setText(name);
        name = sharedPreferences.getString(activity.getString(R.string.KbackwardName), "Player2") + "[" + context.getString(R.string.nameEntryDialog_backward) + "]";
        player = (TextView) activity.findViewById(R.id.topads);
        player.setText(name);
    }
}
