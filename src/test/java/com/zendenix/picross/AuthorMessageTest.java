package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zendenix.picross.MainActivity.SceneTags;
import com.zendenix.picross.screens.MenuScreen;

import org.andengine.entity.text.Text;
import org.junit.Test;

/** The author message from the server in the menu banner, the update notice, the banner's store link. */
public class AuthorMessageTest extends ServerTestBase
{
    private Text banner()
    {
        return (Text) ihm.mScene.getChildByIndex(MenuScreen.LAYER_LEVELSLEFT).getChildByTag(SceneTags.MENU_MESSAGE.getValue());
    }

    @Test
    public void bannerShowsServerMessageOrUpdateNoticeAndOpensStore() throws Exception
    {
        String message = "Welcome to Picross! New levels are added every week. Have fun!";
        startToMenu();
        waitFor(() -> banner().getText().toString().equals(message), 10);

        // The banner scrolls in from the right edge; touch it once it is on screen.
        runUntil(() -> banner().getX() < GlobalInformation.CAMERA_WIDTH - 60, 5);
        tap(banner().getX() + 30, centre(banner())[1]);
        Intent store = shadowOf(ihm).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.polygonwar", store.getDataString());

        // A version above the app's versionCode (1) shows the update notice instead; a resume fetches it.
        serverFile("message.txt", "version:2\nmessage:Old news\n");
        controller.pause();
        controller.resume();
        waitFor(() -> banner().getText().toString().equals("Game update available! Click the star icon to open the store."), 10);

        // Lines ending in CRLF, a space before the version.
        serverFile("message.txt", "version: 1\r\nmessage:Short news\n");
        controller.pause();
        controller.resume();
        waitFor(() -> banner().getText().toString().equals("Short news"), 10);

        // A message longer than the banner's 400 characters shows its start.
        String news = "New levels every week, and more to come! ".repeat(15);
        serverFile("message.txt", "version:1\nmessage:" + news + "\n");
        controller.pause();
        controller.resume();
        waitFor(() -> banner().getText().toString().equals(news.substring(0, 400)), 10);
    }
}
