/*
 * Drives the headless game to the end of single-player rounds on PlayTest's board and checks
 * EvalScreen. It covers the score panel, the lifetime statistics saved to preferences, the word
 * list and the replay of a word's letters, the dictionary link, the leaderboard and achievement
 * buttons, the ways out, and the feedback email. endedGame spells the given words, then empties
 * the clock, so the game moves to EvalScreen on its own. Statistics are saved once per ended game;
 * returning to or leaving the screen does not add them again.
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.welnorio.wordpuzzle.HeadlessGame;
import com.welnorio.wordpuzzle.objects.LetterObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.welnorio.wordpuzzle.HeadlessGame.find;
import static com.welnorio.wordpuzzle.HeadlessGame.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The end of a game on PlayTest's board. */
public class EvalTest {

	/** Plays a game that finds these words and lets the time run out. */
	static EvalScreen endedGame(HeadlessGame game, String... words) {
		SinglePlayerGameScreen play = PlayTest.play(game);
		for (String word : words)
			PlayTest.spell(game, word);
		// With no time left, the round ends on a later frame; until advances frames until
		// EvalScreen appears.
		play.remainingTime = 0;
		return game.until(EvalScreen.class);
	}

	/** The values of the score panel, one beside each of its captions. */
	static List<String> scores(EvalScreen eval) {
		List<String> texts = texts(eval.scoreEvalPanel);
		List<String> values = new ArrayList<>();
		// Index 0 and every odd index are not values; the values sit at 2, 4, 6 and so on.
		for (int i = 2; i < texts.size(); i += 2)
			values.add(texts.get(i));
		return values;
	}

	static Label label(Actor root, String text) {
		for (Label label : find(root, Label.class, new ArrayList<Label>()))
			if (label.getText().toString().trim().equals(text))
				return label;
		throw new AssertionError("no label " + text);
	}

	@Test
	public void theEvaluationShowsResultsWordsAndReplaysAWordWithItsDictionaryLink() {
		HeadlessGame game = new HeadlessGame();
		EvalScreen eval = endedGame(game, "cat");
		// One 3-letter word "cat" gives: score 30, 1 of 5 found, 20 %, 1 game, 30 in all, mean 30,
		// mean 20 %, 3 minutes.
		assertEquals(Arrays.asList("30", "1 / 5", "20 %", "1", "30", "30", "20 %", "3 m"), scores(eval));
		assertTrue(game.resolver.calls.contains("score 30"));
		Preferences saved = HeadlessGame.preferencesOnDisk();
		assertEquals(1, saved.getInteger("allGames"));
		assertEquals(30, saved.getLong("allScores"));
		assertEquals(3, saved.getLong("spentTime"));

		// Skipping the heading, the words are listed longest first and then alphabetically.
		assertEquals(Arrays.asList("cadre", "cats", "cat", "dog", "sad"), texts(eval.wordsEvalPanel).subList(1, 6));
		List<String> marked = new ArrayList<>();
		// A "pipa" image marks each found word; the first text of its parent is the word.
		for (Image mark : game.images("pipa"))
			marked.add(texts(mark.getParent()).get(0));
		assertEquals(Arrays.asList("cat"), marked);

		game.tap(label(eval.wordsEvalPanel, "cadre"));
		// After 1.6 seconds every letter of cadre is lit on the table.
		game.seconds(1.6f);
		List<String> lit = new ArrayList<>();
		for (LetterObject letter : find(eval.gameTablePanel, LetterObject.class, new ArrayList<LetterObject>()))
			if (letter.isChecked())
				lit.add(letter.getText().toString());
		Collections.sort(lit);
		assertEquals(Arrays.asList("A", "C", "D", "E", "R"), lit);
		// A second later, the info panel holds only the replayed word.
		game.seconds(1);
		assertEquals(Arrays.asList("cadre"), texts(eval.wordInfoPanel));
		game.tap(game.image("magnifying-glass"));
		assertEquals(eval.prop.getString("DICTIONARY_BASE_URL") + "cadre", HeadlessGame.openedUris.get(HeadlessGame.openedUris.size() - 1));

		game.tap(game.image("LeaderboardIconBlack"));
		game.tap(game.image("AchievementsIconBlack"));
		game.seconds(0.3f);
		assertTrue(game.resolver.calls.containsAll(Arrays.asList("leaderboard", "achievements")));
		// Opening the leaderboard or achievements leaves the evaluation screen in place.
		assertSame(eval, game.screen());

		game.tap(game.image("restartIcon"));
		game.until(SinglePlayerGameScreen.class);
		// The same evaluation is shown again to try the next way out; allGames still being 1 shows
		// it was not counted twice.
		game.main.setScreen(eval);
		game.until(EvalScreen.class);
		game.tap(game.image("home"));
		game.until(MenuScreen.class);
		game.main.setScreen(eval);
		game.until(EvalScreen.class);
		game.key(Input.Keys.BACK);
		game.until(MenuScreen.class);
		assertEquals(1, HeadlessGame.preferencesOnDisk().getInteger("allGames"));
	}

	@Test
	public void feedbackMarksWrongWordsAndSendsThemByEmail() {
		HeadlessGame game = new HeadlessGame();
		EvalScreen eval = endedGame(game);
		game.tap(game.image("feedbackIcon"));
		FeedbackScreen feedback = game.until(FeedbackScreen.class);
		// Tapping dog twice unchecks it, leaving cadre and cat checked.
		for (String word : new String[] { "cadre", "dog", "cat", "dog" })
			game.tap(label(game.stage().getRoot(), word));
		assertEquals(2, game.images("square_checked").size());
		game.tap(game.image("sendEmailButton"));
		// The recorded call is address|subject|body. The body has the wrong-words heading, each
		// checked word on its own line, a blank line, then the words-to-add heading.
		assertEquals("email " + feedback.prop.getString("FEEDBACK_EMAIL") + "|" + feedback.prop.getString("FEEDBACK_SUBJECT") + "|"
				+ feedback.prop.getString("FEEDBACK_MESSAGE_WRONG_WORDS") + "\ncadre\ncat\n\n" + feedback.prop.getString("FEEDBACK_MESSAGE_WORDS_TO_ADD") + "\n",
				game.resolver.calls.get(game.resolver.calls.size() - 1));

		game.key(Input.Keys.BACK);
		assertSame(eval, game.until(EvalScreen.class));
		assertEquals(1, HeadlessGame.preferencesOnDisk().getInteger("allGames"));
	}

	@Test
	public void lifetimeStatisticsAddUpOverGamesAndStarts() {
		HeadlessGame game = new HeadlessGame();
		endedGame(game, "cat");
		game.key(Input.Keys.BACK);
		EvalScreen eval = endedGame(game, "cat", "cats");
		// games, all scores, mean score, mean of 20 % and 40 %, minutes
		assertEquals(Arrays.asList("74", "2 / 5", "40 %", "2", "104", "52", "30 %", "6 m"), scores(eval));
		// A restart keeps the saved statistics.
		game.restart();
		game.until(MenuScreen.class);
		eval = endedGame(game);
		// The third game finds nothing: 3 games, still 104, mean 104 / 3 shown as 35, (20 + 40 +
		// 0) / 3 = 20 %, 9 minutes.
		assertEquals(Arrays.asList("0", "0 / 5", "0 %", "3", "104", "35", "20 %", "9 m"), scores(eval));
	}
}
