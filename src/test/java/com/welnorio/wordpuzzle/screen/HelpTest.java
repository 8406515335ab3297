/*
 * Checks HelpScreen's five tabs and its contact links, and that touches still land after the
 * window is resized. It also checks that a player who opened help before sees the release notes
 * once, counted from the resolver calls that start with "dialog ".
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.welnorio.wordpuzzle.HeadlessGame;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HelpTest {

	private static int releaseNotes(HeadlessGame game) {
		int shown = 0;
		for (String call : game.resolver.calls)
			shown += call.startsWith("dialog ") ? 1 : 0;
		return shown;
	}

	@Test
	public void helpShowsFiveTabsAndContactLinksAndTheReleaseNotesOnce() {
		HeadlessGame game = new HeadlessGame();
		// a player who opened the help before this release
		Preferences saved = HeadlessGame.preferencesOnDisk();
		// The flag marks a player who opened help before. flush writes it to disk before the
		// restart reads it.
		saved.putBoolean("helpIconClicked", true);
		saved.flush();
		game.restart();
		MenuScreen menu = game.until(MenuScreen.class);
		// Thirty frames give the menu time to show the notes; the first recorded call is skipped.
		game.frames(30);
		assertEquals(Arrays.asList("dialog " + menu.prop.getString("RELEASE_NOTE_2.0_TITLE") + "|" + menu.prop.getString("RELEASE_NOTE_2.0_TEXT")),
				game.resolver.calls.subList(1, game.resolver.calls.size()));

		game.tap(game.image("BlackHelpIcon"));
		HelpScreen help = game.until(HelpScreen.class);
		Set<Actor> pages = new HashSet<>();
		for (int tab = 0; tab < 5; tab++) {
			game.tap(game.image("tab" + tab));
			// One frame lets the tab switch take effect before the scroll pane's page is read.
			game.frame();
			pages.add(game.find(ScrollPane.class).get(0).getActor());
			for (int other = 0; other < 5; other++)
				assertEquals(other == tab ? Color.WHITE : Color.GRAY, game.image("tab" + other).getColor());
		}
		// Five distinct page actors show that each tab brought its own page.
		assertEquals(5, pages.size());
		game.tap(game.image("googlePlayIcon"));
		game.tap(game.image("gmailIcon"));
		assertEquals(Arrays.asList(help.prop.getString("APPLICATION_URL"), help.prop.getString("DEVELOPER_MAIL")),
				HeadlessGame.openedUris.subList(HeadlessGame.openedUris.size() - 2, HeadlessGame.openedUris.size()));
		// the window made twice as wide: the stage stretches with it, and so do its touches
		game.main.resize(1080, 960);
		Actor tab = game.image("tab0");
		Vector2 centre = tab.localToStageCoordinates(new Vector2(tab.getWidth() / 2, tab.getHeight() / 2));
		// Screen y grows downward in a 960-pixel-high window, so the stage y is flipped, and x is
		// doubled for the wider window.
		game.input().touchDown((int) centre.x * 2, 960 - (int) centre.y, 0, Input.Buttons.LEFT);
		game.input().touchUp((int) centre.x * 2, 960 - (int) centre.y, 0, Input.Buttons.LEFT);
		assertEquals(Color.WHITE, tab.getColor());
		// The original size is restored for the steps that follow.
		game.main.resize(540, 960);

		game.key(Input.Keys.BACK);
		game.until(MenuScreen.class);
		game.restart();
		game.until(MenuScreen.class);
		game.frames(30);
		// After the second restart the notes do not appear again: only one dialog in all, and the
		// seen flag is saved.
		assertEquals(1, releaseNotes(game));
		assertTrue(HeadlessGame.preferencesOnDisk().getBoolean("releaseNotesSeen2_0"));
	}
}
