/*
 * Shows a menu as a modal popup list anchored to a view, and hands each submenu to a new v_2
 * helper built on the same anchor. show() wires the popup, its listeners and a cached content
 * width, then shows it twice: the list gets a key listener and an optional title header, and only
 * then the adapter. onDismiss() removes the listeners it added and marks the instance spent, after
 * which show() throws. m, o and r store values that show() or d() reads later, while p and s pass
 * offsets straight to the popup; a() drops the cached width so it is measured again.
 */
package menu;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import r.p2_2;
import r.u2_2;

/**
 * Implements OnDismissListener so the popup's own dismissal reaches onDismiss(), and OnKeyListener
 * so show() can hand itself to the list for key events.
 */
public final class StandardMenuPopup extends t_2 implements PopupWindow.OnDismissListener, View.OnKeyListener {
    public PopupWindow.OnDismissListener onDismissListener;
    /**
     * Fixed by show() and used afterwards for listener removal and submenu anchoring, while
     * anchorView below may still be changed by m().
     */
    public View shownAnchorView;
    public w_2 presenterCallback;
    public ViewTreeObserver treeObserver;
    /**
     * Set only in onDismiss() and never cleared here; once true, isShowing() returns false and
     * show() throws.
     */
    public boolean wasDismissed;
    public boolean hasContentWidth;
    public int contentWidth;
    public boolean showTitle;
    public final d_2 globalLayoutListener = new d_2(this, 1);
    public final ag.q_2 attachStateChangeListener = new ag.q_2(4, this);
    /**
     * 0 is Gravity.NO_GRAVITY, which never resolves to RIGHT, so d() adds no anchor-width shift
     * until o() sets another gravity.
     */
    public int dropDownGravity = 0;
    public final Context context;
    public final l menu;
    public final boolean overlapAnchor;
    public final i_2 adapter;
    public final int defStyleAttr;
    public final int maxWidth;
    public View anchorView;
    public final u2_2 popup;

    public StandardMenuPopup(Context context, l menuBuilder, View anchor, int defStyleAttr, boolean overlapAnchor) {
        this.context = context;
        this.menu = menuBuilder;
        this.overlapAnchor = overlapAnchor;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.adapter = new i_2(menuBuilder, inflater, overlapAnchor, 2131558419);
        this.defStyleAttr = defStyleAttr;
        Resources res = context.getResources();
        // The larger of half the screen width and a dimension resource, e.g. a 1080-pixel screen
        // gives 540, so a dimension of, say, 600 would win.
        this.maxWidth = Math.max(res.getDisplayMetrics().widthPixels / 2, res.getDimensionPixelSize(2131165207));
        this.anchorView = anchor;
        this.popup = new u2_2(context, null, defStyleAttr, 0);
        menuBuilder.b(this, context);
    }

