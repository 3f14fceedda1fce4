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
 * Single-use popup for one menu level. After dismissal it cannot be shown again, and submenus open
 * in their own popup.
 */
public final class StandardMenuPopup extends t_2 implements PopupWindow.OnDismissListener, View.OnKeyListener {
    public PopupWindow.OnDismissListener l;
    public View n;
    public w_2 o;
    public ViewTreeObserver p;
    public boolean q_3;
    public boolean r;
    public int s;
    public boolean u;
    public final d_2 j = new d_2(this, 1);
    public final ag.q_2 k = new ag.q_2(4, this);
    public int t = 0;
    public final Context c;
    public final l d;
    public final boolean f;
    public final i_2 e;
    public final int h;
    public final int g;
    public View m;
    public final u2_2 i;

    public StandardMenuPopup(Context context, l menuBuilder, View anchor, int defStyleAttr, boolean overlapAnchor) {
        this.c = context;
        this.d = menuBuilder;
        this.f = overlapAnchor;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.e = new i_2(menuBuilder, inflater, overlapAnchor, 2131558419);
        this.h = defStyleAttr;
        Resources res = context.getResources();
        // Maximum content width is half the screen width or the dimension, whichever is larger. A
        // 1080px-wide screen gives 540 unless the dimension is larger.
        this.g = Math.max(res.getDisplayMetrics().widthPixels / 2, res.getDimensionPixelSize(2131165207));
        this.m = anchor;
        this.i = new u2_2(context, null, defStyleAttr, 0);
        menuBuilder.b(this, context);
    }

