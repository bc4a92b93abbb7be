package fm.leaf.android.music.device;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the device, hosted by Robolectric: the screen. It knows the windows
 * on it (the top activity's own, with its dialogs, bottom sheets and popups, and the overlays
 * above all), finds a view by id name or text as a user picks it, and prints or draws them.
 */
class Screen {

    private static final Pattern INDEXED = Pattern.compile("(.+)\\[(\\d+)\\]");

    private final Tasks tasks;

    Screen(Tasks tasks) {
        this.tasks = tasks;
    }

    /** The windows on screen, bottom to top: the top activity's own windows, then the overlays. */
    List<View> windows() {
        Activity top = tasks.top();
        List<View> windows = new ArrayList<>();
        List<View> overlays = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (overlay(root)) {
                overlays.add(root);
            } else if (top != null && root == top.getWindow().peekDecorView()) {
                // under its dialogs, even those shown before it
                windows.add(0, root);
            } else if (top != null && activityOf(root.getContext()) == top) {
                windows.add(root);
            }
        }
        windows.addAll(overlays);
        return windows;
    }

    /** The windows a touch reaches, topmost first: the overlays, then the top window. */
    private List<View> touchable() {
        List<View> touchable = new ArrayList<>();
        View top = null;
        for (View root : windows()) {
            if (overlay(root)) {
                touchable.add(0, root);
            } else {
                top = root;
            }
        }
        if (top != null) {
            touchable.add(top);
        }
        return touchable;
    }

    /** The window that keys go to: the topmost of the top activity's. */
    View topWindow() {
        List<View> touchable = touchable();
        View top = touchable.isEmpty() ? null : touchable.get(touchable.size() - 1);
        return top == null || overlay(top) ? null : top;
    }

    /**
     * A visible view that a touch reaches, by id name, else by its exact text; "name[n]" takes
     * the n-th of several, in the order dump prints them.
     */
    View find(String name) {
        Matcher indexed = INDEXED.matcher(name);
        final String wanted = indexed.matches() ? indexed.group(1) : name;
        int index = indexed.matches() ? Integer.parseInt(indexed.group(2)) : 1;
        List<View> byId = new ArrayList<>();
        List<View> byText = new ArrayList<>();
        for (View root : touchable()) {
            collect(root, view -> wanted.equals(idName(view)), byId);
            collect(root, view -> view instanceof TextView && wanted.equals(((TextView) view).getText().toString()), byText);
        }
        List<View> found = byId.size() >= index ? byId : byText;
        return found.size() >= index ? found.get(index - 1) : null;
    }

    private static void collect(View view, Predicate<View> wanted, List<View> found) {
        if (!visible(view)) {
            return;
        }
        if (wanted.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wanted, found);
            }
        }
    }

    /** Clicks the view, or the clickable view or list item it lies in, or touches the view that takes touches. */
    boolean tap(String name) {
        for (View view = find(name); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (!view.isClickable() && hasTouchListener(view)) {
                touch(view);
                return true;
            }
            if (view.isClickable()) {
                if (view.isEnabled()) {
                    view.performClick();
                }
                return true;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return true;
            }
        }
        return false;
    }

    /** A view that takes touches itself rather than clicks (a slideshow, say). */
    private static boolean hasTouchListener(View view) {
        Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
        return listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null;
    }

    /** A finger down and up in the middle of the view. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The page shown in the top window. */
    WebView webView() {
        List<View> found = new ArrayList<>();
        if (topWindow() != null) {
            collect(topWindow(), view -> view instanceof WebView, found);
        }
        return found.isEmpty() ? null : (WebView) found.get(0);
    }

    String dump() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            out.append("window ").append(title(root)).append('\n');
            dump(root, 1, out);
        }
        if (out.length() == 0) {
            out.append("no window: the app has no activity\n");
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            CharSequence text = ShadowToast.getTextOfLatestToast();
            out.append("toast \"").append(text != null ? text : texts(toast.getView())).append("\"\n");
        }
        return out.substring(0, out.length() - 1);
    }

    /** The texts of a toast of the app's own layout. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            out.append(out.length() > 0 && !text.isEmpty() ? " " : "").append(text);
        }
        return out.toString();
    }

    private void dump(View view, int depth, StringBuilder out) {
        if (!visible(view)) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        boolean hasText = text != null && text.length() > 0;
        // Plain containers are left out; their contents keep the depth.
        if ((id != null && !id.startsWith("android:")) || hasText || view.isClickable() || view instanceof WebView) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            Class<?> type = view.getClass();
            while (type.getSimpleName().isEmpty()) {
                type = type.getSuperclass();
            }
            out.append(type.getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (hasText) {
                out.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
            if (view instanceof WebView && !String.valueOf(((WebView) view).getUrl()).startsWith("javascript:")) {
                out.append(' ').append(((WebView) view).getUrl());
            }
            if (view instanceof Checkable && ((Checkable) view).isChecked()) {
                out.append(" checked");
            }
            if (view.isClickable()) {
                out.append(view.isEnabled() ? " clickable" : " disabled");
            }
            out.append('\n');
            depth++;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth, out);
            }
        }
    }

    /**
     * Draws the windows that changed, as the display does each frame; smooth scrolls (a pager
     * turning to a tab) and view animations go on only while drawn.
     */
    void frame() {
        for (View root : windows()) {
            if (root.isDirty() && root.getWidth() > 0) {
                if (root.getParent() != null && root.isAttachedToWindow()
                        && !((Surface) ReflectionHelpers.getField(root.getParent(), "mSurface")).isValid()) {
                    // The window has no surface to draw on, so its own draw stops before it sets
                    // the frame's time, by which view animations run: set here, as it would.
                    long frameNanos = ReflectionHelpers.getField(Choreographer.getInstance(), "mLastFrameTimeNanos");
                    ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", frameNanos / 1000000);
                }
                Picture picture = new Picture();
                root.draw(picture.beginRecording(root.getWidth(), root.getHeight()));
                picture.endRecording();
            }
        }
    }

    /** Draws the windows on screen, each where its gravity puts it, into a PNG. */
    String shot(String file) throws IOException {
        DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Rect screen = new Rect(0, 0, display.widthPixels, display.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : windows()) {
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(screen.width(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(screen.height(), View.MeasureSpec.EXACTLY));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            WindowManager.LayoutParams params = params(root);
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(params.gravity, root.getWidth(), root.getHeight(), screen, params.x, params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "shot " + file + " " + screen.width() + "x" + screen.height();
    }

    /** On screen; a WebView has no size under Robolectric, so its container's counts. */
    private static boolean visible(View view) {
        return view.isShown() && (view instanceof WebView || view.getGlobalVisibleRect(new Rect()));
    }

    private static String title(View root) {
        WindowManager.LayoutParams params = params(root);
        String kind = params.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW ? "overlay"
                : params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW ? "popup"
                : params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? "activity" : "dialog";
        CharSequence title = params.getTitle();
        return kind + " " + (title.length() > 0 ? title : root.getContext().getClass().getName());
    }

    private static boolean overlay(View root) {
        return params(root).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW;
    }

    private static WindowManager.LayoutParams params(View root) {
        return (WindowManager.LayoutParams) root.getLayoutParams();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The view's id name: "title", or "android:message" for the system's own ids. */
    static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            Resources resources = view.getResources();
            String name = resources.getResourceEntryName(view.getId());
            return "android".equals(resources.getResourcePackageName(view.getId())) ? "android:" + name : name;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
