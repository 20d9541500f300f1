/*
 * Implements PageNotifyListener by holding the PageActivity passed in; the page argument is not
 * stored.
 */
package app.pagehost.listener;

import app.pagehost.PageActivity;

import com.pelvoto.core.frame.ctrl.JPage;

public class PageNotifier implements PageNotifyListener {
        public PageActivity activity;
        
        public PageNotifier(JPage page, PageActivity activity){
            this.activity = activity;
        }
    }
