/*
 * Shows the sign-in status as one row over a panel background: an icon, a status text and a
 * sign-in/sign-out button, all driven by queries to game.actionResolver. The constructor builds
 * the widgets and then calls refreshState, which picks one of four setup methods. Nothing here
 * watches the connection, so the text changes only when refreshState or a setup method is called
 * again. The click listener only starts a login or logout.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.DirectedGame;
import com.welnorio.wordpuzzle.objects.UniversaLabelTextButton;
import com.welnorio.wordpuzzle.objects.UniversalLabel;

public class LogStatusPanel extends AbstractPanel {

    private DirectedGame game;
    private UniversaLabelTextButton logInButton;
    private UniversalLabel statusLabel;

    public LogStatusPanel(DirectedGame game) {
        this.game = game;
        Table layer = buildLayer();
        add(ScreenPanelUtil.getPanelImage("BrownPanelS"));
        add(layer);
        // Must run after buildLayer, because every setup method writes into statusLabel and
        // logInButton, which are null until then.
        refreshState();
    }

    private Table buildLayer() {
        Table table = new Table();

        Image googleIcon = new Image(Assets.INSTANCE.getAtlas().findRegion("Google-plus-icon"));
        // Scales the icon so it is drawn 50 units wide whatever its region size, e.g. a 100-wide
        // region gets scale 0.5; its cell is also 50 wide.
        googleIcon.setScale(50 / googleIcon.getWidth());
        googleIcon.setOriginX(googleIcon.getWidth() / 2);

        table.row().expand();
        table.add(googleIcon).width(50).center().padLeft(15).padRight(10);

        float labelSpace = 360f;
        // The label is given 325 (360 minus 35) as its width argument while its cell is 360 wide.
        statusLabel = new UniversalLabel("", skin, "TimesNewRomanN", 15, labelSpace-35);
        table.add(statusLabel).left().width(labelSpace);

        logInButton = new UniversaLabelTextButton("", skin, "logInButton", "TimesNewRomanN", 15);
        // clickListener is a field initializer, so it is already set when the constructor calls
        // buildLayer.
        logInButton.addListener(clickListener);
        table.add(logInButton).center().width(80).padLeft(10).padRight(15);

        return table;
    }

    public void setupLoggedInState() {
        if (game.actionResolver.isInvitationReceived()) {
            statusLabel.setText(prop.getString("PANEL_TEXT_LOG_STATUS_LOGGED_IN_INVITE"));
        } else {
            statusLabel.setText(prop.getString("PANEL_TEXT_LOG_STATUS_LOGGED_IN"));
        }
        logInButton.setText(prop.getString("PANEL_TEXT_LOG_STATUS_SIGN_OUT"));
    }

    public void setupLoggedOutState() {
        statusLabel.setText(prop.getString("PANEL_TEXT_LOG_STATUS_NOT_LOGGED_IN"));
        logInButton.setText(prop.getString("PANEL_TEXT_LOG_STATUS_SIGN_IN"));
    }

    public void setupWifiOffState() {
        // The button still reads sign-in here, but clicks are ignored while no network is
        // available.
        statusLabel.setText(prop.getString("PANEL_TEXT_LOG_STATUS_NO_INTERNET"));
        logInButton.setText(prop.getString("PANEL_TEXT_LOG_STATUS_SIGN_IN"));
    }

    public void setupConnectingState() {
        // Only the status text changes; the button keeps whatever text the previous state gave it.
        statusLabel.setText(prop.getString("PANEL_TEXT_LOG_STATUS_CONNECTING"));
    }

    public void refreshState() {
        // Order sets priority: no network wins over connecting, and connecting wins over a
        // signed-in flag.
        if (!game.actionResolver.isNetworkAvailable()) {
            setupWifiOffState();
        } else if(game.actionResolver.isConnecting()) {
            setupConnectingState();
        } else if (game.actionResolver.isSignedIn()) {
            setupLoggedInState();
        } else {
            setupLoggedOutState();
        }
    }

    private ClickListener clickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Clicks while connecting or without network do nothing; otherwise the signed-in flag
            // decides between logout and login.
            if ((!game.actionResolver.isConnecting()) && (game.actionResolver.isNetworkAvailable())) {
                super.clicked(event, x, y);
                if (game.actionResolver.isSignedIn()) {
                    game.actionResolver.logout();
                } else {
                    game.actionResolver.login();
                }
            }
        }
    };

}
