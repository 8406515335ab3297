/*
 * Runs the main menu: three paged pickers choose board type, game length and game type, a row of
 * five letter tiles acts as the start control, and icon buttons open the leaderboard,
 * achievements, help and invitations. show() creates a fresh stage and builds every layer, and
 * hide() disposes it. render() draws the stage, applies the saved preferences to the pickers on
 * the first frame, and then polls the action resolver each frame for invitation state, updates and
 * a ready multiplayer board. Picker page indices are what GamePreferences stores: refreshSettings
 * copies them in, saveSettings also persists them, and onPlayClicked dispatches on the stored game
 * type.
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.DirectedGame;
import com.welnorio.wordpuzzle.SkinsHelper;
import com.welnorio.wordpuzzle.model.BoardType;
import com.welnorio.wordpuzzle.model.GameBoard;
import com.welnorio.wordpuzzle.model.GameDatabase;
import com.welnorio.wordpuzzle.model.GameLength;
import com.welnorio.wordpuzzle.model.GameType;
import com.welnorio.wordpuzzle.objects.LetterObject;
import com.welnorio.wordpuzzle.objects.PagedScrollPane;
import com.welnorio.wordpuzzle.objects.handlers.AbstractGameButtonEventHandler;
import com.welnorio.wordpuzzle.objects.handlers.MenuGameButtonEventHandler;
import com.welnorio.wordpuzzle.screen.panels.LogStatusPanel;
import com.welnorio.wordpuzzle.screen.transition.ScreenTransitionSlide;
import com.welnorio.wordpuzzle.structure.Game;
import com.welnorio.wordpuzzle.util.BackButtonInputAdapter;
import com.welnorio.wordpuzzle.util.Constants;
import com.welnorio.wordpuzzle.util.GamePreferences;

import java.util.ArrayList;
import java.util.List;

public class MenuScreen extends AbstractGameScreen {

	private Stage controlsStage;
	private PagedScrollPane boardTypeScroller;
	private PagedScrollPane gameLengthScroller;
	private PagedScrollPane gameTypeScroller;

	private Image leaderBoardButton;
	private Image achievementsButton;
	private Image helpButton;
	private Image invitationsButton;
	private Image invitationsReceivedButton;
	private Image logo;

	/**
	 * One row of five tiles spelling START; buildControllerLayer hands this same array to the
	 * event handler through setMatrix.
	 */
	private LetterObject startButtons[][] = new LetterObject[1][5];

	/**
	 * True from construction until the first render applies the stored preferences to the pickers;
	 * it is set true only in the constructor, not in show().
	 */
	private boolean loadSettings;

	/**
	 * Guards handleHelpIconAnimation so the forever pulse is attached once, not stacked again on
	 * every frame.
	 */
	private boolean helpIconAnimationStarted;
	/**
	 * Ensures the update panel is created and placed at most once, however many frames report an
	 * update.
	 */
	private boolean updateAvailablePanelAreadyRendered;
	/**
	 * Empty placeholder cell under the logo; it keeps its layout slot until
	 * handleUpdateAvailablePanel puts the update panel into it.
	 */
	private Cell<Actor> updateAvailableCell;

	private LogStatusPanel logStatusPanel;
	
	private MenuGameButtonEventHandler eventHandler;

	public MenuScreen(DirectedGame game) {
		super(game);
		// The handler receives this screen as well as the skin, so it can call back into the menu.
		eventHandler = new MenuGameButtonEventHandler(SkinsHelper.INSTANCE.wordPuzzleSkin, this);
		loadSettings = true;
		helpIconAnimationStarted = false;
		updateAvailablePanelAreadyRendered = false;
	}

	/**
	 * Adds one page per BoardType constant in declaration order, so a page index is the same
	 * number as the constant's ordinal.
	 */
	private Table buildBoardTypeScroller() {
		List<Image> images = new ArrayList<Image>();
		for (BoardType boardType : BoardType.values()) {
			images.add(boardType.getImage());
		}

		boardTypeScroller = new PagedScrollPane();
		boardTypeScroller.setFlingTime(0.1f);
		boardTypeScroller.setPageSpacing(10);

		return buildScroller(images, boardTypeScroller);
	}

	private Table buildGameLengthScroller() {

		List<Image> images = new ArrayList<Image>();
		for (GameLength gameLength : GameLength.values()) {
			images.add(gameLength.getImage());
		}

		gameLengthScroller = new PagedScrollPane();
		gameLengthScroller.setFlingTime(0.1f);
		gameLengthScroller.setPageSpacing(10);

		return buildScroller(images, gameLengthScroller);
	}

	private Table buildGameTypeScroller() {

		List<Image> images = new ArrayList<Image>();
		for (GameType gameType : GameType.values()) {
			images.add(gameType.getImage());
		}

		gameTypeScroller = new PagedScrollPane();
		gameTypeScroller.setFlingTime(0.1f);
		gameTypeScroller.setPageSpacing(10);

		return buildScroller(images, gameTypeScroller);
	}

	/**
	 * Adds every image as a page of the pane and sizes the pane to a single page, so only one
	 * image shows at a time. It then puts the pane in a one-column table with an arrow above and
	 * one below; a tap on an arrow plays a short pulse and changes the page afterwards.
	 */
	private Table buildScroller(List<Image> images, final PagedScrollPane scroll) {

		Table table = new Table();
		
		final Image arrowUp = new Image(Assets.INSTANCE.getAtlas().findRegion("ArrowUp"));
		final Image arrowDown = new Image(Assets.INSTANCE.getAtlas().findRegion("ArrowDown"));
		
		for (Image img : images) {
			scroll.addPage(img);
		}
		
		// Captured as final so the anonymous runnables below can use the page count.
		final int imageNumber = images.size();

		scroll.setSize(scroll.getPageWidth(), scroll.getPageHeight());

		arrowUp.setOrigin(arrowUp.getWidth() / 2f, arrowUp.getHeight() / 2f);
		arrowUp.setPosition(scroll.getX() + scroll.getPageWidth() / 2f - arrowUp.getWidth() / 2f, scroll.getY() + scroll.getPageHeight() + 10);
		arrowUp.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, float x, float y) {
				// Clearing actions and resetting the scale first means a quick second tap restarts
				// the pulse from 1.0 rather than compounding it; the page change runs only after
				// the 0.2 s pulse ends.
				arrowUp.clearActions();
				arrowUp.setScale(1f);
				arrowUp.addAction(Actions.sequence(
						Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1.0f, 1.0f, 0.1f),
						Actions.run(new Runnable() {
							// With three images on page 0, this makes three scrollDown calls, at
							// least the two steps needed to reach the last page, index 2.
							public void run() {
								// Wrap around to the last page when already on the first
								if (scroll.getCurrentPage() == 0)
									for (int i = 0; i < imageNumber ; i++) scroll.scrollDown();
								else
								scroll.scrollUp();
							}
						})
				));
			}
		});

		arrowDown.setOrigin(arrowDown.getWidth() / 2f, arrowDown.getHeight() / 2f);
		arrowDown.setPosition(scroll.getX() + scroll.getPageWidth() / 2f - arrowUp.getWidth() / 2f, scroll.getY() - 150f);
		arrowDown.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, float x, float y) {
				arrowDown.clearActions();
				arrowDown.setScale(1f);
				arrowDown.addAction(Actions.sequence(
						Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1.0f, 1.0f, 0.1f),
						Actions.run(new Runnable() {
							// With three images on page 2 (imageNumber - 1), this makes three
							// scrollUp calls, enough to return to page 0.
							public void run() {
								// Wrap around to the first page when already on the last
								if (scroll.getCurrentPage() == imageNumber -1)
									for (int i = 0; i < imageNumber ; i++) scroll.scrollUp();
								else
									scroll.scrollDown();
							}
						})
				));
			}
		});
		
		table.add(arrowUp);
		table.row();
		// The cell height is pinned to one page so the table does not stretch the pane to fit all
		// its pages.
		table.add(scroll).height(scroll.getPageHeight());
		table.row();
		table.add(arrowDown);
		table.setWidth(scroll.getPageWidth());
		return table;
	}

	/**
	 * Saves the pickers first, so the switch below and the screens it opens read the current
	 * choice. Index 0 builds a GameBoard from the standard game table for the chosen board type
	 * and slides to the single-player screen. Index 1 only shows a loading dialog and asks the
	 * resolver to invite players; the screen changes later in render, once the resolver reports a
	 * multiplayer board. Any other index does nothing.
	 */
	public void onPlayClicked() {

		saveSettings();

		switch (GamePreferences.INSTANCE.gameType) {
			case 0: {
				BoardType boardType = GamePreferences.INSTANCE.getBoardType();
				Game game = GameDatabase.INSTANCE.getStandardGameTable(boardType);
				GameBoard gameBoard = new GameBoard(boardType, game.getCharacterTable(), game.getSetOfValidWords());
				this.game.setScreen(new SinglePlayerGameScreen(this.game, gameBoard), ScreenTransitionSlide.init(1, 1, true, Interpolation.swing));

			} break;
			case 1: {
				this.game.actionResolver.dialogStateChange(true, prop.getString("DIALOG_MESSAGE_LOADING"));
				this.game.actionResolver.invitePlayers(GamePreferences.INSTANCE.getBoardType(), GamePreferences.INSTANCE.getGameLength());
				break;
			}
			default:
				break;
		}
	}

	/**
	 * The stored indices are page numbers in the order the scroller builders added the pages, so
	 * they are passed to scrollToPage unchanged.
	 */
	private void loadSettings() {

		boardTypeScroller.scrollToPage(GamePreferences.INSTANCE.boardType);
		boardTypeScroller.updateVisualScroll();
		gameLengthScroller.scrollToPage(GamePreferences.INSTANCE.gameLength);
		gameLengthScroller.updateVisualScroll();
		gameTypeScroller.scrollToPage(GamePreferences.INSTANCE.gameType);
		gameTypeScroller.updateVisualScroll();
	}

	private void saveSettings() {
		
		refreshSettings();
		GamePreferences.INSTANCE.save();
	}

	/**
	 * Copies the pickers into the preferences in memory without writing them; the leaderboard
	 * button relies on this to update the preferences before showing the leaderboard.
	 */
	private void refreshSettings() {
		
		GamePreferences.INSTANCE.boardType = boardTypeScroller.getCurrentPage();
		GamePreferences.INSTANCE.gameLength = gameLengthScroller.getCurrentPage();
		GamePreferences.INSTANCE.gameType = gameTypeScroller.getCurrentPage();
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Switches only when the resolver reports the multiplayer setup and also has a board
		// ready; until then the menu keeps drawing normally. On the switch frame the stage is not
		// drawn, so only the black clear shows.
		if (game.actionResolver.isMultiplayerSetup() && game.actionResolver.getMultiplayerGameBoard() != null) {

			game.actionResolver.setMultiplayerGameStarted();
			
			GamePreferences.INSTANCE.boardType = game.actionResolver.getMultiplayerBoardType();
			// The resolver's game length is one higher than the picker page index stored here: a
			// resolver value of 2 becomes page 1.
			GamePreferences.INSTANCE.gameLength = game.actionResolver.getMultiplayerGameLength()-1;
			GamePreferences.INSTANCE.gameType = GameType.MULTI_PLAYER.ordinal();
			
			this.game.setScreen(new MultiPlayerGameScreen(this.game, game.actionResolver.getMultiplayerGameBoard(), game.actionResolver.getPlayersInfo()));

		} else {
			
			controlsStage.act(deltaTime);
			controlsStage.draw();

			// Runs after the first act and draw, then clears the flag so the pickers are not reset
			// on later frames.
			if (loadSettings) {
				loadSettings = false;
				loadSettings();
			}

			logStatusPanel.refreshState();
			
			handleInvitationButtons();
			handleHelpIconAnimation();
			handleReleaseNotesDialog();
			handleUpdateAvailablePanel();
		}
	}

	/**
	 * The help button sets both flags together, so this dialog appears only when helpIconClicked
	 * is already true while releaseNotesSeen2_0 is still false. The flag is set here in memory
	 * only and is not saved.
	 */
	private void handleReleaseNotesDialog() {

		if (!GamePreferences.INSTANCE.releaseNotesSeen2_0 && GamePreferences.INSTANCE.helpIconClicked) {
			GamePreferences.INSTANCE.releaseNotesSeen2_0 = true;
			game.actionResolver.showOKDialog(prop.getString("RELEASE_NOTE_2.0_TITLE"), prop.getString("RELEASE_NOTE_2.0_TEXT"));
		}
	}

	/**
	 * Each branch acts only when the visible icon disagrees with the resolver, so calling this
	 * every frame changes nothing in the steady state. show() also calls it so the first frame is
	 * already correct.
	 */
	private void handleInvitationButtons() {
		if (game.actionResolver.isInvitationReceived() && invitationsButton.isVisible()) {
			invitationsButton.setVisible(false);
			invitationsReceivedButton.setVisible(true);
		}
		if (!game.actionResolver.isInvitationReceived() && invitationsReceivedButton.isVisible()) {
			invitationsButton.setVisible(true);
			invitationsReceivedButton.setVisible(false);
		}
	}

	/**
	 * The pulse runs until the help button is tapped; its click handler clears actions, and once
	 * helpIconClicked is saved the animation is never started again.
	 */
	private void handleHelpIconAnimation() {
		if (!GamePreferences.INSTANCE.helpIconClicked && !helpIconAnimationStarted) {
			helpIconAnimationStarted = true;
			helpButton.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.25f, 1.25f, 1f), Actions.scaleTo(1f, 1f, 1f))));
		}
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recentres the camera on the fixed virtual viewport after each resize.
		controlsStage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		// A new stage is made on every show and disposed in hide, and the builders reassign every
		// widget field, so nothing from an earlier show survives.
		controlsStage = new Stage(new StretchViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT));

		rebuildStage();
		
		game.actionResolver.showAds(true);
		// This has to follow rebuildStage, because the handler gets its tile matrix and table only
		// in buildControllerLayer.
		eventHandler.animateStartButtons();
		
		handleInvitationButtons();
	}

	/**
	 * Both layers are built before the stage is cleared; the stack fills the stage, with the
	 * background drawn first and the controls on top. Multiplayer roles are cleared on every
	 * rebuild.
	 */
	private void rebuildStage() {
		Table layerBackground = buildBackgroundLayer();
		Table layerControls = buildControllerLayer();

		controlsStage.clear();
		Stack stack = new Stack();
		controlsStage.addActor(stack);

		stack.setFillParent(true);
		stack.add(layerBackground);
		stack.add(layerControls);
		
		game.actionResolver.clearMultiplayerRoles();
	}
	
	/**
	 * Each tile gets row 0 and its column index so the handler can identify it. The scale divides
	 * the 486-unit target by five times the first tile's width: a 100-wide tile gives 0.972,
	 * making each cell 97.2 wide and the row 486 in total. Every tile is sized with the factor
	 * taken from the first tile.
	 */
	private Table buildStartButtonsLayer(AbstractGameButtonEventHandler eventHandler) {
		
		Table table = new Table();
		
		float fontSize = 50f;

		startButtons[0][0] = new LetterObject("S", SkinsHelper.INSTANCE.wordPuzzleSkin, "gameButton", eventHandler, 0, 0, "TimesNewRomanN", fontSize);
		startButtons[0][1] = new LetterObject("T", SkinsHelper.INSTANCE.wordPuzzleSkin, "gameButton", eventHandler, 0, 1, "TimesNewRomanN", fontSize);
		startButtons[0][2] = new LetterObject("A", SkinsHelper.INSTANCE.wordPuzzleSkin, "gameButton", eventHandler, 0, 2, "TimesNewRomanN", fontSize);
		startButtons[0][3] = new LetterObject("R", SkinsHelper.INSTANCE.wordPuzzleSkin, "gameButton", eventHandler, 0, 3, "TimesNewRomanN", fontSize);
		startButtons[0][4] = new LetterObject("T", SkinsHelper.INSTANCE.wordPuzzleSkin, "gameButton", eventHandler, 0, 4, "TimesNewRomanN", fontSize);
		
		float finalWidth = 486f;
		float baseScaleFactor = finalWidth / (startButtons[0].length*startButtons[0][0].getWidth());
		
		for (int i = 0 ; i < startButtons[0].length; i++) {
			table.add(startButtons[0][i]).size(startButtons[0][i].getWidth()*baseScaleFactor, startButtons[0][i].getHeight()*baseScaleFactor);
		}
		
		return table;
	}

	/**
	 * The panel is created lazily on the first frame the resolver reports an update, and tapping
	 * it opens the address stored under APPLICATION_URL.
	 */
	private void handleUpdateAvailablePanel() {

		if (!updateAvailablePanelAreadyRendered && game.actionResolver.isUpdateAvailable()) {
			updateAvailablePanelAreadyRendered = true;

			final Image updateAvailable = new Image(Assets.INSTANCE.getAtlas().findRegion("UpdateAvailablePanel"));
			updateAvailable.addListener(new ClickListener() {
				@Override
				public void clicked(final InputEvent event, float x, float y) {
					Gdx.net.openURI(prop.getString("APPLICATION_URL"));
				}
			});
			updateAvailableCell.setActor(updateAvailable);
		}
	}

	/**
	 * The scrollers and start tiles must be built before the handler receives the tile matrix and
	 * its table. Rows, from top to bottom: logo, update placeholder, the three equal-width
	 * pickers, start tiles, the expanding row of extra buttons, and the log status panel.
	 */
	private Table buildControllerLayer() {
		Table boardTypeScroll = buildBoardTypeScroller();
		Table gameLengthScroll = buildGameLengthScroller();
		Table gameTypeScroll = buildGameTypeScroller();
		Table startButtonsTable = buildStartButtonsLayer(eventHandler);
		eventHandler.setMatrix(startButtons);
		eventHandler.setTable(startButtonsTable);
		
		Table extraControllers = buildExtraControllers();
		logo = new Image(Assets.INSTANCE.getAtlas().findRegion("gameLogo"));

		Table mainControllers = new Table();
		mainControllers.top();
		mainControllers.row();
		mainControllers.add(logo).colspan(3).pad(25);
		mainControllers.row();
		updateAvailableCell = mainControllers.add().colspan(3);
		mainControllers.row().padTop(20);
		mainControllers.add(boardTypeScroll).uniform();
		mainControllers.add(gameLengthScroll).uniform();
		mainControllers.add(gameTypeScroll).uniform();		
		// The row() call returns the row's default cell, so colspan, padding and width apply to
		// the cells added to this row.
		mainControllers.row().colspan(3).pad(25).width(540).padTop(50);
		mainControllers.add(startButtonsTable);
		mainControllers.row().colspan(3).expand().width(540);
		mainControllers.add(extraControllers);
		logStatusPanel = new LogStatusPanel(game);
		mainControllers.row().colspan(3).width(540);
		mainControllers.add(logStatusPanel);

		return mainControllers;
	}

	/**
	 * Lays out three columns: leaderboard on the left, a middle column with the envelope stack
	 * above the help icon, and achievements on the right. Each icon gets the same pulse-then-act
	 * click handling as the picker arrows.
	 */
	private Table buildExtraControllers() {

		Table table = new Table();

		leaderBoardButton = new Image(Assets.INSTANCE.getAtlas().findRegion("LeaderboardIconBlack"));
		leaderBoardButton.setTouchable(Touchable.enabled);
		leaderBoardButton.setOrigin(leaderBoardButton.getWidth() / 2, leaderBoardButton.getHeight() / 2);
		leaderBoardButton.addListener(new ClickListener() {

			@Override
			public void clicked(final InputEvent event, float x, float y) {
				leaderBoardButton.clearActions();
				leaderBoardButton.setScale(1);
				leaderBoardButton.addAction(Actions.sequence(
						Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1.0f, 1.0f, 0.1f),
						Actions.run(new Runnable() {
							public void run() {
								// Pushes the current picker pages into the preferences before the
								// leaderboard opens, without saving them.
								refreshSettings();
								game.actionResolver.showLeaderboard();
							}
						})
				));
			}
		});

		achievementsButton = new Image(Assets.INSTANCE.getAtlas().findRegion("AchievementsIconBlack"));
		achievementsButton.setTouchable(Touchable.enabled);
		achievementsButton.setOrigin(achievementsButton.getWidth() / 2, achievementsButton.getHeight() / 2);
		achievementsButton.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, float x, float y) {
				achievementsButton.clearActions();
				achievementsButton.setScale(1);
				achievementsButton.addAction(Actions.sequence(
						Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1.0f, 1.0f, 0.1f),
						Actions.run(new Runnable() {
							public void run() {
								game.actionResolver.showAchievements();
							}
						})
				));
			}
		});

		helpButton = new Image(Assets.INSTANCE.getAtlas().findRegion("BlackHelpIcon"));
		helpButton.setTouchable(Touchable.enabled);
		helpButton.setOrigin(helpButton.getWidth() / 2, helpButton.getHeight() / 2);
		helpButton.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, float x, float y) {
				helpButton.clearActions();
				helpButton.setScale(1);
				helpButton.addAction(Actions.sequence(
						Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1.0f, 1.0f, 0.1f),
						Actions.run(new Runnable() {
							public void run() {
								// Both flags are saved before leaving, so the pulse is not
								// restarted and the release notes dialog is not shown from then
								// on.
								GamePreferences.INSTANCE.helpIconClicked = true;
								GamePreferences.INSTANCE.releaseNotesSeen2_0 = true;
								GamePreferences.INSTANCE.save();
								game.setScreen(new HelpScreen(game));
							}
						})
				));
			}
		});

		invitationsButton = new Image(Assets.INSTANCE.getAtlas().findRegion("EnvelopeIcon"));
		invitationsButton.setTouchable(Touchable.enabled);
		invitationsButton.setOrigin(invitationsButton.getWidth() / 2, invitationsButton.getHeight() / 2);
		invitationsButton.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, float x, float y) {
				invitationsButton.clearActions();
				invitationsButton.setScale(1);
				invitationsButton.addAction(Actions.sequence(
						Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1.0f, 1.0f, 0.1f),
						Actions.run(new Runnable() {
							public void run() {
								game.actionResolver.checkoutInvitations();
							}
						})
				));
			}
		});

		invitationsReceivedButton = new Image(Assets.INSTANCE.getAtlas().findRegion("EnvelopeIcon2"));
		invitationsReceivedButton.setTouchable(Touchable.enabled);
		invitationsReceivedButton.setOrigin(invitationsReceivedButton.getWidth() / 2, invitationsReceivedButton.getHeight() / 2);
		// Starts hidden; handleInvitationButtons keeps exactly one of the two envelopes visible,
		// based on the resolver.
		invitationsReceivedButton.setVisible(false);
		invitationsReceivedButton.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, float x, float y) {
				invitationsReceivedButton.clearActions();
				invitationsReceivedButton.setScale(1);
				invitationsReceivedButton.addAction(Actions.sequence(
						Actions.scaleTo(1.3f, 1.3f, 0.1f),
						Actions.scaleTo(1.0f, 1.0f, 0.1f),
						Actions.run(new Runnable() {
							public void run() {
								game.actionResolver.checkoutInvitations();
							}
						})
				));
			}
		});

		leaderBoardButton.setScale(0.9f);
		invitationsButton.setScale(0.9f);
		helpButton.setScale(0.8f);

		table.add(leaderBoardButton).uniformX().right();

		Table subtable = new Table();
		Stack stack = new Stack();
		// invitationsButton is added last, so it draws on top; invitationsReceivedButton starts hidden.
		stack.add(invitationsReceivedButton);
		stack.add(invitationsButton);
		subtable.add(stack).padLeft(2);
		subtable.row();

		subtable.add(helpButton).padTop(20);

		table.add(subtable).uniformX().center().padLeft(30).padRight(30);
		table.add(achievementsButton).uniformX().left().padLeft(10);

		return table;
	}

	/**
	 * Pairs with show(): the stage created there is released here.
	 */
	@Override
	public void hide() {
		controlsStage.dispose();
	}

	@Override
	public InputProcessor getInputProcessor() {

		// The stage comes first in the multiplexer, so the UI handles touches and the back-button
		// adapter gets the events the stage does not consume.
		InputProcessor backProcessor = new BackButtonInputAdapter(game, null);
		return new InputMultiplexer(controlsStage, backProcessor);
	}
}
