/*
 * Checks that the menu shows the update panel only once the platform reports a newer version, and
 * that tapping the panel opens the application URL from the menu's properties.
 */
package com.welnorio.wordpuzzle.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnorio.wordpuzzle.HeadlessGame;

import org.junit.Test;

import java.util.Arrays;

public class UpdatePanelTest {

	/** The platform's update check, started by the splash screen, answering later. */
	static class UpdateResolver extends HeadlessGame.Resolver {
		int checks;
		boolean newer;
		public void startCheckingUpdateAvailability() { checks++; }
		/**
		 * Availability is reported only after a check has started, however newer is set.
		 */
		public boolean isUpdateAvailable() { return checks > 0 && newer; }
	}

	@Test
	public void menuShowsThePanelOnceTheStoreHasANewerVersionAndItOpensTheStore() {
		UpdateResolver resolver = new UpdateResolver();
		HeadlessGame game = new HeadlessGame(resolver);
		MenuScreen menu = game.until(MenuScreen.class);
		game.frame();
		assertEquals(1, resolver.checks);
		assertTrue(game.images("UpdateAvailablePanel").isEmpty());
		resolver.newer = true;
		game.frame();
		// Only URIs opened after this count are compared, because the list is static and grows
		// across tests.
		int opened = HeadlessGame.openedUris.size();
		game.tap(game.image("UpdateAvailablePanel"));
		assertEquals(Arrays.asList(menu.prop.getString("APPLICATION_URL")), HeadlessGame.openedUris.subList(opened, HeadlessGame.openedUris.size()));
	}
}
