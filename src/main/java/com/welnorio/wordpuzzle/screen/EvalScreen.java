/*
 * Shows the end-of-game evaluation. On each show it builds a fresh stage, records the finished
 * game's statistics in GamePreferences, and for single-player games submits the score. It then
 * stacks a background, a foreground of evaluation panels with an icon bar, and a shrunken copy of
 * the game board. The foreground's word panel needs the board panel, so the board layer must be
 * built first. The icon bar leads to feedback, a new single-player game, the menu, leaderboards or
 * achievements.
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.DirectedGame;
import com.welnorio.wordpuzzle.model.BoardType;
import com.welnorio.wordpuzzle.model.GameBoard;
import com.welnorio.wordpuzzle.model.GameBoardState;
import com.welnorio.wordpuzzle.model.GameDatabase;
import com.welnorio.wordpuzzle.screen.panels.GameTablePanel;
import com.welnorio.wordpuzzle.screen.panels.HeaderPanel;
import com.welnorio.wordpuzzle.screen.panels.ScoreEvalPanel;
import com.welnorio.wordpuzzle.screen.panels.WordInfoPanel;
import com.welnorio.wordpuzzle.screen.panels.WordsByLengthPanel;
import com.welnorio.wordpuzzle.screen.panels.WordsEvalPanel;
import com.welnorio.wordpuzzle.structure.Game;
import com.welnorio.wordpuzzle.util.BackButtonInputAdapter;
import com.welnorio.wordpuzzle.util.Constants;
import com.welnorio.wordpuzzle.util.GamePreferences;

public class EvalScreen extends AbstractGamePlayScreen {

    /**
     * Guard so statistics and score submission happen at most once per EvalScreen instance, even
     * when show() runs again after returning from FeedbackScreen.
     */
    protected boolean playerStatisticsAreadyComputedAndSaved = false;

    protected Stage stage;
    protected HeaderPanel headerPanel;
    protected WordsByLengthPanel wordsByLengthInfoPanel;
    protected WordsEvalPanel wordsEvalPanel;
    protected ScoreEvalPanel scoreEvalPanel;
    protected GameTablePanel gameTablePanel;
    protected WordInfoPanel wordInfoPanel;

    private Image feedbackIcon;
    private Image restartIcon;
    private Image homeIcon;
    private Image leaderBoardButton;
    private Image achievementsButton;

    /**
     * Finished game's state; it feeds the statistics and every panel, and FeedbackScreen reads it
     * through getGameBoardState().
     */
    protected GameBoardState gameBoardState;

    public EvalScreen(DirectedGame game, GameBoardState gameBoardState, boolean isMultiplayer) {
        super(game, gameBoardState.getGameBoard(), isMultiplayer);
        this.gameBoardState = gameBoardState;
    }

    protected void computePlayerStatisticsAndSaveAndSubmitScore() {
        if (!playerStatisticsAreadyComputedAndSaved) {
            // Fraction of possible words found, as a float, e.g. 12 found of 40 possible gives
            // 0.3.
            float percentage = (float) gameBoardState.getNumberOfFoundWords() / gameBoardState.getNumberOfPossibleWords();
            // Running mean updated with the old game count. For example, an average of 0.5 over 4
            // games plus 0.75 gives (0.5*4 + 0.75) / 5 = 0.55. That is why allGames is incremented
            // only on the next line.
            GamePreferences.INSTANCE.avgPercentage = ((GamePreferences.INSTANCE.avgPercentage * GamePreferences.INSTANCE.allGames) + percentage) / (GamePreferences.INSTANCE.allGames + 1);
            GamePreferences.INSTANCE.allGames = GamePreferences.INSTANCE.allGames + 1;
            GamePreferences.INSTANCE.allScores = GamePreferences.INSTANCE.allScores + gameBoardState.getScore();
            // Adds the configured game length from preferences divided by 60000, not a time
            // measured from this board state.
            GamePreferences.INSTANCE.spentTime = GamePreferences.INSTANCE.spentTime + GamePreferences.INSTANCE.getGameLength().getTimeFrame() / 60000L;
            GamePreferences.INSTANCE.save();
            // Only single-player scores go to the action resolver; multiplayer games still update
            // the local statistics above.
            if (!gameBoardState.isMultiPlayer()) {
                game.actionResolver.submitScore(gameBoardState.getScore());
            }
            // Set after the save and submit, so those steps run at most once per instance.
            playerStatisticsAreadyComputedAndSaved = true;
        }
    }

    @Override
    public void render(float deltaTime) {
        // Clears to opaque black before the stage draws its layers.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(deltaTime);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The true argument re-centres the camera so the fixed virtual area stays in view after a
        // resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        // A new stage each time the screen is shown, matching the dispose in hide(); render and
        // resize assume show has already run.
        stage = new Stage(new StretchViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT));
        // Runs before the stage is built so the saved statistics are current when the panels read
        // preferences.
        computePlayerStatisticsAndSaveAndSubmitScore();
        rebuildStage();
    }

    private void rebuildStage() {
        Table layerBackground = buildBackgroundLayer();
        // Must run before getForegroundLayer, because WordsEvalPanel is constructed with the
        // gameTablePanel field created here.
        Table gameTableLayer = getGameTableLayer();
        Table foregroundLayer = getForegroundLayer();
        stage.clear();
        Stack stack = new Stack();
        stack.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
        stack.add(layerBackground);
        stack.add(foregroundLayer);
        // Added last, so it is drawn above the foreground layer.
        stack.add(gameTableLayer);
        stage.addActor(stack);
    }

    private Table getGameTableLayer() {
        Table gameTableLayer = new Table().bottom();
        gameTablePanel = new GameTablePanel(gameBoardState, this);
        gameTableLayer.setSize(540, Constants.VIEWPORT_HEIGHT);

        // With touch disabled on the board, taps on its area are not taken by it and can reach the
        // foreground panels beneath.
        gameTablePanel.setTouchable(Touchable.disabled);
        // Scale factor that maps the panel's original width onto 250 units.
        float scale = 250 / gameTablePanel.getOriginalWidth();

        // Shrink and move run together over one second. moveBy is relative, so it shifts the panel
        // by (135, 25) from wherever it sits when the actions start.
        gameTablePanel.addAction(Actions.parallel(Actions.scaleTo(scale, scale, 1, Interpolation.pow2),
                        Actions.moveBy(135, 25, 1, Interpolation.swingIn)
        ));
        gameTablePanel.setPosition(135, 25);

        gameTableLayer.add(gameTablePanel).width(540).height(540);
        return gameTableLayer;
    }

    @Override
    protected Table getForegroundLayer() {
        Table foregroundLayer = new Table();
        foregroundLayer.setSize(540, Constants.VIEWPORT_HEIGHT);

        headerPanel = new HeaderPanel(gameBoardState);
        // Fixed-height row for the header; the next row holds word counts by length.
        foregroundLayer.row().height(113).width(540);
        foregroundLayer.add(headerPanel);


        wordsByLengthInfoPanel = new WordsByLengthPanel(gameBoardState);
        foregroundLayer.row().height(100).width(540);
        foregroundLayer.add(wordsByLengthInfoPanel);

        Table mainContainer = new Table();
        wordInfoPanel = new WordInfoPanel();
        // The word panel is given the board panel and the shared word-info panel that the right
        // column shows below the score.
        wordsEvalPanel = new WordsEvalPanel(gameBoardState, gameTablePanel, wordInfoPanel);
        Table leftContainer = new Table();
        leftContainer.add(wordsEvalPanel).width(270).height(635);
        mainContainer.add(leftContainer).left().top();

        Table rightContainer = new Table();
        scoreEvalPanel = new ScoreEvalPanel(gameBoardState);
        rightContainer.add(scoreEvalPanel).height(320);
        rightContainer.row();
        // Empty 260-unit cell that pushes the word-info panel down the right column.
        rightContainer.add().height(260);
        rightContainer.row();

        rightContainer.add(wordInfoPanel).height(50).padLeft(10).padRight(10);
        mainContainer.add(rightContainer).left().top();

        foregroundLayer.row().width(540);
        foregroundLayer.add(mainContainer);
        // This row expands to take the remaining height, so the icon bar fills the space under the
        // main container.
        foregroundLayer.row().expand().width(540);

        foregroundLayer.add(buildIcons(true));
        return foregroundLayer;
    }

    @Override
    public void hide() {
        // Releases the stage built in show(); a later show() creates a new one.
        stage.dispose();
    }

    @Override
    public InputProcessor getInputProcessor() {
        // A new MenuScreen is created each time this is called and handed to the back-button
        // adapter.
        InputProcessor backProcessor = new BackButtonInputAdapter(game, new MenuScreen(game));
        // The stage comes first, so UI widgets see each event before the back-button adapter.
        return new InputMultiplexer(stage, backProcessor);
    }

    /**
     * Each call recreates all five icon images and reassigns the fields. Only the restart icon is
     * optional. Icons sit in one row, separated by empty 15-unit padded cells.
     */
    public Table buildIcons(boolean restartEnabled) {
        feedbackIcon = new Image(Assets.INSTANCE.getAtlas().findRegion("feedbackIcon"));
        feedbackIcon.setTouchable(Touchable.enabled);
        feedbackIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Stopping any running pulse and resetting scale lets a repeated tap restart the
                // animation from 1.0.
                feedbackIcon.clearActions();
                feedbackIcon.setScale(1.0f);
                // Grows to 1.3 and back over 0.2 seconds, then switches screens, so navigation
                // waits for the pulse to finish.
                feedbackIcon.addAction(Actions.sequence(
                        Actions.scaleTo(1.3f, 1.3f, 0.1f),
                        Actions.scaleTo(1.0f, 1.0f, 0.1f),
                        Actions.run(new Runnable() {
                            public void run() {
                                // Passes this same instance, so FeedbackScreen can read its board
                                // state and return to it.
                                game.setScreen(new FeedbackScreen(EvalScreen.this));
                            }
                        })
                ));
            }
        });
        // Starts slightly smaller than the other icons; the first tap resets it to 1.0.
        feedbackIcon.setScale(0.9f);
        // Centred origin makes the scale pulse grow around the icon's middle instead of its
        // corner.
        feedbackIcon.setOrigin(feedbackIcon.getWidth() / 2, feedbackIcon.getHeight() / 2);

        restartIcon = new Image(Assets.INSTANCE.getAtlas().findRegion("restartIcon"));
        restartIcon.setTouchable(Touchable.enabled);
        restartIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                restartIcon.clearActions();
                restartIcon.setScale(1.0f);
                restartIcon.addAction(Actions.sequence(
                        Actions.scaleTo(1.3f, 1.3f, 0.1f),
                        Actions.scaleTo(1.0f, 1.0f, 0.1f),
                        Actions.run(new Runnable() {
                            public void run() {
                                // Restart always starts a single-player game, using the board type
                                // in preferences, even after a multiplayer game.
                                BoardType boardType = GamePreferences.INSTANCE.getBoardType();
                                Game standardGameTable = GameDatabase.INSTANCE.getStandardGameTable(boardType);
                                GameBoard gameBoard = new GameBoard(boardType, standardGameTable.getCharacterTable(), standardGameTable.getSetOfValidWords());
                                game.setScreen(new SinglePlayerGameScreen(game, gameBoard));
                            }
                        })
                ));
            }
        });
        restartIcon.setOrigin(restartIcon.getWidth() / 2, restartIcon.getHeight() / 2);

        homeIcon = new Image(Assets.INSTANCE.getAtlas().findRegion("home"));
        homeIcon.setTouchable(Touchable.enabled);
        homeIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                homeIcon.clearActions();
                homeIcon.setScale(1.0f);
                homeIcon.addAction(Actions.sequence(
                        Actions.scaleTo(1.3f, 1.3f, 0.1f),
                        Actions.scaleTo(1.0f, 1.0f, 0.1f),
                        Actions.run(new Runnable() {
                            public void run() {
                                game.setScreen(new MenuScreen(game));
                            }
                        })
                ));
            }
        });
        homeIcon.setOrigin(homeIcon.getWidth() / 2, homeIcon.getHeight() / 2);

        leaderBoardButton = new Image(Assets.INSTANCE.getAtlas().findRegion("LeaderboardIconBlack"));
        leaderBoardButton.setTouchable(Touchable.enabled);
        leaderBoardButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                leaderBoardButton.clearActions();
                leaderBoardButton.setScale(1.0f);
                leaderBoardButton.addAction(Actions.sequence(
                        Actions.scaleTo(1.3f, 1.3f, 0.1f),
                        Actions.scaleTo(1.0f, 1.0f, 0.1f),
                        Actions.run(new Runnable() {
                            public void run() {
                                game.actionResolver.showLeaderboard();
                            }
                        })
                ));
            }
        });
        leaderBoardButton.setOrigin(leaderBoardButton.getWidth() / 2, leaderBoardButton.getHeight() / 2);

        achievementsButton = new Image(Assets.INSTANCE.getAtlas().findRegion("AchievementsIconBlack"));
        achievementsButton.setTouchable(Touchable.enabled);
        achievementsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                achievementsButton.clearActions();
                achievementsButton.setScale(1.0f);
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
        achievementsButton.setOrigin(achievementsButton.getWidth() / 2, achievementsButton.getHeight() / 2);

        Table imgTable = new Table();
        imgTable.row().expand().padTop(15).padBottom(15);

        imgTable.add().padRight(15);
        imgTable.add(feedbackIcon).center();
        imgTable.add().padRight(15);

        if(restartEnabled) {
            imgTable.add(restartIcon).center();
            imgTable.add().padRight(15);
        }

        imgTable.add(homeIcon).center();
        imgTable.add().padRight(15);

        imgTable.add(leaderBoardButton).center();
        imgTable.add().padRight(15);

        imgTable.add(achievementsButton).center();
        imgTable.add().padLeft(15);

        return imgTable;
    }

    /**
     * Accessor used by FeedbackScreen to list all words of the finished board.
     */
    public GameBoardState getGameBoardState() {
        return gameBoardState;
    }
}
