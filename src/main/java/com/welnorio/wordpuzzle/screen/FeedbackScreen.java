/*
 * Feedback page reached from the evaluation screen. It shows a title and two texts, a panel
 * listing every word of the finished board ordered by length, and a send button. The send button
 * emails a message listing the words marked wrong in that panel. The back button returns to the
 * same EvalScreen instance, whose guard flag stops the statistics being counted again. Like
 * EvalScreen, it creates its stage in show() and disposes it in hide().
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.SkinsHelper;
import com.welnorio.wordpuzzle.objects.UniversalLabel;
import com.welnorio.wordpuzzle.screen.panels.WordsFeedbackPanel;
import com.welnorio.wordpuzzle.util.BackButtonInputAdapter;
import com.welnorio.wordpuzzle.util.Constants;

public class FeedbackScreen extends AbstractGameScreen {

    /**
     * Extra layout value given to the two longer text labels, but not to the title.
     */
    private static final float WORDS_SPACE = 459.2f;

    private Stage controlsStage;
    private WordsFeedbackPanel wordsFeedbackPanel;

    private Image sendEmailButton;

    /**
     * Source of the game reference, the words to list, and the back-button target.
     */
    private EvalScreen evalScreen;

    public FeedbackScreen(EvalScreen evalScreen) {
        super(evalScreen.game);
        this.evalScreen = evalScreen;
    }

    @Override
    public void render(float deltaTime) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        controlsStage.act(deltaTime);
        controlsStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        controlsStage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        controlsStage = new Stage(new StretchViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT));
        rebuildStage();
        // Requests ads when shown; nothing in this screen turns them off.
        game.actionResolver.showAds(true);
    }

    private void rebuildStage() {
        Table layerBackground = buildBackgroundLayer();
        Table foregroundLayer = getForegroundLayer();
        controlsStage.clear();

        Stack stack = new Stack();
        stack.add(layerBackground);
        stack.add(foregroundLayer);
        // Fills the stage, unlike EvalScreen, which sizes its stack explicitly.
        stack.setFillParent(true);
        controlsStage.addActor(stack);
    }

    private Table getForegroundLayer() {
        Table foregroundLayer = new Table();
        foregroundLayer.row();
        foregroundLayer.add(new UniversalLabel(prop.getString("FEEDBACK_TEXT_GAME_TITLE"), SkinsHelper.INSTANCE.wordPuzzleSkin, "TimesNewRomanN", 24));
        foregroundLayer.row();
        foregroundLayer.add(new UniversalLabel(prop.getString("FEEDBACK_TEXT_GAME_TEXT"), SkinsHelper.INSTANCE.wordPuzzleSkin, "TimesNewRomanN", 15.3f, WORDS_SPACE));
        foregroundLayer.row();
        foregroundLayer.add(new UniversalLabel(prop.getString("FEEDBACK_TEXT_GAME_THANKS"), SkinsHelper.INSTANCE.wordPuzzleSkin, "TimesNewRomanN", 15.3f, WORDS_SPACE));

        wordsFeedbackPanel = new WordsFeedbackPanel(evalScreen.getGameBoardState().getAllWordsOrderedByLength());

        sendEmailButton = new Image(Assets.INSTANCE.getAtlas().findRegion("sendEmailButton"));

        sendEmailButton.setTouchable(Touchable.enabled);
        sendEmailButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Body is the wrong-words heading, each wrong word on its own line, a blank line,
                // then the words-to-add heading. For wrong words "abc" and "xyz" it reads heading,
                // abc, xyz, blank, heading. With none marked, the blank line follows the first
                // heading directly.
                StringBuilder sb = new StringBuilder();
                sb.append(prop.getString("FEEDBACK_MESSAGE_WRONG_WORDS")).append("\n");
                for (String wrongWord : wordsFeedbackPanel.getWrongWords()) {
                    sb.append(wrongWord).append("\n");
                }
                sb.append("\n");
                sb.append(prop.getString("FEEDBACK_MESSAGE_WORDS_TO_ADD")).append("\n");
                // Recipient, subject and both headings come from the localized properties, so
                // changing them needs no code edit.
                game.actionResolver.sendEmail(prop.getString("FEEDBACK_EMAIL"), prop.getString("FEEDBACK_SUBJECT"), sb.toString());
            }
        });
        // Gives the word list a fixed 700-unit row, leaving the send button in its own row below.
        foregroundLayer.row().height(700).width(540);
        foregroundLayer.add(wordsFeedbackPanel);
        foregroundLayer.row();
        foregroundLayer.add(sendEmailButton);
        return foregroundLayer;
    }

    @Override
    public void hide() {
        controlsStage.dispose();
    }

    @Override
    public InputProcessor getInputProcessor() {
        InputProcessor backProcessor = new BackButtonInputAdapter(game, evalScreen);
        return new InputMultiplexer(controlsStage, backProcessor);
    }
}
