package com.welnorio.wordpuzzle.objects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

/**
 * Used to create the feeling of sliding pages on a given screen.
 * adds a ScrollPane to stop in a good position when scrolling stops.
 */
public class PagedScrollPane extends ScrollPane {
    private Table content;
    private boolean wasPanDragFling = false;

    public PagedScrollPane() {
        // The widget argument is replaced by the content table that setup() installs.
        super(null);
        setup();
    }

    public PagedScrollPane(Actor widget, ScrollPaneStyle style) {
        super(null, style);
        setup();
    }

    public PagedScrollPane(Skin skin) {
        super(null, skin);
        setup();
    }

    public PagedScrollPane(Skin skin, String styleName) {
        super(null, skin, styleName);
        setup();
    }

    /**
     * creates the content that will contain the pages, also sets some needed values.
     */
    private void setup() {
        content = new Table();
        // This default applies to pages added later. setPageSpacing also rewrites the cells that
        // already exist.
        content.defaults().space(50f);
        super.setWidget(content);
    }

    /**
     * Adds a list of pages to the ScrollPane (note this is not the same as super.setBackground())
     */
    public void addPages(Actor... pages) {
        for (Actor page : pages) {
            // row() before each add stacks the pages vertically, one per row.
            content.row();
            content.add(page).expandX().fillX();
        }
    }

    /**
     * Adds a single page to the ScrollPane (note this is not the same as super.setBackground())
     * @param page
     */
    public void addPage(Actor page) {
        content.row();
        content.add(page).expandX().fillX();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The snap runs once, on the first frame after panning, dragging and flinging have all
        // stopped.
        if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
            wasPanDragFling = false;
            scrollToPage();
        } else if (isPanning() || isDragging() || isFlinging()) {
            wasPanDragFling = true;
        }
    }

    @Override
    public void setWidget(Actor widget) {
        super.setWidget(widget);
    }

    public void setPageSpacing (float pageSpacing) {
        if (content != null) {
            content.defaults().space(pageSpacing);
            for (Cell cell : content.getCells())
                cell.space(pageSpacing);
            content.invalidate();
        }
    }

    public float getPageHeight() {
        Array<Actor> pages = content.getChildren();
        // Every page is assumed to have the first page's height. With no pages, the pane's own
        // height is used.
        return pages.size > 0 ? pages.first().getHeight() : getHeight();
    }

    public float getPageWidth() {
        Array<Actor> pages = content.getChildren();
        return pages.size > 0 ? pages.first().getWidth() + content.defaults().getSpaceRight() : getWidth();
    }

    public void scrollUp() {
        // Clamped to [0, maxY] before snapping, so the result never goes past either end.
        setScrollY(MathUtils.clamp(getScrollY() - getPageHeight(), 0, getMaxY()));
        scrollToPage();
    }

    public void scrollDown() {
        setScrollY(MathUtils.clamp(getScrollY() + getPageHeight(), 0, getMaxY()));
        scrollToPage();
    }

    /**
     * used to set the page to a defined offset so the page would fill the screen perfectly
     */
    private void scrollToPage() {
        float scrollY = getScrollY();
        float maxY = getMaxY();

        // Check if we are scrolling up or down off the top/bottom. If so noop.
        if (scrollY > maxY || scrollY <= 0) {
            // Scroll positions at or beyond either edge are left alone.
            return;
        }

        // Set the scroll y if if is close to one of the pages.
        Array<Actor> pages = content.getChildren();
        if (pages.size > 0) {
            for (Actor page : pages) {
                float pageY = page.getY();
                // Snaps to a page within half a page height. Every page is checked, so a later
                // match overrides an earlier one. With height 800 and scrollY 1000, a page at y
                // 850 is within 400, so scrollY becomes 850.
                if (Math.abs(scrollY - pageY) < getPageHeight() * 0.5) {
                    setScrollY(pageY);
                }
            }

        }
    }

    /**
     *  first pagr = page 0.
     * @return current page on ScrollPane
     */
    public int getCurrentPage() {
        // Pages follow each other at page height plus spacing. Truncates: scrollY 1500 with page
        // height 800 and spacing 50 gives page 1.
        return (int) (getScrollY() / (getPageHeight() + content.defaults().getSpaceBottom()));
    }

    /**
     * scoll to a given page number
     * @param page
     */
    public void scrollToPage(int page) {
        setScrollY(page * (getPageHeight() + content.defaults().getSpaceBottom()));
        scrollToPage();
    }


}
