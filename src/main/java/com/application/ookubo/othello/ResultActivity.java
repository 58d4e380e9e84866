package com.application.ookubo.othello;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class ResultActivity extends AppCompatActivity {


    private static final String twitterURL = "https://twitter.com/intent/tweet?text="; //twitter用のURL
    static final String defaultColor= String.valueOf(Color.BLACK);
    StringBuffer winner = new StringBuffer();
    /**
     * The order here is tied to DialogListener: index[0] is the positive "play again" button,
     * index[2] is the neutral "change setting" button, and any other value, including the negative
     * button at index[1], ends the app.
     */
    static final int[] index = {DialogInterface.BUTTON_POSITIVE  , DialogInterface.BUTTON_NEGATIVE , DialogInterface.BUTTON_NEUTRAL};
    int whitenum;
    int blacknum;
    private String textTotwitter;
    private LinearLayout ll;
    private boolean twitter;
    SharedPreferences sharedPreferences;
    /**
     * This is to take in the value of Othello and display the result
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);//連携された設定を全て取得
        // Sharing defaults to on when the preference has never been saved.
        twitter = sharedPreferences.getBoolean(getString(R.string.Ktwitter),true);//twitter共有をするかしないかの判断をする
        Log.i(getString(R.string.logTwitter),String.valueOf(twitter));
        ll = (LinearLayout)getLayoutInflater().inflate(R.layout.result_dialog_layout, null);//twitter共有をするかの設定でdialog画面を設定している
        if(!twitter){
            Log.i("設定","REMOVE");
            ll.removeAllViews();
        }


        //get the value from main app
        Intent intent = getIntent();
        //change value of intent into integer and refrect they data in each view
        whitenum = intent.getIntExtra(getString(R.string.Amount_Of_White),0);
        blacknum = intent.getIntExtra(getString(R.string.Amount_Of_Black),0);
        ((TextView)findViewById(R.id.Right)).setText(String.valueOf(whitenum));
        ((TextView)findViewById(R.id.Left)).setText(String.valueOf(blacknum));

        //solve the winner and add the name into winner
        if(whitenum - blacknum > 0){
            winner.append(sharedPreferences.getString(getKeyString(this, R.string.KbackwardName),"Player2"));
            winner.append(getString(R.string.result_winner));
        }else if(whitenum - blacknum == 0){
            winner.append(getString(R.string.result_even));
        }else{
            winner.append(sharedPreferences.getString(getKeyString(this, R.string.KforwardName),"Player1"));
            winner.append(getString(R.string.result_winner));
        }

        //Congifuation of the color of result activity
        setStones(sharedPreferences,this);
        decidePointsRatio(this,intent);
    }

    /**
     * This is to decide the widths of both result views according to Othello's output
     * @param activity the activity whose window width is used
     * @param intent carries the amounts of white and black pieces
     */
    private void decidePointsRatio(AppCompatActivity activity, Intent intent) {
        // calculateRatio returns {white share, black share}, so the left (black) view takes
        // ratio[1] and the right (white) view takes ratio[0].
        float ratio[] = calculateRatio(intent.getIntExtra(getString(R.string.Amount_Of_White),0), intent.getIntExtra(getString(R.string.Amount_Of_Black),0));

        Point size = new Point();
        Display disp = activity.getWindowManager().getDefaultDisplay();
        disp.getSize(size);
        Log.i("Window:x",String.valueOf(size.x));
        // For example, a 1080 px window with 40 white and 24 black gives shares 0.625 and 0.375,
        // so left = 405 px and right = 675 px.
        int leftwidth = (int)((size.x) * (ratio[1]));
        Log.i("leftwidht:",String.valueOf(leftwidth));
        ((TextView)getViewFromLayout(activity,R.id.Left)).setWidth(leftwidth);
        int rightwidth = (int)((size.x) * ratio[0]);
        Log.i("rightwidth",String.valueOf(rightwidth));
        ((TextView)getViewFromLayout(activity,R.id.Right)).setWidth(rightwidth);
    }



    /**
     * This is to use dialog  and addDialogButton
     * @param event it is the info of touchDisplay
     * @return boolean answer of venet
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new listener is made on every touch event, including the ones that show no dialog.
        DialogListener Listener = new DialogListener();
        //When the finger is lifted from the screen, the result dialog is shown
        if (MotionEvent.ACTION_UP == event.getAction()) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.result_dialog_layout, (ViewGroup) findViewById(R.id.tsLayout));
            ((Button) view.findViewById(R.id.shareButton)).setOnClickListener(new ShareButtonListener());
            // This must run before the dialog is shown, because ShareButtonListener reads
            // textTotwitter when the share button is pressed.
            textTotwitter= whitenum + getString(R.string.result_tai) + blacknum + getString(R.string.result_de) + winner;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.dialog_title))//タイトル
                    .setMessage(textTotwitter)//内容
                    .setPositiveButton(getString(R.string.result_playAgain), Listener)
                    .setNeutralButton(getString(R.string.result_Change_Setting), Listener)
                    .setNegativeButton(getString(R.string.result_END),Listener);
            // The preference is read again on every touch, so the share view is attached only
            // while sharing is enabled.
            if(sharedPreferences.getBoolean(getString(R.string.Ktwitter),true)){
                builder.setView(view);
            }

            //表示
            builder.show();

        }
        // The touch is always reported as handled, whatever the action.
        return true;
    }

    /**
     * This is to make dialog Listener for play again
     */
    class DialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Log.i("ボタン位置:",String.valueOf(which));
            if(index[0] == which){
                Intent intent = new Intent(ResultActivity.this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                Log.i("AtFInish","FINISH");
                // finish() only schedules this activity's teardown, so startActivity below still
                // runs from it.
                finish(); // Delete the instance of resultActivity
                Log.i("遷移","senni");
                startActivity(intent);
            }else if(index[2] == which){
                /**This is  for setting the game*/
                Intent intent = new Intent(ResultActivity.this,SettingActivity.class);
                // This activity is not finished here, so Back from settings returns to the result
                // screen.
                startActivity(intent);
            } else {
                finish();
                // Ending the game sends the user to the home launcher after this activity is
                // finished.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * This is to make the event of the share button by using twitter
     */
    class ShareButtonListener implements View.OnClickListener {
        /**
         * URL is just placed in the text, then call the twitter
         *
         * @param v View
         */
        @Override
        public void onClick(View v) {
            // The format is "[app name]" + score text + newline + store link, all appended after
            // "text=".
            Uri uri = Uri.parse(twitterURL + "[" + getString(R.string.app_name ) + "]" + textTotwitter + "\n" +getString(R.string.playStoreURL));//テキストの内容
            Intent intent = new Intent(Intent.ACTION_SEND, uri);
            //intentにどのアプリを起動するか、URIを渡す
            intent.setAction(android.content.Intent.ACTION_VIEW);
            startActivity(intent);//Send out the Twitter App

        }
    }

    /**
     * This is none - it is to simply shorten the description
     * @param context this is activity
     * @param intID this is value of preference id
     * @return string value of id
     */
    String getKeyString(AppCompatActivity context,int intID) {
        return context.getString(intID);
    }

    /**
     * this is returned findViewById(int) and it mean it is simply shorten the description
     * @return view
     */
    View getViewFromLayout(AppCompatActivity context,int id){
        return context.findViewById(id);
    }
    
    /**
     * This is to solve setBackground of the color according to the preference file
     * @param FilePreference this is value of what is in preference
     * @param context it is activity
     */
    private void setStones(SharedPreferences FilePreference, AppCompatActivity context) {

        // The default colours are black for the forward (left) stone and white for the backward
        // (right) stone.
        int forward = FilePreference.getInt(getKeyString(this,R.string.Kforward),Color.BLACK);
        ((TextView) getViewFromLayout(context,R.id.Left)).setBackgroundColor(forward);

        int backward = FilePreference.getInt(getKeyString(this,R.string.Kbackward),Color.WHITE);
        ((TextView) getViewFromLayout(context,R.id.Right)).setBackgroundColor(backward);
    }

    private float[] calculateRatio(int whitenum, int blacknum) {
        float[] ratio = new float[2];
        Log.i("test",String.valueOf(whitenum));
        Log.i("test",String.valueOf(blacknum));

        // total is a float so the shares are fractional. With both counts at zero, both shares are
        // NaN and neither clamp below applies.
        float total = whitenum + blacknum;
        ratio[0] = whitenum / total;
        Log.i("left",String.valueOf(ratio[0]));
        ratio[1] = blacknum / total;
        Log.i("right",String.valueOf(ratio[1]));

        // Each side keeps at least 10% of the width. For example, 60 white against 4 black gives
        // 0.9375, which is clamped to 0.9/0.1.
        if(ratio[0] > 0.9){
            ratio[0] = 0.9f;
            ratio[1] = 0.1f;
        }else if(ratio[0] < 0.1){
            ratio[0] = 0.1f;
            ratio[1] = 0.9f;
        }

        return ratio;
    }



}
