/*
 * Robolectric tests that build TitleActivity and drive it through its buttons by id. Each test
 * builds a fresh activity and checks the title text, font, background colour, saved preferences
 * and the next activity the title screen starts. The start and setting tests then build
 * MainActivity or SettingActivity from the captured intent, so each check covers the hand-off
 * between screens. One test also renders the launcher screen to a PNG file.
 */
package com.application.ookubo.othello;

import static com.application.ookubo.othello.Screens.background;
import static com.application.ookubo.othello.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so its views exist before any
     * findViewById call.
     */
    private static TitleActivity title() {
        return Robolectric.buildActivity(TitleActivity.class).setup().get();
    }

    /** Starts the manifest's launcher activity and saves what it shows as target/title-screen.png. */
    @Test
    @Config(qualifiers = "ja-rJP")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsAtTitleScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is resolved from the manifest rather than named, so the instanceof
        // check below verifies the manifest's entry point.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(context, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

        assertTrue(activity instanceof TitleActivity);
        TextView titleText = activity.findViewById(R.id.titletext);
        assertEquals("オセロ", titleText.getText().toString());
        // assertSame checks that the exact Typeface held in tyf is applied under the Japanese
        // qualifier, not merely an equal one.
        assertSame(((TitleActivity) activity).tyf, titleText.getTypeface());
        assertEquals("Ver 1.0", ((TextView) activity.findViewById(R.id.Version)).getText().toString());

        View root = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels at the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "title-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void otherLocalesKeepTheDefaultFont() {
        TitleActivity title = title();
        // With no ja-rJP qualifier, the title keeps a typeface other than tyf.
        assertNotSame(title.tyf, ((TextView) title.findViewById(R.id.titletext)).getTypeface());
    }

    @Test
    public void colourButtonsWrapAndStartPassesTheColourToTheBoard() {
        TitleActivity title = title();
        View parent = title.findViewById(R.id.ParentLinerLayout);
        // Six right clicks land on teal; one left click then shows red, and a second lands on
        // blue, which start saves.
        for (int i = 0; i < 6; i++) {
            title.findViewById(R.id.right).performClick();
        }
        assertEquals(Color.parseColor("teal"), background(parent));
        title.findViewById(R.id.left).performClick();
        assertEquals(Color.RED, background(parent));
        title.findViewById(R.id.left).performClick();
        title.findViewById(R.id.start).performClick();

        // The key is spelled as the app stores it.
        assertEquals("blue", prefs().getString("BackroundColor", null));
        Intent game = shadowOf(title).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        // Building MainActivity from the captured intent checks that the chosen colour reaches its
        // board view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, game).setup().get();
        assertEquals(Color.BLUE, background(main.g));
    }

    @Test
    public void stopClosesTheApp() {
        TitleActivity title = title();
        title.findViewById(R.id.stop).performClick();
        assertTrue(title.isFinishing());
    }

    @Test
    public void settingOpensTheSettingsScreen() {
        TitleActivity title = title();
        title.findViewById(R.id.setting).performClick();
        Intent setting = shadowOf(title).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, setting).setup().get();
        // A non-empty list shows the settings screen loaded its entries.
        assertTrue(settings.getListView().getCount() > 0);
    }
}
