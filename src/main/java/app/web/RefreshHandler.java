package app.web;

import android.view.View;

import app.browser.BrowserActivity;
import app.web2.WebLoadHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/** Pull to refresh: reloads the page (mode 0: X5 view, 1: system view) and ends the refresh. */
public final class RefreshHandler implements PtrHandler {
    public final WebLoadHandler handler;
    public final PtrClassicFrameLayout layout;
    public final int mode;

    public RefreshHandler(WebLoadHandler handler, PtrClassicFrameLayout layout, int mode) {
        this.handler = handler;
        this.layout = layout;
        this.mode = mode;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        BrowserActivity page = (BrowserActivity) handler.target;
        if (mode == 0) page.x5WebView.reload();
        else page.systemWebView.reload();
        layout.refreshComplete();
    }
}