    @Override
    public final void a(boolean allMenusAreClosing) {
        // Clearing r makes the next show re-measure the content width.
        this.r = false;
        i_2 adapter = this.e;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void b(l menuBuilder, boolean closeAllMenus) {
        // Only reacts to closes of its own menu; other menus are ignored.
        if (menuBuilder == this.d) {
            this.dismiss();
            w_2 callback = this.o;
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
        if (this.isShowing()) {
            this.i.dismiss();
        }
    }

    @Override
    public final void e(Parcelable state) {
        // no-op
    }

    @Override
    public final ListView getListView() {
        return this.i.getListView();
    }

    @Override
    public final Parcelable h() {
        return null;
    }

    @Override
    public final void i(w_2 callback) {
        this.o = callback;
    }

    @Override
    public final boolean isShowing() {
        // Reports false once dismissed, even if the window still reports showing.
        return !this.q_3 && this.i.isShowing();
    }

    @Override
    public final void k(l menuBuilder) {
        // no-op
    }

    @Override
    public final void m(View v) {
        this.m = v;
    }

    @Override
    public final void n(boolean forceShowIcon) {
        this.e.d = forceShowIcon;
    }

    @Override
    public final void o(int gravity) {
        this.t = gravity;
    }

    @Override
    public final void onDismiss() {
        // Marked dismissed first, so later show calls throw and isShowing returns false.
        this.q_3 = true;
        this.d.c(true);
        ViewTreeObserver treeObserver = this.p;
        if (treeObserver != null) {
            // An observer that is no longer alive cannot take removals, so a fresh one is fetched
            // from the anchor.
            if (!treeObserver.isAlive()) {
                this.p = this.n.getViewTreeObserver();
            }
            this.p.removeGlobalOnLayoutListener(this.j);
            this.p = null;
        }
        this.n.removeOnAttachStateChangeListener(this.k);
        PopupWindow.OnDismissListener listener = this.l;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the MENU key release closes the popup and consumes the event.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            this.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public final void p(int x) {
        this.i.setHorizontalOffset(x);
    }

    @Override
    public final void q(PopupWindow.OnDismissListener listener) {
        this.l = listener;
    }

    @Override
    public final void r(boolean showTitle) {
        this.u = showTitle;
    }

    @Override
    public final void s(int y) {
        this.i.setVerticalOffset(y);
    }

    @Override
    public final boolean d(d0_2 subMenuBuilder) {
        // A submenu with no visible items is not opened and returns false.
        if (subMenuBuilder.hasVisibleItems()) {
            View anchor = this.n;
            int defStyleAttr = this.h;
            Context context = this.c;
            boolean overlapAnchor = this.f;
            v_2 helper = new v_2(context, subMenuBuilder, anchor, overlapAnchor, defStyleAttr, 0);
            // The submenu popup reports to the same callback as this popup.
            w_2 callback = helper.h = this.o;
            x_2 presenter = helper.i;
            if (presenter != null) {
                presenter.i(callback);
            }
            // show icons if any visible item has one
            int size = subMenuBuilder.f.size();
            boolean forceShowIcon = false;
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
            helper.j = this.l;
            // The dismiss listener moves to the submenu popup, so it fires only once, when that
            // popup closes.
            this.l = null;
            // Passing false closes only this menu, not the whole chain.
            this.d.c(false);
            p2_2 p2 = this.i;
            int horizontalOffset = p2.getHorizontalOffset();
            int verticalOffset = p2.getVerticalOffset();
            // right-aligned gravity: shift by the anchor width
            if ((Gravity.getAbsoluteGravity(this.t, this.m.getLayoutDirection()) & 7) == 5) {
                horizontalOffset += this.m.getWidth();
            }
            if (!helper.b()) {
                if (helper.e == null) {
                    // The helper could not show without an anchor, so the callback is not told.
                    return false;
                }
                helper.d(horizontalOffset, verticalOffset, true, true);
            }
            w_2 menuCallback = this.o;
            if (menuCallback != null) {
                menuCallback.q(subMenuBuilder);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void show() {
        if (!this.isShowing()) {
            if (!this.q_3) {
                View view = this.m;
                if (view != null) {
                    this.n = view;
                    p2_2 p2 = this.i;
                    p2.setOnDismissListener(this);
                    p2.setOnItemClickListener(this);
                    p2.setModal(true);
                    View anchorView = this.n;
                    // The layout listener is added only once, while no observer is held.
                    boolean addTreeListener = this.p == null;
                    ViewTreeObserver treeObserver = anchorView.getViewTreeObserver();
                    this.p = treeObserver;
                    if (addTreeListener) {
                        treeObserver.addOnGlobalLayoutListener(this.j);
                    }
                    anchorView.addOnAttachStateChangeListener(this.k);
                    p2.setAnchorView(anchorView);
                    p2.setDropDownGravity(this.t);
                    // Width is measured once and reused until a() resets r.
                    if (!this.r) {
                        this.s = t_2.l(this.e, this.c, this.g);
                        this.r = true;
                    }
                    p2.setContentWidth(this.s);
                    // Mode 2 is INPUT_METHOD_NOT_NEEDED, so the popup does not resize for the
                    // keyboard.
                    p2.setInputMethodMode(2);
                    p2.setEpicenterBounds(this.b);
                    // This first show creates the list view, so the title header can be added
                    // before the adapter is set.
                    p2.show();
                    ListView listView = p2.getListView();
                    listView.setOnKeyListener(this);
                    if (this.u) {
                        l menuBuilder = this.d;
                        if (menuBuilder.m != null) {
                            LayoutInflater inflater = LayoutInflater.from(this.c);
                            FrameLayout frameLayout = (FrameLayout) inflater.inflate(2131558418, listView, false);
                            TextView textView = (TextView) frameLayout.findViewById(android.R.id.title);
                            if (textView != null) {
                                textView.setText(menuBuilder.m);
                            }
                            // The header is disabled and not selectable, so it does not count as a
                            // clickable item.
                            frameLayout.setEnabled(false);
                            listView.addHeaderView(frameLayout, null, false);
                        }
                    }
                    p2.setAdapter(this.e);
                    // The second show applies the adapter and header.
                    p2.show();
                    return;
                }
            }
            // Thrown when there is no anchor view or the popup was already dismissed.
            throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
        }
    }
}
