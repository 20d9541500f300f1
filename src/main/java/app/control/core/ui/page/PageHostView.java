package app.control.core.ui.page;

import com.pelvoto.core.frame.ctrl.JPage;

/**
 * Something that shows pages: getPage gives the page on screen, or null when none is shown.
 */
public interface PageHostView {
    JPage getPage();
}
