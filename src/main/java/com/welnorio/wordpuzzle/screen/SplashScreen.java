/*
 * Shows an animated logo while game assets load, then switches to the menu. The logo's parallel
 * animation group starts asset loading via Assets.INSTANCE.init, and a later step sets
 * animationEnded once the whole animation finishes. render drives the stage and polls the asset
 * manager each frame. Once loading is complete and the animation has ended, render runs the setup
 * steps once and switches to MenuScreen with a fade. show creates the stage and logo; hide
 * disposes both.
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.DirectedGame;
import com.welnorio.wordpuzzle.SkinsHelper;
import com.welnorio.wordpuzzle.screen.transition.ScreenTransitionFade;
import com.welnorio.wordpuzzle.util.Constants;
import com.welnorio.wordpuzzle.util.GamePreferences;

public class SplashScreen extends AbstractGameScreen {

    private Stage stage;
    private Image imgLogo;
    private Texture texture;
    private boolean assetsLoaded = false;
    private boolean animationEnded = false;

    public SplashScreen(DirectedGame game) {
        super(game);
    }

    @Override
    public void render(float deltaTime) {
        // clear screen
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // act runs before the asset check, so on the first frame it has already executed the run
        // action that creates the asset manager polled below.
        stage.act(deltaTime);
        stage.draw();
        // update() is called first on every frame so loading keeps advancing; assetsLoaded makes
        // the setup and screen switch happen only once.
        if (Assets.INSTANCE.assetManager.update() && !assetsLoaded && animationEnded) {
            // The atlas is set up before the skins, preferences, login and the switch to
            // MenuScreen.
            Assets.INSTANCE.setupAtlas();
            assetsLoaded = true;
            SkinsHelper.INSTANCE.init();
            GamePreferences.INSTANCE.load();
            game.actionResolver.login();
            game.setScreen(new MenuScreen(game), ScreenTransitionFade.init(2));
        }
    }

    @Override
    public void resize(int width, int height) {
        // The true argument re-centers the camera on the virtual viewport after a resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        // StretchViewport maps the fixed virtual size onto any window, stretching rather than
        // keeping the aspect ratio.
        stage = new Stage(new StretchViewport(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT));
        rebuildStage();
    }

    @Override
    public void hide() {
        // The stage and the logo texture are disposed on hide. show() creates new ones.
        stage.dispose();
        texture.dispose();
    }

    private void rebuildStage() {
        Table layerLogo = buildLogoLayer();

        stage.clear();
        Stack stack = new Stack();
        stage.addActor(stack);
        stack.setSize(Constants.VIEWPORT_WIDTH, Constants.VIEWPORT_HEIGHT);
        stack.add(layerLogo);
    }

    private Table buildLogoLayer() {
        Table layer = new Table();
        layer.setFillParent(true);
        float duration = 1;
        // The screen owns this texture; hide disposes it.
        texture = new Texture(Gdx.files.internal("logo.png"));
        imgLogo = new Image(texture);
        // The origin is centered so scaling and rotation happen about the logo's middle.
        imgLogo.setOrigin(imgLogo.getWidth() / 2, imgLogo.getHeight() / 2);
        imgLogo.setScale(Constants.LOGO_SCALE_FROM);
        imgLogo.getColor().a = 0;
        // Centers the logo's unscaled size in the viewport; moveTo places the image's lower-left
        // corner here.
        float x = Constants.VIEWPORT_WIDTH / 2 - imgLogo.getWidth() / 2;
        float y = Constants.VIEWPORT_HEIGHT / 2 - imgLogo.getHeight() / 2;
        // The parallel group fades in, scales, moves and spins 720 degrees with swing
        // interpolation over 1 unit of time; the sequence runs the final step only after every
        // parallel action is done.
        imgLogo.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeIn(duration),
                        Actions.scaleTo(Constants.LOGO_SCALE_TO, Constants.LOGO_SCALE_TO, duration),
                        Actions.moveTo(x,y, duration),
                        Actions.rotateTo(720, duration, Interpolation.swing),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                Assets.INSTANCE.init(new AssetManager());
                            }
                        })
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        animationEnded = true;
                        game.actionResolver.startCheckingUpdateAvailability();
                    }
                })
        ));
        layer.addActor(imgLogo);
        return layer;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return stage;
    }
}
