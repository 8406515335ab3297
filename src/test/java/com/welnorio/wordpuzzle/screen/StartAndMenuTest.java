/*
 * Follows the program from the splash to the menu and through the menu's choices. The splash loads
 * assets and asks the resolver to log in, then fades out without input. The menu's three paged
 * scrollers pick board size, game length and game type. The choices are saved to the preferences
 * and come back after a restart. Swiping the menu's start letters in order begins a game, and a
 * wrong swipe only pauses the letters.
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.HeadlessGame;
import com.welnorio.wordpuzzle.SkinsHelper;
import com.welnorio.wordpuzzle.objects.LetterObject;
import com.welnorio.wordpuzzle.objects.PagedScrollPane;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartAndMenuTest {

	@Test
	public void splashLoadsAssetsTriesSignInAndFadesToTheMenu() {
		HeadlessGame game = new HeadlessGame();
		game.frame();
		assertTrue(game.screen() instanceof SplashScreen);
		// Frames pass while the splash loads with its input processor set; the fade begins once it
		// is cleared.
		while (Gdx.input.getInputProcessor() != null)
			game.frame();
		// a two second fade at 60 frames a second, without input
		int fade = 0;
		// Counts the fade's frames; no input is taken meanwhile.
		for (; game.screen() instanceof SplashScreen; fade++) {
			assertNull(Gdx.input.getInputProcessor());
			game.frame();
		}
		// The fade takes 120 frames, give or take 2.
		assertEquals(120, fade, 2);
		game.until(MenuScreen.class);
		assertNotNull(Assets.INSTANCE.getAtlas().findRegion("background"));
		assertNotNull(SkinsHelper.INSTANCE.wordPuzzleSkin);
		// The first thing asked of the resolver is to log in.
		assertEquals("login", game.resolver.calls.get(0));
	}

	private static List<Integer> pages(HeadlessGame game) {
		List<Integer> pages = new ArrayList<>();
		for (PagedScrollPane scroller : game.find(PagedScrollPane.class))
			pages.add(scroller.getCurrentPage());
		return pages;
	}

	private static void click(HeadlessGame game, Image arrow) {
		game.tap(arrow);
		// 0.3 s lets the page scroll.
		game.seconds(0.3f);
	}

	@Test
	public void menuChoicesAreKeptInThePreferencesAndComeBackAtTheNextStart() {
		HeadlessGame game = new HeadlessGame();
		game.until(MenuScreen.class);
		game.frame();
		// The defaults are 3x3, 3 minutes and single player.
		assertEquals(Arrays.asList(0, 1, 0), pages(game));
		List<Image> up = game.images("ArrowUp");
		List<Image> down = game.images("ArrowDown");
		click(game, up.get(0)); // 3x3 wraps round to 5x5
		click(game, down.get(1)); // 3 to 4 minutes
		click(game, down.get(2)); // single to multiplayer
		click(game, down.get(2)); // wraps round to single
		// A third click goes back to multiplayer, so the pages end at 5x5, 4 minutes and
		// multiplayer.
		click(game, down.get(2));
		assertEquals(Arrays.asList(2, 2, 1), pages(game));

		// In multiplayer, the start swipe asks the resolver to invite players for the chosen size
		// and length.
		game.drag(game.find(LetterObject.class).toArray(new Actor[0]));
		game.frames(10);
		assertTrue(game.resolver.calls.contains("invite 5x5 4 min"));
		Preferences saved = HeadlessGame.preferencesOnDisk();
		assertEquals(Arrays.asList(2, 2, 1), Arrays.asList(saved.getInteger("boardType"), saved.getInteger("gameLength"), saved.getInteger("gameType")));

		// Restarting reads the saved choices back into the scrollers.
		game.restart();
		game.until(MenuScreen.class);
		game.frame();
		assertEquals(Arrays.asList(2, 2, 1), pages(game));
	}

	@Test
	public void aScrollerJumpsToAPageFarAcrossThePageSpacing() {
		PagedScrollPane scroller = new PagedScrollPane();
		for (int i = 0; i < 10; i++) {
			Actor page = new Actor();
			page.setSize(100, 100);
			scroller.addPage(page);
		}
		scroller.setSize(100, 100);
		scroller.validate();
		scroller.scrollToPage(8);
		Actor page8 = ((Group) scroller.getActor()).getChildren().get(8);
		// scrollY counts down from the content's top, so page 8 sits at the top of the view when
		// scrollY equals the content height minus the page's top.
		assertEquals(scroller.getActor().getHeight() - page8.getTop(), scroller.getScrollY(), 0.01f);
	}

	@Test
	public void swipingStartBeginsASinglePlayerGameAndAWrongSwipeDoesNot() {
		HeadlessGame game = new HeadlessGame();
		MenuScreen menu = game.until(MenuScreen.class);
		List<LetterObject> start = game.find(LetterObject.class);
		// Swiping the letters backwards disables them; a second later they take touches again,
		// with the menu still showing.
		game.drag(start.get(4), start.get(3), start.get(2), start.get(1), start.get(0));
		game.frames(10);
		assertEquals(Touchable.disabled, start.get(0).getTouchable());
		game.seconds(1);
		assertSame(menu, game.screen());
		assertEquals(Touchable.enabled, start.get(0).getTouchable());

		// The letters in order start a single-player game on a new 3x3 board with words to find.
		game.drag(start.toArray(new Actor[0]));
		SinglePlayerGameScreen play = game.until(SinglePlayerGameScreen.class);
		assertEquals(9, game.find(LetterObject.class).size());
		assertTrue(play.primaryPlayerGameBoardState.getNumberOfPossibleWords() > 0);
	}
}