    @Override
    public final void a(boolean allMenusAreClosing) {
        // Clearing hasContentWidth makes the next show re-measure the content width.
        this.hasContentWidth = false;
        i_2 adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void b(l menuBuilder, boolean closeAllMenus) {
        // Close events for any other menu are ignored, so only its own menu dismisses it and
        // reaches the callback.
        if (menuBuilder == this.menu) {
            this.dismiss();
            w_2 callback = this.presenterCallback;
            if (callback != null) {
                callback.b(menuBuilder, closeAllMenus);
            }
        }
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final void dismiss() {
        // Does nothing once onDismiss() has run, because isShowing() is then false.
        if (this.isShowing()) {
            this.popup.dismiss();
        }
    }

    @Override
    public final void e(Parcelable state) {
        // no-op
    }

    @Override
    public final ListView getListView() {
        return this.popup.getListView();
    }

    @Override
    public final Parcelable h() {
        // No state is kept across saves: h() returns null and e() ignores what it is given.
        return null;
    }

    @Override
    public final void i(w_2 callback) {
        this.presenterCallback = callback;
    }

    @Override
    public final boolean isShowing() {
        // Reports false after onDismiss() even if the popup itself still says it is showing.
        return !this.wasDismissed && this.popup.isShowing();
    }

    @Override
    public final void k(l menuBuilder) {
        // no-op
    }

    @Override
    public final void m(View v) {
        this.anchorView = v;
    }

    @Override
    public final void n(boolean forceShowIcon) {
        this.adapter.d = forceShowIcon;
    }

    @Override
    public final void o(int gravity) {
        this.dropDownGravity = gravity;
    }

    @Override
    public final void onDismiss() {
        // Set first, so isShowing() already returns false during the calls below.
        this.wasDismissed = true;
        this.menu.c(true);
        ViewTreeObserver treeObserver = this.treeObserver;
        if (treeObserver != null) {
            // A ViewTreeObserver that is no longer alive can't be used, so a fresh one is fetched
            // from the anchor shown earlier before the listener is removed.
            if (!treeObserver.isAlive()) {
                this.treeObserver = this.shownAnchorView.getViewTreeObserver();
            }
            this.treeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
            this.treeObserver = null;
        }
        // shownAnchorView is non-null here because show() sets it before registering this as the
        // popup's dismiss listener.
        this.shownAnchorView.removeOnAttachStateChangeListener(this.attachStateChangeListener);
        PopupWindow.OnDismissListener listener = this.onDismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the MENU key closes the popup and is consumed; its press and every
        // other key go on to the list.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            this.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public final void p(int x) {
        this.popup.setHorizontalOffset(x);
    }

    @Override
    public final void q(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public final void r(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public final void s(int y) {
        this.popup.setVerticalOffset(y);
    }

    @Override
    public final boolean d(d0_2 subMenuBuilder) {
        if (subMenuBuilder.hasVisibleItems()) {
            // Submenus are anchored to shownAnchorView, the view of the last show(), not to any
            // anchor set later by m().
            View anchor = this.shownAnchorView;
            int defStyleAttr = this.defStyleAttr;
            Context context = this.context;
            boolean overlapAnchor = this.overlapAnchor;
            v_2 helper = new v_2(context, subMenuBuilder, anchor, overlapAnchor, defStyleAttr, 0);
            // The callback is set on the helper and, when helper.i exists, passed on to it as
            // well.
            w_2 callback = helper.h = this.presenterCallback;
            x_2 presenter = helper.i;
            if (presenter != null) {
                presenter.i(callback);
            }
            // show icons if any visible item has one
            int size = subMenuBuilder.f.size();
            boolean forceShowIcon = false;
            // Stops at the first visible item with an icon; if every item is hidden or has no
            // icon, the flag stays false.
            for (int index = 0; index < size; index++) {
                MenuItem item = subMenuBuilder.getItem(index);
                if (item.isVisible() && item.getIcon() != null) {
                    forceShowIcon = true;
                    break;
                }
            }
            helper.g = forceShowIcon;
            t_2 basePopup = helper.i;
            if (basePopup != null) {
                basePopup.n(forceShowIcon);
            }
            // assign to next popup and clear it in this scope
            helper.j = this.onDismissListener;
            this.onDismissListener = null;
            this.menu.c(false);
            p2_2 p2 = this.popup;
            int horizontalOffset = p2.getHorizontalOffset();
            int verticalOffset = p2.getVerticalOffset();
            // right-aligned gravity: shift by the anchor width
            if ((Gravity.getAbsoluteGravity(this.dropDownGravity, this.anchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                horizontalOffset += this.anchorView.getWidth();
            }
            // When helper.b() is false and helper.e is null, false is returned; otherwise helper.d
            // gets the offsets computed above.
            if (!helper.b()) {
                if (helper.e == null) {
                    return false;
                }
                helper.d(horizontalOffset, verticalOffset, true, true);
            }
            w_2 menuCallback = this.presenterCallback;
            if (menuCallback != null) {
                // The callback hears of the submenu only on the path that returns true.
                menuCallback.q(subMenuBuilder);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void show() {
        // A call while already showing does nothing.
        if (!this.isShowing()) {
            if (!this.wasDismissed) {
                View view = this.anchorView;
                if (view != null) {
                    this.shownAnchorView = view;
                    p2_2 p2 = this.popup;
                    p2.setOnDismissListener(this);
                    p2.setOnItemClickListener(this);
                    p2.setModal(true);
                    View anchorView = this.shownAnchorView;
                    // The global layout listener is added only when no observer is held, so
                    // repeated show() calls do not register it twice.
                    boolean addTreeListener = this.treeObserver == null;
                    ViewTreeObserver treeObserver = anchorView.getViewTreeObserver();
                    this.treeObserver = treeObserver;
                    if (addTreeListener) {
                        treeObserver.addOnGlobalLayoutListener(this.globalLayoutListener);
                    }
                    anchorView.addOnAttachStateChangeListener(this.attachStateChangeListener);
                    p2.setAnchorView(anchorView);
                    p2.setDropDownGravity(this.dropDownGravity);
                    // Width is measured once and reused until a() resets hasContentWidth.
                    if (!this.hasContentWidth) {
                        this.contentWidth = t_2.l(this.adapter, this.context, this.maxWidth);
                        this.hasContentWidth = true;
                    }
                    p2.setContentWidth(this.contentWidth);
                    // The popup does not resize for the keyboard.
                    p2.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                    p2.setEpicenterBounds(this.b);
                    // The list view is read only after this first show(); the adapter is set and
                    // the popup shown again below.
                    p2.show();
                    ListView listView = p2.getListView();
                    listView.setOnKeyListener(this);
                    if (this.showTitle) {
                        l menuBuilder = this.menu;
                        // The title header is added only when showTitle is set and the menu's m is
                        // non-null.
                        if (menuBuilder.m != null) {
                            LayoutInflater inflater = LayoutInflater.from(this.context);
                            FrameLayout frameLayout = (FrameLayout) inflater.inflate(2131558418, listView, false);
                            TextView textView = (TextView) frameLayout.findViewById(android.R.id.title);
                            if (textView != null) {
                                textView.setText(menuBuilder.m);
                            }
                            frameLayout.setEnabled(false);
                            // Passing false for isSelectable keeps the title from being chosen,
                            // and it is added before setAdapter, the order older ListView versions
                            // require.
                            listView.addHeaderView(frameLayout, null, false);
                        }
                    }
                    p2.setAdapter(this.adapter);
                    p2.show();
                    return;
                }
            }
            // Reached when onDismiss() has already run or no anchor was ever given.
            throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
        }
    }
}
